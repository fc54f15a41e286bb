package app.repository;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnebex.tidecalendar.room.AppDatabase;

import app.forecast.TideStation;
import app.forecast.WeatherSite;

import location.LocationInfo;
import info.DayTideInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 조석 데이터베이스에 접근하는 Repository
 */
public class TideRepository {
    private static Context appContext;
    AppDatabase database;
    public static TideRepository instance;

    /**
     * 즐겨찾기 여부 변경
     * @param pcode 조위관측소 조회 값
     * @param code 조위관측소 조회 값
     * @param favor 즐겨찾기 여부 ture=>즐겨찾기 false=>즐겨찾기 아님
     */
    public void setFavor(int pcode, int code, boolean favor) {
        // Runs off the calling thread, so the flag is written after setFavor returns, and the read
        // and the update are separate steps.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // A station with this pcode and code must exist; a null result throws inside the
                // background task.
                WeatherSite site = database.tideDao().getLocation(pcode, code);
                if(favor) site.setFavorite(1);
                else site.setFavorite(0);
                database.tideDao().updateLocation(site);
                return null;
            }
        }.execute();
    }

    /**
     * 즐겨찾기 여부 변경
     * @param locCode 조위관측소 코드
     * @param favor 즐겨찾기 여부 ture=>즐겨찾기 false=>즐겨찾기 아님
     */
    public void setFavor(String locCode, boolean favor) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                WeatherSite site = database.tideDao().getLocation(locCode);
                if(favor) site.setFavorite(1);
                else site.setFavorite(0);
                database.tideDao().updateLocation(site);
                return null;
            }
        }.execute();
    }

    /**
     * getInstance
     * @param context : app context
     * @return TideRepository
     */
    public static TideRepository getInstance(Context context) {
        // The context is replaced on every call, but the database is bound only from the first
        // call's context.
        appContext=context;
        if (instance == null) {
            instance = new TideRepository();
            instance.database = AppDatabase.getInstance(context);
        }
        return instance;
    }

    /**
     * setContext
     * @param context : app context
     */
    public static void setContext(Context context){
        appContext=context;
    }

    /**
     * getLocationInfoForMap
     * 지도용 조위관측소 정보 반환
     * @return List<LocationInfo>
     */
    public List<LocationInfo> getLocationInfoForMap() {
        return database.tideDao().getLocationInfoForMap();
    }

    /**
     * getTideInfoMap
     * 날짜(getFullDate)를 키로 하는 조석 정보 맵 반환
     *
     * @param context      : app context
     * @param locationCode : 조위관측소 코드
     * @param yearMonth    : 조회 연월 (yyyy-MM)
     * @return Map<String, DayTideInfo>
     */
    public synchronized Map<String, DayTideInfo> getTideInfoMap(Context context, String locationCode, String yearMonth) {
        // Keeps the DAO's row order; rows sharing a full date leave only the last one, at the
        // first one's position.
        Map<String, DayTideInfo> resultMap = new LinkedHashMap<>();
        // Uses the database for the given context rather than the stored instance; the query runs
        // on the calling thread.
        List<DayTideInfo> dayTideInfoList = AppDatabase.getInstance(context).tideDao().getTideInfoMap(locationCode, yearMonth);

        for (DayTideInfo info : dayTideInfoList) {
            resultMap.put(info.getFullDate(), info);
        }
        return resultMap;
    }

    /**
     * setLocInfo
     * @param locCode 조위관측소 코드
     * @param locName 조위관측소 이름
     * @param tideVal 조위 값
     * @param lat 위도
     * @param lng 경도
     */
    public void setLocInfo(String locCode, String locName, int tideVal, String lat, String lng) { //사용자 위치 정보를 저장하는 메소드
        TideStation userData = new TideStation();
        // The key is always 1, so every call targets the same single user row.
        userData.setKey(1);
        userData.setLocationCode(locCode);
        userData.setLocationName(locName);
        userData.setTideVal(tideVal);
        userData.setLat(lat);
        userData.setLon(lng);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                database.tideDao().updateUserData(userData);
                return null;
            }
        }.execute();
    }
}
