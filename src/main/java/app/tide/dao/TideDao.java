package app.tide.dao;

import androidx.lifecycle.LiveData;

import app.forecast.Almanac;
import app.forecast.Holiday;
import app.forecast.Settings2;
import app.forecast.TideStation;
import app.forecast.WeatherSite;
import info.DayTideInfo;
import info.LocationTempInfo;
import location.FavoriteLocation2;
import location.LocationInfo;

import java.util.List;

/**
 * Reads and writes of the tide database; TideDaoImpl runs them on the AppDatabase.
 */
public interface TideDao {
  List<WeatherSite> getLocationList(int pcode);

  List<WeatherSite> getLocationList();

  List<LocationInfo> getLocationInfoForMap();

  WeatherSite getLocation(String str);

  WeatherSite getLocation(int pcode, int code);

  LocationTempInfo getLocationTempInfo(String str);

  List<DayTideInfo> getTideInfoMap(String locCode, String yearMonth);

  DayTideInfo getTideInfoDtl(String locCode, String fullDate);

  TideStation getUserData();

  LiveData<List<FavoriteLocation2>> getFavoriteLocation();

  void updateLocation(WeatherSite data);

  void updateUserData(TideStation data);

  LiveData<LocationTempInfo> getLocationTempInfoForLiveData(String str);

  LiveData<DayTideInfo> getTideInfoDtlForLiveData(String locCode, String fullDate);

  LiveData<TideStation> getUserDataForLiveData();

  List<Settings2> getCategoryAll();

  List<Holiday> getHolidayInfoAll();

  List<Almanac> getTideInfoAll();
}
