/*
 * Reads rows of a tide and location database into WeatherSite, TideStation, DayTideInfo,
 * LocationTempInfo and other value objects, and writes WeatherSite and TideStation rows back. Each
 * read binds its arguments into a pooled query and runs it through DBUtil. It looks up every
 * column index once by name, then copies each row into a new object through its setters or public
 * fields. Single-row reads return the first row or null, and list reads return an empty list when
 * nothing matches. The two updates run a prepared UPDATE inside a transaction, and Room's
 * invalidation tracker sees those writes, so a commit re-runs any LiveData read that names the
 * same table.
 */
package app.tide.dao;

import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.forecast.Almanac;
import app.forecast.Holiday;
import app.forecast.Settings2;
import app.forecast.TideStation;
import app.forecast.WeatherSite;
import info.DayTideInfo;
import info.LocationTempInfo;
import location.FavoriteLocation2;
import location.LocationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the location, category, tide_info, holiday_info and user_data tables, run on the
 * given RoomDatabase. Every one-shot read takes a RoomSQLiteQuery, reads the cursor, then closes
 * the cursor and releases the statement in a finally block, so an exception while mapping rows
 * still returns both. The LiveData reads instead keep their statement for as long as the callable
 * lives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TideDaoImpl implements TideDao {
  // The database every query, transaction and LiveData in this class runs against; the two update
  // adapters are built on it as well.
  private final RoomDatabase __db;

  // Turns one WeatherSite into a bound UPDATE of the location table keyed by pcode and code;
  // updateLocation is its only caller here.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocation;

  // Turns one TideStation into a bound UPDATE of the user_data table keyed by key; updateUserData
  // is its only caller here.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserData;

  // Both adapters are built once here and reused for every update, so each update call only binds
  // values and executes.
  public TideDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfLocation = new EntityDeletionOrUpdateAdapter<WeatherSite>(__db) {
      @Override
      public String createQuery() {
        // The twelve SET placeholders come first and the two WHERE placeholders come last, so bind
        // must fill indexes 1 to 12 in column order and then 13 and 14 with the key. OR ABORT
        // makes a constraint failure undo this statement and raise an error instead of replacing
        // or ignoring the row.
        return "UPDATE OR ABORT `location` SET `pcode` = ?,`code` = ?,`str` = ?,`name` = ?,`lat` = ?,`lon` = ?,`favorite` = ?,`wind` = ?,`temp` = ?,`nx` = ?,`ny` = ?,`tide_type` = ? WHERE `pcode` = ? AND `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherSite value) {
        // Placeholder numbers start at 1 and follow the order of the columns in the SQL above; if
        // a column is added to that SQL, every later index here must move with it.
        stmt.bindLong(1, value.getPcode());
        stmt.bindLong(2, value.getCode());
        // Nullable text columns are bound as SQL NULL when the getter returns null, so a
        // WeatherSite with no str, name or temp clears that column instead of failing.
        if (value.getStr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStr());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // lat and lon are written as doubles; getLocationList and getLocation read them back with
        // getFloat, so a value is held at float precision on its way back in.
        stmt.bindDouble(5, value.getLat());
        stmt.bindDouble(6, value.getLon());
        stmt.bindLong(7, value.getFavorite());
        stmt.bindLong(8, value.getWind());
        if (value.getTemp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTemp());
        }
        stmt.bindLong(10, value.getNx());
        stmt.bindLong(11, value.getNy());
        stmt.bindLong(12, value.getTideType());
        // SET and WHERE both take pcode and code from the same object, so this statement never
        // moves a row to a new key. It only rewrites the other columns of the row that already has
        // that key, and if no row has it nothing changes.
        stmt.bindLong(13, value.getPcode());
        stmt.bindLong(14, value.getCode());
      }
    };
    this.__updateAdapterOfUserData = new EntityDeletionOrUpdateAdapter<TideStation>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: six SET values in column order, then the key again for the WHERE
        // clause at index 7.
        return "UPDATE OR ABORT `user_data` SET `key` = ?,`location_code` = ?,`location_name` = ?,`tide_val` = ?,`lat` = ?,`lon` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TideStation value) {
        // key is an int here, while getUserData and getUserDataForLiveData select the row with
        // `key` = '1'; only the row whose key is 1 is the one those reads return.
        stmt.bindLong(1, value.getKey());
        if (value.getLocationCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationCode());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocationName());
        }
        stmt.bindLong(4, value.getTideVal());
        // In user_data lat and lon are text columns, unlike the float lat and lon of the location
        // table, and a null string is stored as SQL NULL.
        if (value.getLat() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLon());
        }
        // The WHERE key comes from the same object as the SET key at index 1, so the update
        // rewrites the row in place and matches nothing when no row has this key.
        stmt.bindLong(7, value.getKey());
      }
    };
  }

  // Returns every location row with the given pcode, sorted by code ascending; an unknown pcode
  // gives an empty list, not null.
  @Override
  public List<WeatherSite> getLocationList(int pcode) {
    final String sql = "SELECT * FROM location WHERE pcode=? order by code asc";
    // The second argument is the number of placeholders in the SQL; it must equal the bindLong
    // calls that follow, one here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pcode);
    // Room throws here if the calling thread is inside a suspending transaction, since this
    // blocking read would not take part in it.
    __db.assertNotSuspendingTransaction();
    // The query runs without copying the cursor into memory and without a cancellation signal, so
    // it blocks the calling thread until SQLite has rows ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once before the loop; any missing column throws
      // IllegalArgumentException before a single row is mapped, which is what a schema that no
      // longer matches would produce.
      final int _cursorIndexOfPcode = CursorUtil.getColumnIndexOrThrow(_cursor, "pcode");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStr = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfNx = CursorUtil.getColumnIndexOrThrow(_cursor, "nx");
      final int _cursorIndexOfNy = CursorUtil.getColumnIndexOrThrow(_cursor, "ny");
      final int _cursorIndexOfTideType = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_type");
      // The list is sized to the cursor's row count, so filling it never grows the backing array;
      // with no rows it is simply empty.
      final List<WeatherSite> _result = new ArrayList<WeatherSite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeatherSite _item;
        _item = new WeatherSite();
        final int _tmpPcode;
        // getInt returns 0 for a NULL column, so a WeatherSite cannot tell a stored 0 from a
        // missing value in any of its int fields.
        _tmpPcode = _cursor.getInt(_cursorIndexOfPcode);
        _item.setPcode(_tmpPcode);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpStr;
        // getString returns null for a NULL column, so str, name and temp may be null on the
        // returned object.
        _tmpStr = _cursor.getString(_cursorIndexOfStr);
        _item.setStr(_tmpStr);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final float _tmpLat;
        // The REAL column is narrowed to a float, which keeps about seven significant digits of
        // the stored coordinate.
        _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final float _tmpLon;
        _tmpLon = _cursor.getFloat(_cursorIndexOfLon);
        _item.setLon(_tmpLon);
        final int _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
        _item.setFavorite(_tmpFavorite);
        final int _tmpWind;
        _tmpWind = _cursor.getInt(_cursorIndexOfWind);
        _item.setWind(_tmpWind);
        final String _tmpTemp;
        _tmpTemp = _cursor.getString(_cursorIndexOfTemp);
        _item.setTemp(_tmpTemp);
        final int _tmpNx;
        _tmpNx = _cursor.getInt(_cursorIndexOfNx);
        _item.setNx(_tmpNx);
        final int _tmpNy;
        _tmpNy = _cursor.getInt(_cursorIndexOfNy);
        _item.setNy(_tmpNy);
        final int _tmpTideType;
        _tmpTideType = _cursor.getInt(_cursorIndexOfTideType);
        _item.setTideType(_tmpTideType);
        _result.add(_item);
      }
      // Returns whatever was collected; with no matching rows the while loop never runs and the
      // caller gets an empty list.
      return _result;
    } finally {
      // Closing the cursor comes before releasing the statement, and both run whether the mapping
      // finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as the pcode overload but without a WHERE clause, so every location row is
  // returned.
  @Override
  public List<WeatherSite> getLocationList() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite scans the table;
    // callers that need a stable order must sort it themselves.
    final String sql = "select * from location";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPcode = CursorUtil.getColumnIndexOrThrow(_cursor, "pcode");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStr = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfNx = CursorUtil.getColumnIndexOrThrow(_cursor, "nx");
      final int _cursorIndexOfNy = CursorUtil.getColumnIndexOrThrow(_cursor, "ny");
      final int _cursorIndexOfTideType = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_type");
      final List<WeatherSite> _result = new ArrayList<WeatherSite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeatherSite _item;
        _item = new WeatherSite();
        final int _tmpPcode;
        _tmpPcode = _cursor.getInt(_cursorIndexOfPcode);
        _item.setPcode(_tmpPcode);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfStr);
        _item.setStr(_tmpStr);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final float _tmpLat;
        _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final float _tmpLon;
        _tmpLon = _cursor.getFloat(_cursorIndexOfLon);
        _item.setLon(_tmpLon);
        final int _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
        _item.setFavorite(_tmpFavorite);
        final int _tmpWind;
        _tmpWind = _cursor.getInt(_cursorIndexOfWind);
        _item.setWind(_tmpWind);
        final String _tmpTemp;
        _tmpTemp = _cursor.getString(_cursorIndexOfTemp);
        _item.setTemp(_tmpTemp);
        final int _tmpNx;
        _tmpNx = _cursor.getInt(_cursorIndexOfNx);
        _item.setNx(_tmpNx);
        final int _tmpNy;
        _tmpNy = _cursor.getInt(_cursorIndexOfNy);
        _item.setNy(_tmpNy);
        final int _tmpTideType;
        _tmpTideType = _cursor.getInt(_cursorIndexOfTideType);
        _item.setTideType(_tmpTideType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one LocationInfo per location, with the tideval of its category for display on a map;
  // every field is read as text.
  @Override
  public List<LocationInfo> getLocationInfoForMap() {
    // The LEFT JOIN keeps a location whose pcode matches no category code; for such a row tideval
    // comes back NULL and so tideVal is null.
    final String sql = "select a.str, a.name, a.lat, a.lon, b.tideval, a.favorite from location a left join category b on a.pcode = b.code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column names are looked up without the table alias, as SQLite reports them; this works
      // because each of str, name, lat, lon, tideval and favorite appears only once in the select
      // list.
      final int _cursorIndexOfLocCode = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
      final int _cursorIndexOfLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLocLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLocLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfTideVal = CursorUtil.getColumnIndexOrThrow(_cursor, "tideval");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final List<LocationInfo> _result = new ArrayList<LocationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationInfo _item;
        _item = new LocationInfo();
        final String _tmpLocCode;
        _tmpLocCode = _cursor.getString(_cursorIndexOfLocCode);
        _item.locCode = _tmpLocCode;
        final String _tmpLocName;
        _tmpLocName = _cursor.getString(_cursorIndexOfLocName);
        _item.locName = _tmpLocName;
        final String _tmpLocLat;
        // lat and lon are read as text here, while the WeatherSite reads use getFloat; SQLite
        // turns a stored REAL such as 35.5 into the string "35.5".
        _tmpLocLat = _cursor.getString(_cursorIndexOfLocLat);
        _item.locLat = _tmpLocLat;
        final String _tmpLocLng;
        _tmpLocLng = _cursor.getString(_cursorIndexOfLocLng);
        _item.locLng = _tmpLocLng;
        final String _tmpTideVal;
        // tideval comes from the joined category row; an integer such as 7 arrives as "7", and a
        // location with no category gives null.
        _tmpTideVal = _cursor.getString(_cursorIndexOfTideVal);
        _item.tideVal = _tmpTideVal;
        final String _tmpFavorite;
        // favorite is stored as an integer but read as text, so a favorite location carries the
        // string "1" rather than the number.
        _tmpFavorite = _cursor.getString(_cursorIndexOfFavorite);
        _item.favorite = _tmpFavorite;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the location whose str equals the argument and returns it as a WeatherSite, or null when
  // there is none.
  @Override
  public WeatherSite getLocation(String str) {
    final String sql = "select * from location where str = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null str is bound as SQL NULL, and str = NULL is never true in SQL, so a null argument
    // always yields a null result instead of the rows whose str is NULL.
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPcode = CursorUtil.getColumnIndexOrThrow(_cursor, "pcode");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStr = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfNx = CursorUtil.getColumnIndexOrThrow(_cursor, "nx");
      final int _cursorIndexOfNy = CursorUtil.getColumnIndexOrThrow(_cursor, "ny");
      final int _cursorIndexOfTideType = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_type");
      final WeatherSite _result;
      // Only the first row is mapped; if several locations share the same str, which one is
      // returned depends on SQLite's scan order.
      if(_cursor.moveToFirst()) {
        _result = new WeatherSite();
        final int _tmpPcode;
        _tmpPcode = _cursor.getInt(_cursorIndexOfPcode);
        _result.setPcode(_tmpPcode);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfStr);
        _result.setStr(_tmpStr);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final float _tmpLat;
        _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final float _tmpLon;
        _tmpLon = _cursor.getFloat(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
        final int _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
        _result.setFavorite(_tmpFavorite);
        final int _tmpWind;
        _tmpWind = _cursor.getInt(_cursorIndexOfWind);
        _result.setWind(_tmpWind);
        final String _tmpTemp;
        _tmpTemp = _cursor.getString(_cursorIndexOfTemp);
        _result.setTemp(_tmpTemp);
        final int _tmpNx;
        _tmpNx = _cursor.getInt(_cursorIndexOfNx);
        _result.setNx(_tmpNx);
        final int _tmpNy;
        _tmpNy = _cursor.getInt(_cursorIndexOfNy);
        _result.setNy(_tmpNy);
        final int _tmpTideType;
        _tmpTideType = _cursor.getInt(_cursorIndexOfTideType);
        _result.setTideType(_tmpTideType);
      } else {
        // No matching row gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one location by its composite key of pcode and code, the same pair updateLocation
  // uses in its WHERE clause.
  @Override
  public WeatherSite getLocation(int pcode, int code) {
    final String sql = "select * from location where pcode = ? and code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    // pcode goes to placeholder 1 and code to placeholder 2, in the order they appear in the WHERE
    // clause.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pcode);
    _argIndex = 2;
    _statement.bindLong(_argIndex, code);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPcode = CursorUtil.getColumnIndexOrThrow(_cursor, "pcode");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStr = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfNx = CursorUtil.getColumnIndexOrThrow(_cursor, "nx");
      final int _cursorIndexOfNy = CursorUtil.getColumnIndexOrThrow(_cursor, "ny");
      final int _cursorIndexOfTideType = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_type");
      final WeatherSite _result;
      // The key pair is expected to pick out one row, so only the first is read; null is returned
      // when the pair matches nothing.
      if(_cursor.moveToFirst()) {
        _result = new WeatherSite();
        final int _tmpPcode;
        _tmpPcode = _cursor.getInt(_cursorIndexOfPcode);
        _result.setPcode(_tmpPcode);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfStr);
        _result.setStr(_tmpStr);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final float _tmpLat;
        _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final float _tmpLon;
        _tmpLon = _cursor.getFloat(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
        final int _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
        _result.setFavorite(_tmpFavorite);
        final int _tmpWind;
        _tmpWind = _cursor.getInt(_cursorIndexOfWind);
        _result.setWind(_tmpWind);
        final String _tmpTemp;
        _tmpTemp = _cursor.getString(_cursorIndexOfTemp);
        _result.setTemp(_tmpTemp);
        final int _tmpNx;
        _tmpNx = _cursor.getInt(_cursorIndexOfNx);
        _result.setNx(_tmpNx);
        final int _tmpNy;
        _tmpNy = _cursor.getInt(_cursorIndexOfNy);
        _result.setNy(_tmpNy);
        final int _tmpTideType;
        _tmpTideType = _cursor.getInt(_cursorIndexOfTideType);
        _result.setTideType(_tmpTideType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Resolves one location by str into a LocationTempInfo that says whether its temp flag is set,
  // which other location its temp column points to, its grid nx and ny, and its category's
  // rss_name.
  @Override
  public LocationTempInfo getLocationTempInfo(String str) {
    // TEMP_INFO_YN is 'Y' only when A.temp equals 1 and 'N' otherwise, including a NULL temp. The
    // self-join finds a location B whose STR equals A.temp, so the OTHER_LOCATION columns are null
    // when temp names no location. Category C supplies rss_name and is null when A.pcode matches
    // no category code.
    final String sql = "SELECT A.STR, (CASE WHEN A.`temp` = 1 THEN 'Y' ELSE 'N' END) AS TEMP_INFO_YN, B.STR AS OTHER_LOCATION_CODE, B.NAME AS OTHER_LOCATION_NAME, A.NX, A.NY, C.rss_name FROM location A LEFT JOIN location B ON A.`temp` = B.STR LEFT JOIN category C ON C.CODE = A.pcode WHERE A.STR = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The Android cursor matches column names without regard to case, so "str" finds A.STR, and
      // "nx" and "ny" find A.NX and A.NY.
      final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
      final int _cursorIndexOfTempInfoYN = CursorUtil.getColumnIndexOrThrow(_cursor, "TEMP_INFO_YN");
      // B.STR and B.NAME are renamed in the SQL; without the aliases the result would hold two STR
      // columns and the "str" lookup could pick either.
      final int _cursorIndexOfOtherLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "OTHER_LOCATION_CODE");
      final int _cursorIndexOfOtherLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "OTHER_LOCATION_NAME");
      final int _cursorIndexOfNx = CursorUtil.getColumnIndexOrThrow(_cursor, "nx");
      final int _cursorIndexOfNy = CursorUtil.getColumnIndexOrThrow(_cursor, "ny");
      final int _cursorIndexOfRssName = CursorUtil.getColumnIndexOrThrow(_cursor, "rss_name");
      final LocationTempInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new LocationTempInfo();
        final String _tmpLocationCode;
        _tmpLocationCode = _cursor.getString(_cursorIndexOfLocationCode);
        _result.setLocationCode(_tmpLocationCode);
        final String _tmpTempInfoYN;
        _tmpTempInfoYN = _cursor.getString(_cursorIndexOfTempInfoYN);
        _result.setTempInfoYN(_tmpTempInfoYN);
        final String _tmpOtherLocationCode;
        _tmpOtherLocationCode = _cursor.getString(_cursorIndexOfOtherLocationCode);
        _result.setOtherLocationCode(_tmpOtherLocationCode);
        final String _tmpOtherLocationName;
        _tmpOtherLocationName = _cursor.getString(_cursorIndexOfOtherLocationName);
        _result.setOtherLocationName(_tmpOtherLocationName);
        final String _tmpNx;
        // nx and ny are read as text here, so an integer grid value of 60 reaches the object as
        // "60".
        _tmpNx = _cursor.getString(_cursorIndexOfNx);
        _result.setNx(_tmpNx);
        final String _tmpNy;
        _tmpNy = _cursor.getString(_cursorIndexOfNy);
        _result.setNy(_tmpNy);
        final String _tmpRssName;
        _tmpRssName = _cursor.getString(_cursorIndexOfRssName);
        _result.setRssName(_tmpRssName);
      } else {
        // Returns null when no location has this str; the LEFT JOINs never drop the row of A
        // itself.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the tide rows of one location for one month, in date order, joined with the location's
  // tide type and any holiday on each date.
  @Override
  public List<DayTideInfo> getTideInfoMap(String locCode, String yearMonth) {
    // tide_info takes tide_info_seven for locations whose tide_type is 7 and tide_info_eight for
    // any other value. The inner join drops tide rows whose location_code has no location row.
    // holiday_date becomes 'N' when no holiday row matches the day, and otherwise carries the date
    // itself.
    final String sql = "select       "
            + " a.location_code"
            + "       , a.full_date"
            + "       , (CASE WHEN b.tide_type = '7' THEN a.tide_info_seven ELSE a.tide_info_eight END) tide_info               "
            + " , a.height1_type\n"
            + "                , a.height1_time\n"
            + "                , a.height1_ht\n"
            + "                , a.height2_type\n"
            + "                , a.height2_time\n"
            + "                , a.height2_ht\n"
            + "                , a.height3_type\n"
            + "                , a.height3_time\n"
            + "                , a.height3_ht\n"
            + "                , a.height4_type\n"
            + "                , a.height4_time\n"
            + "                , a.height4_ht\n"
            + "                , cast(substr(a.full_date,9,2) as integer) dayInfo\n"
            + "                , a.sunrise\n"
            + "                , a.sunset\n"
            + "                , a.civilm\n"
            + "                , a.civile\n"
            + "                , a.nautm\n"
            + "                , a.naute\n"
            + "                , ifnull(C.holiday_date, 'N') holiday_date\n"
            + "                , c.holiday_name\n"
            + " from tide_info a inner join location b on a.location_code = b.str"
            + " left outer join holiday_info c on c.holiday_date = a.full_date"
            + " where   "
            + " a.location_code = ?    and substr(a.full_date, 1, 7) = ?"
            + " order by a.full_date";
    // locCode is matched against a.location_code and yearMonth against the first seven characters
    // of full_date; if full_date is laid out as YYYY-MM-DD, yearMonth must be YYYY-MM. A null
    // argument is bound as NULL and matches nothing, giving an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    if (locCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locCode);
    }
    _argIndex = 2;
    if (yearMonth == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yearMonth);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every alias in the SQL, including tide_info, dayInfo and holiday_date, must be spelled the
      // same here, or the lookup throws before any row is read.
      final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_code");
      final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
      final int _cursorIndexOfTideInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_info");
      final int _cursorIndexOfHeight1Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_type");
      final int _cursorIndexOfHeight1Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_time");
      final int _cursorIndexOfHeight1Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_ht");
      final int _cursorIndexOfHeight2Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_type");
      final int _cursorIndexOfHeight2Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_time");
      final int _cursorIndexOfHeight2Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_ht");
      final int _cursorIndexOfHeight3Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_type");
      final int _cursorIndexOfHeight3Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_time");
      final int _cursorIndexOfHeight3Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_ht");
      final int _cursorIndexOfHeight4Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_type");
      final int _cursorIndexOfHeight4Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_time");
      final int _cursorIndexOfHeight4Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_ht");
      // dayInfo is cast to an integer in SQL and read back as text, so a day part of "07" arrives
      // as "7"; a non-numeric day part casts to 0 and arrives as "0".
      final int _cursorIndexOfDayInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInfo");
      final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
      final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
      final int _cursorIndexOfCivilm = CursorUtil.getColumnIndexOrThrow(_cursor, "civilm");
      final int _cursorIndexOfCivile = CursorUtil.getColumnIndexOrThrow(_cursor, "civile");
      final int _cursorIndexOfNautm = CursorUtil.getColumnIndexOrThrow(_cursor, "nautm");
      final int _cursorIndexOfNaute = CursorUtil.getColumnIndexOrThrow(_cursor, "naute");
      // A caller can test holiday_date against "N" to tell a normal day; on a holiday it holds the
      // same value as full_date.
      final int _cursorIndexOfHolidayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_date");
      final int _cursorIndexOfHolidayName = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_name");
      final List<DayTideInfo> _result = new ArrayList<DayTideInfo>(_cursor.getCount());
      // If holiday_info holds more than one row for a date, the left join returns that day once
      // per matching holiday, so the list can hold repeated dates.
      while(_cursor.moveToNext()) {
        final DayTideInfo _item;
        _item = new DayTideInfo();
        final String _tmpLocationCode;
        _tmpLocationCode = _cursor.getString(_cursorIndexOfLocationCode);
        _item.setLocationCode(_tmpLocationCode);
        final String _tmpFullDate;
        _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
        _item.setFullDate(_tmpFullDate);
        final String _tmpTideInfo;
        _tmpTideInfo = _cursor.getString(_cursorIndexOfTideInfo);
        _item.setTideInfo(_tmpTideInfo);
        final String _tmpHeight1_type;
        _tmpHeight1_type = _cursor.getString(_cursorIndexOfHeight1Type);
        _item.setHeight1_type(_tmpHeight1_type);
        final String _tmpHeight1_time;
        _tmpHeight1_time = _cursor.getString(_cursorIndexOfHeight1Time);
        _item.setHeight1_time(_tmpHeight1_time);
        final String _tmpHeight1_ht;
        _tmpHeight1_ht = _cursor.getString(_cursorIndexOfHeight1Ht);
        _item.setHeight1_ht(_tmpHeight1_ht);
        final String _tmpHeight2_type;
        _tmpHeight2_type = _cursor.getString(_cursorIndexOfHeight2Type);
        _item.setHeight2_type(_tmpHeight2_type);
        final String _tmpHeight2_time;
        _tmpHeight2_time = _cursor.getString(_cursorIndexOfHeight2Time);
        _item.setHeight2_time(_tmpHeight2_time);
        final String _tmpHeight2_ht;
        _tmpHeight2_ht = _cursor.getString(_cursorIndexOfHeight2Ht);
        _item.setHeight2_ht(_tmpHeight2_ht);
        final String _tmpHeight3_type;
        _tmpHeight3_type = _cursor.getString(_cursorIndexOfHeight3Type);
        _item.setHeight3_type(_tmpHeight3_type);
        final String _tmpHeight3_time;
        _tmpHeight3_time = _cursor.getString(_cursorIndexOfHeight3Time);
        _item.setHeight3_time(_tmpHeight3_time);
        final String _tmpHeight3_ht;
        _tmpHeight3_ht = _cursor.getString(_cursorIndexOfHeight3Ht);
        _item.setHeight3_ht(_tmpHeight3_ht);
        final String _tmpHeight4_type;
        _tmpHeight4_type = _cursor.getString(_cursorIndexOfHeight4Type);
        _item.setHeight4_type(_tmpHeight4_type);
        final String _tmpHeight4_time;
        _tmpHeight4_time = _cursor.getString(_cursorIndexOfHeight4Time);
        _item.setHeight4_time(_tmpHeight4_time);
        final String _tmpHeight4_ht;
        _tmpHeight4_ht = _cursor.getString(_cursorIndexOfHeight4Ht);
        _item.setHeight4_ht(_tmpHeight4_ht);
        final String _tmpDayInfo;
        _tmpDayInfo = _cursor.getString(_cursorIndexOfDayInfo);
        _item.setDayInfo(_tmpDayInfo);
        final String _tmpSunrise;
        _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
        _item.setSunrise(_tmpSunrise);
        final String _tmpSunset;
        _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
        _item.setSunset(_tmpSunset);
        final String _tmpCivilm;
        _tmpCivilm = _cursor.getString(_cursorIndexOfCivilm);
        _item.setCivilm(_tmpCivilm);
        final String _tmpCivile;
        _tmpCivile = _cursor.getString(_cursorIndexOfCivile);
        _item.setCivile(_tmpCivile);
        final String _tmpNautm;
        _tmpNautm = _cursor.getString(_cursorIndexOfNautm);
        _item.setNautm(_tmpNautm);
        final String _tmpNaute;
        _tmpNaute = _cursor.getString(_cursorIndexOfNaute);
        _item.setNaute(_tmpNaute);
        final String _tmpHoliday_date;
        _tmpHoliday_date = _cursor.getString(_cursorIndexOfHolidayDate);
        _item.setHoliday_date(_tmpHoliday_date);
        // holiday_name has no ifnull in the SQL, so on a non-holiday day it is null while
        // holiday_date is "N".
        _item.setHoliday_info(_cursor.getString(_cursorIndexOfHolidayName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the tide details of one location on one exact full_date, with the location's name and
  // coordinates, or null when no such row exists.
  @Override
  public DayTideInfo getTideInfoDtl(String locCode, String fullDate) {
    // Same tide_type choice and dayInfo cast as getTideInfoMap, but filtered on the whole
    // full_date and without the holiday join. luna_date, name, lat and lon are added, and the
    // ORDER BY only matters if a location has more than one row for the same date.
    final String sql = "SELECT                 a.location_code                 , b.name                 , b.lat                 , b.lon                 , a.full_date                 , a.luna_date                 , (CASE WHEN B.tide_type = '7' THEN A.tide_info_seven ELSE A.tide_info_eight END) tide_info                 , a.height1_type                 , a.height1_time                 , a.height1_ht                 , a.height2_type                 , a.height2_time                 , a.height2_ht                 , a.height3_type                 , a.height3_time                 , a.height3_ht                 , a.height4_type                 , a.height4_time                 , a.height4_ht                 , cast(substr(a.full_date,9,2) as integer) dayInfo                 , a.sunrise                 , a.sunset                 , a.civilm                 , a.civile                 , a.nautm                 , a.naute                  FROM tide_info A                   INNER JOIN location B                   ON A.location_code = B.STR                   WHERE                   A.location_code = ?                 AND A.FULL_DATE = ?                 ORDER BY A.full_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    if (locCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locCode);
    }
    _argIndex = 2;
    if (fullDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_code");
      // name, lat and lon come from the location row; with the inner join a tide row whose
      // location is missing is not returned at all, so the method gives null.
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
      final int _cursorIndexOfLunaDate = CursorUtil.getColumnIndexOrThrow(_cursor, "luna_date");
      final int _cursorIndexOfTideInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_info");
      final int _cursorIndexOfHeight1Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_type");
      final int _cursorIndexOfHeight1Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_time");
      final int _cursorIndexOfHeight1Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_ht");
      final int _cursorIndexOfHeight2Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_type");
      final int _cursorIndexOfHeight2Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_time");
      final int _cursorIndexOfHeight2Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_ht");
      final int _cursorIndexOfHeight3Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_type");
      final int _cursorIndexOfHeight3Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_time");
      final int _cursorIndexOfHeight3Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_ht");
      final int _cursorIndexOfHeight4Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_type");
      final int _cursorIndexOfHeight4Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_time");
      final int _cursorIndexOfHeight4Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_ht");
      final int _cursorIndexOfDayInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInfo");
      final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
      final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
      final int _cursorIndexOfCivilm = CursorUtil.getColumnIndexOrThrow(_cursor, "civilm");
      final int _cursorIndexOfCivile = CursorUtil.getColumnIndexOrThrow(_cursor, "civile");
      final int _cursorIndexOfNautm = CursorUtil.getColumnIndexOrThrow(_cursor, "nautm");
      final int _cursorIndexOfNaute = CursorUtil.getColumnIndexOrThrow(_cursor, "naute");
      final DayTideInfo _result;
      // At most the first matching row is mapped; later rows for the same location and date are
      // left unread.
      if(_cursor.moveToFirst()) {
        _result = new DayTideInfo();
        final String _tmpLocationCode;
        _tmpLocationCode = _cursor.getString(_cursorIndexOfLocationCode);
        _result.setLocationCode(_tmpLocationCode);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _result.setLocationName(_tmpLocationName);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
        final String _tmpFullDate;
        _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
        _result.setFullDate(_tmpFullDate);
        final String _tmpLunaDate;
        _tmpLunaDate = _cursor.getString(_cursorIndexOfLunaDate);
        _result.setLunaDate(_tmpLunaDate);
        final String _tmpTideInfo;
        _tmpTideInfo = _cursor.getString(_cursorIndexOfTideInfo);
        _result.setTideInfo(_tmpTideInfo);
        final String _tmpHeight1_type;
        _tmpHeight1_type = _cursor.getString(_cursorIndexOfHeight1Type);
        _result.setHeight1_type(_tmpHeight1_type);
        final String _tmpHeight1_time;
        _tmpHeight1_time = _cursor.getString(_cursorIndexOfHeight1Time);
        _result.setHeight1_time(_tmpHeight1_time);
        final String _tmpHeight1_ht;
        _tmpHeight1_ht = _cursor.getString(_cursorIndexOfHeight1Ht);
        _result.setHeight1_ht(_tmpHeight1_ht);
        final String _tmpHeight2_type;
        _tmpHeight2_type = _cursor.getString(_cursorIndexOfHeight2Type);
        _result.setHeight2_type(_tmpHeight2_type);
        final String _tmpHeight2_time;
        _tmpHeight2_time = _cursor.getString(_cursorIndexOfHeight2Time);
        _result.setHeight2_time(_tmpHeight2_time);
        final String _tmpHeight2_ht;
        _tmpHeight2_ht = _cursor.getString(_cursorIndexOfHeight2Ht);
        _result.setHeight2_ht(_tmpHeight2_ht);
        final String _tmpHeight3_type;
        _tmpHeight3_type = _cursor.getString(_cursorIndexOfHeight3Type);
        _result.setHeight3_type(_tmpHeight3_type);
        final String _tmpHeight3_time;
        _tmpHeight3_time = _cursor.getString(_cursorIndexOfHeight3Time);
        _result.setHeight3_time(_tmpHeight3_time);
        final String _tmpHeight3_ht;
        _tmpHeight3_ht = _cursor.getString(_cursorIndexOfHeight3Ht);
        _result.setHeight3_ht(_tmpHeight3_ht);
        final String _tmpHeight4_type;
        _tmpHeight4_type = _cursor.getString(_cursorIndexOfHeight4Type);
        _result.setHeight4_type(_tmpHeight4_type);
        final String _tmpHeight4_time;
        _tmpHeight4_time = _cursor.getString(_cursorIndexOfHeight4Time);
        _result.setHeight4_time(_tmpHeight4_time);
        final String _tmpHeight4_ht;
        _tmpHeight4_ht = _cursor.getString(_cursorIndexOfHeight4Ht);
        _result.setHeight4_ht(_tmpHeight4_ht);
        final String _tmpDayInfo;
        _tmpDayInfo = _cursor.getString(_cursorIndexOfDayInfo);
        _result.setDayInfo(_tmpDayInfo);
        final String _tmpSunrise;
        _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
        _result.setSunrise(_tmpSunrise);
        final String _tmpSunset;
        _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
        _result.setSunset(_tmpSunset);
        final String _tmpCivilm;
        _tmpCivilm = _cursor.getString(_cursorIndexOfCivilm);
        _result.setCivilm(_tmpCivilm);
        final String _tmpCivile;
        _tmpCivile = _cursor.getString(_cursorIndexOfCivile);
        _result.setCivile(_tmpCivile);
        final String _tmpNautm;
        _tmpNautm = _cursor.getString(_cursorIndexOfNautm);
        _result.setNautm(_tmpNautm);
        final String _tmpNaute;
        _tmpNaute = _cursor.getString(_cursorIndexOfNaute);
        _result.setNaute(_tmpNaute);
      } else {
        // null covers both an unknown location and a date with no tide row; the caller cannot tell
        // which.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the single user_data row whose key is 1, or null if it has not been stored yet.
  @Override
  public TideStation getUserData() {
    // The key is written as the text '1' in the SQL; the row mapped below has its key read back
    // with getInt, so a match returns key 1.
    final String sql = "select * from user_data where `key` = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_code");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfTideVal = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_val");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final TideStation _result;
      if(_cursor.moveToFirst()) {
        _result = new TideStation();
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpLocationCode;
        _tmpLocationCode = _cursor.getString(_cursorIndexOfLocationCode);
        _result.setLocationCode(_tmpLocationCode);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _result.setLocationName(_tmpLocationName);
        final int _tmpTideVal;
        // tide_val is read with getInt, so a NULL in the table shows up as 0 on the TideStation.
        _tmpTideVal = _cursor.getInt(_cursorIndexOfTideVal);
        _result.setTideVal(_tmpTideVal);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData list of the locations whose favorite flag is 1, sorted by code, which
  // refreshes whenever the location table changes, for example after updateLocation.
  @Override
  public LiveData<List<FavoriteLocation2>> getFavoriteLocation() {
    final String sql = "SELECT pcode, code, name FROM location WHERE favorite=1 order by code asc";
    // The statement is acquired and bound once here and reused by every run of the callable below,
    // so each refresh runs the same SQL with the same arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // The LiveData watches only the location table and is not run inside a transaction; Room runs
    // the callable on its query executor when the LiveData becomes active and again after each
    // write to that table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"location"}, false, new Callable<List<FavoriteLocation2>>() {
      @Override
      public List<FavoriteLocation2> call() {
        // No assertNotSuspendingTransaction check here, because the query runs on Room's
        // background executor rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPcode = CursorUtil.getColumnIndexOrThrow(_cursor, "pcode");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<FavoriteLocation2> _result = new ArrayList<FavoriteLocation2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteLocation2 _item;
            _item = new FavoriteLocation2();
            final int _tmpPCode;
            _tmpPCode = _cursor.getInt(_cursorIndexOfPcode);
            // Only pcode, code and name are selected, so the FavoriteLocation2 holds just enough
            // to find the full row again with getLocation(pcode, code).
            _item.setPCode(_tmpPCode);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement has to stay bound for the next
          // refresh.
          _cursor.close();
        }
      }

      // The query is shared by every run of the callable, so it is released only when this is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes every column of one location row, found by its pcode and code, inside a transaction.
  @Override
  public void updateLocation(WeatherSite data) {
    // Room throws here if the calling thread is inside a suspending transaction, as for the
    // blocking reads.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the WeatherSite into the prepared UPDATE and executes it; the count of rows
      // it changed is discarded, so an update that matched no row returns normally.
      __updateAdapterOfLocation.handle(data);
      // Marking success only after handle returns means an exception skips this line, and
      // endTransaction then rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back depending on whether success was marked, and runs
      // even when handle throws.
      __db.endTransaction();
    }
  }

  // Writes the user_data row with the TideStation's key inside a transaction; the commit refreshes
  // getUserDataForLiveData.
  @Override
  public void updateUserData(TideStation data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no user_data row has this key the UPDATE changes nothing, since this class never
      // inserts a row.
      __updateAdapterOfUserData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // LiveData version of getLocationTempInfo, with the same SQL and mapping; it refreshes when
  // location or category changes.
  @Override
  public LiveData<LocationTempInfo> getLocationTempInfoForLiveData(String str) {
    final String sql = "SELECT A.STR, (CASE WHEN A.`temp` = 1 THEN 'Y' ELSE 'N' END) AS TEMP_INFO_YN, B.STR AS OTHER_LOCATION_CODE, B.NAME AS OTHER_LOCATION_NAME, A.NX, A.NY, C.rss_name FROM location A LEFT JOIN location B ON A.`temp` = B.STR LEFT JOIN category C ON C.CODE = A.pcode WHERE A.STR = ?";
    // str is bound once when the LiveData is made; to follow a different location the caller must
    // call this method again and observe the new LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    // Both joined tables are watched, so a write to category, such as a changed rss_name, re-runs
    // the query as well as a write to location.
    return __db.getInvalidationTracker().createLiveData(new String[] {"location","category"}, false, new Callable<LocationTempInfo>() {
      @Override
      public LocationTempInfo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
          final int _cursorIndexOfTempInfoYN = CursorUtil.getColumnIndexOrThrow(_cursor, "TEMP_INFO_YN");
          final int _cursorIndexOfOtherLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "OTHER_LOCATION_CODE");
          final int _cursorIndexOfOtherLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "OTHER_LOCATION_NAME");
          final int _cursorIndexOfNx = CursorUtil.getColumnIndexOrThrow(_cursor, "nx");
          final int _cursorIndexOfNy = CursorUtil.getColumnIndexOrThrow(_cursor, "ny");
          final int _cursorIndexOfRssName = CursorUtil.getColumnIndexOrThrow(_cursor, "rss_name");
          final LocationTempInfo _result;
          if(_cursor.moveToFirst()) {
            _result = new LocationTempInfo();
            final String _tmpLocationCode;
            _tmpLocationCode = _cursor.getString(_cursorIndexOfLocationCode);
            _result.setLocationCode(_tmpLocationCode);
            final String _tmpTempInfoYN;
            _tmpTempInfoYN = _cursor.getString(_cursorIndexOfTempInfoYN);
            _result.setTempInfoYN(_tmpTempInfoYN);
            final String _tmpOtherLocationCode;
            _tmpOtherLocationCode = _cursor.getString(_cursorIndexOfOtherLocationCode);
            _result.setOtherLocationCode(_tmpOtherLocationCode);
            final String _tmpOtherLocationName;
            _tmpOtherLocationName = _cursor.getString(_cursorIndexOfOtherLocationName);
            _result.setOtherLocationName(_tmpOtherLocationName);
            final String _tmpNx;
            _tmpNx = _cursor.getString(_cursorIndexOfNx);
            _result.setNx(_tmpNx);
            final String _tmpNy;
            _tmpNy = _cursor.getString(_cursorIndexOfNy);
            _result.setNy(_tmpNy);
            final String _tmpRssName;
            _tmpRssName = _cursor.getString(_cursorIndexOfRssName);
            _result.setRssName(_tmpRssName);
          } else {
            // When no location matches, the LiveData emits null rather than skipping the update.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every run of the callable, so it is released only when this is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData version of getTideInfoDtl with the same SQL, refreshing when tide_info or location
  // changes.
  @Override
  public LiveData<DayTideInfo> getTideInfoDtlForLiveData(String locCode, String fullDate) {
    final String sql = "SELECT                 a.location_code                 , b.name                 , b.lat                 , b.lon                 , a.full_date                 , a.luna_date                 , (CASE WHEN B.tide_type = '7' THEN A.tide_info_seven ELSE A.tide_info_eight END) tide_info                 , a.height1_type                 , a.height1_time                 , a.height1_ht                 , a.height2_type                 , a.height2_time                 , a.height2_ht                 , a.height3_type                 , a.height3_time                 , a.height3_ht                 , a.height4_type                 , a.height4_time                 , a.height4_ht                 , cast(substr(a.full_date,9,2) as integer) dayInfo                 , a.sunrise                 , a.sunset                 , a.civilm                 , a.civile                 , a.nautm                 , a.naute                  FROM tide_info A                   INNER JOIN location B                   ON A.location_code = B.STR                   WHERE                   A.location_code = ?                 AND A.FULL_DATE = ?                 ORDER BY A.full_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    if (locCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locCode);
    }
    _argIndex = 2;
    if (fullDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullDate);
    }
    // Only tide_info and location are watched, matching the two tables this SQL reads.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tide_info","location"}, false, new Callable<DayTideInfo>() {
      @Override
      public DayTideInfo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_code");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
          final int _cursorIndexOfLunaDate = CursorUtil.getColumnIndexOrThrow(_cursor, "luna_date");
          final int _cursorIndexOfTideInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_info");
          final int _cursorIndexOfHeight1Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_type");
          final int _cursorIndexOfHeight1Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_time");
          final int _cursorIndexOfHeight1Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_ht");
          final int _cursorIndexOfHeight2Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_type");
          final int _cursorIndexOfHeight2Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_time");
          final int _cursorIndexOfHeight2Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_ht");
          final int _cursorIndexOfHeight3Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_type");
          final int _cursorIndexOfHeight3Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_time");
          final int _cursorIndexOfHeight3Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_ht");
          final int _cursorIndexOfHeight4Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_type");
          final int _cursorIndexOfHeight4Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_time");
          final int _cursorIndexOfHeight4Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_ht");
          final int _cursorIndexOfDayInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInfo");
          final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
          final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
          final int _cursorIndexOfCivilm = CursorUtil.getColumnIndexOrThrow(_cursor, "civilm");
          final int _cursorIndexOfCivile = CursorUtil.getColumnIndexOrThrow(_cursor, "civile");
          final int _cursorIndexOfNautm = CursorUtil.getColumnIndexOrThrow(_cursor, "nautm");
          final int _cursorIndexOfNaute = CursorUtil.getColumnIndexOrThrow(_cursor, "naute");
          final DayTideInfo _result;
          if(_cursor.moveToFirst()) {
            _result = new DayTideInfo();
            final String _tmpLocationCode;
            _tmpLocationCode = _cursor.getString(_cursorIndexOfLocationCode);
            _result.setLocationCode(_tmpLocationCode);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            _result.setLat(_tmpLat);
            final String _tmpLon;
            _tmpLon = _cursor.getString(_cursorIndexOfLon);
            _result.setLon(_tmpLon);
            final String _tmpFullDate;
            _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
            _result.setFullDate(_tmpFullDate);
            final String _tmpLunaDate;
            _tmpLunaDate = _cursor.getString(_cursorIndexOfLunaDate);
            _result.setLunaDate(_tmpLunaDate);
            final String _tmpTideInfo;
            _tmpTideInfo = _cursor.getString(_cursorIndexOfTideInfo);
            _result.setTideInfo(_tmpTideInfo);
            final String _tmpHeight1_type;
            _tmpHeight1_type = _cursor.getString(_cursorIndexOfHeight1Type);
            _result.setHeight1_type(_tmpHeight1_type);
            final String _tmpHeight1_time;
            _tmpHeight1_time = _cursor.getString(_cursorIndexOfHeight1Time);
            _result.setHeight1_time(_tmpHeight1_time);
            final String _tmpHeight1_ht;
            _tmpHeight1_ht = _cursor.getString(_cursorIndexOfHeight1Ht);
            _result.setHeight1_ht(_tmpHeight1_ht);
            final String _tmpHeight2_type;
            _tmpHeight2_type = _cursor.getString(_cursorIndexOfHeight2Type);
            _result.setHeight2_type(_tmpHeight2_type);
            final String _tmpHeight2_time;
            _tmpHeight2_time = _cursor.getString(_cursorIndexOfHeight2Time);
            _result.setHeight2_time(_tmpHeight2_time);
            final String _tmpHeight2_ht;
            _tmpHeight2_ht = _cursor.getString(_cursorIndexOfHeight2Ht);
            _result.setHeight2_ht(_tmpHeight2_ht);
            final String _tmpHeight3_type;
            _tmpHeight3_type = _cursor.getString(_cursorIndexOfHeight3Type);
            _result.setHeight3_type(_tmpHeight3_type);
            final String _tmpHeight3_time;
            _tmpHeight3_time = _cursor.getString(_cursorIndexOfHeight3Time);
            _result.setHeight3_time(_tmpHeight3_time);
            final String _tmpHeight3_ht;
            _tmpHeight3_ht = _cursor.getString(_cursorIndexOfHeight3Ht);
            _result.setHeight3_ht(_tmpHeight3_ht);
            final String _tmpHeight4_type;
            _tmpHeight4_type = _cursor.getString(_cursorIndexOfHeight4Type);
            _result.setHeight4_type(_tmpHeight4_type);
            final String _tmpHeight4_time;
            _tmpHeight4_time = _cursor.getString(_cursorIndexOfHeight4Time);
            _result.setHeight4_time(_tmpHeight4_time);
            final String _tmpHeight4_ht;
            _tmpHeight4_ht = _cursor.getString(_cursorIndexOfHeight4Ht);
            _result.setHeight4_ht(_tmpHeight4_ht);
            final String _tmpDayInfo;
            _tmpDayInfo = _cursor.getString(_cursorIndexOfDayInfo);
            _result.setDayInfo(_tmpDayInfo);
            final String _tmpSunrise;
            _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
            _result.setSunrise(_tmpSunrise);
            final String _tmpSunset;
            _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
            _result.setSunset(_tmpSunset);
            final String _tmpCivilm;
            _tmpCivilm = _cursor.getString(_cursorIndexOfCivilm);
            _result.setCivilm(_tmpCivilm);
            final String _tmpCivile;
            _tmpCivile = _cursor.getString(_cursorIndexOfCivile);
            _result.setCivile(_tmpCivile);
            final String _tmpNautm;
            _tmpNautm = _cursor.getString(_cursorIndexOfNautm);
            _result.setNautm(_tmpNautm);
            final String _tmpNaute;
            _tmpNaute = _cursor.getString(_cursorIndexOfNaute);
            _result.setNaute(_tmpNaute);
          } else {
            // Emits null while the location has no tide row for fullDate, and the mapped row once
            // one is written and the tracker re-runs the query.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every run of the callable, so it is released only when this is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData version of getUserData, re-read whenever user_data is written, for example by
  // updateUserData.
  @Override
  public LiveData<TideStation> getUserDataForLiveData() {
    final String sql = "select * from user_data where `key` = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // Watching user_data alone is enough, since the query reads no other table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user_data"}, false, new Callable<TideStation>() {
      @Override
      public TideStation call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_code");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
          final int _cursorIndexOfTideVal = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_val");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final TideStation _result;
          if(_cursor.moveToFirst()) {
            _result = new TideStation();
            final int _tmpKey;
            _tmpKey = _cursor.getInt(_cursorIndexOfKey);
            _result.setKey(_tmpKey);
            final String _tmpLocationCode;
            _tmpLocationCode = _cursor.getString(_cursorIndexOfLocationCode);
            _result.setLocationCode(_tmpLocationCode);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final int _tmpTideVal;
            _tmpTideVal = _cursor.getInt(_cursorIndexOfTideVal);
            _result.setTideVal(_tmpTideVal);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            _result.setLat(_tmpLat);
            final String _tmpLon;
            _tmpLon = _cursor.getString(_cursorIndexOfLon);
            _result.setLon(_tmpLon);
          } else {
            // Emits null until a user_data row with key 1 exists.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every run of the callable, so it is released only when this is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every category row sorted by code, the same code that location.pcode refers to in the
  // joins above.
  @Override
  public List<Settings2> getCategoryAll() {
    final String sql = "select * from category order by code asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStr = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
      final int _cursorIndexOfTideval = CursorUtil.getColumnIndexOrThrow(_cursor, "tideval");
      final int _cursorIndexOfRssName = CursorUtil.getColumnIndexOrThrow(_cursor, "rss_name");
      final List<Settings2> _result = new ArrayList<Settings2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Settings2 _item;
        _item = new Settings2();
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfStr);
        _item.setStr(_tmpStr);
        final int _tmpTideval;
        // tideval is read as an int here, while getLocationInfoForMap reads the same column as
        // text; a NULL becomes 0 here and null there.
        _tmpTideval = _cursor.getInt(_cursorIndexOfTideval);
        _item.setTideval(_tmpTideval);
        final String _tmpRssName;
        _tmpRssName = _cursor.getString(_cursorIndexOfRssName);
        _item.setRssName(_tmpRssName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every holiday row in table order, with no filtering or sorting.
  @Override
  public List<Holiday> getHolidayInfoAll() {
    final String sql = "select * from holiday_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHolidayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_date");
      final int _cursorIndexOfHolidayName = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_name");
      final List<Holiday> _result = new ArrayList<Holiday>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Holiday _item;
        _item = new Holiday();
        final String _tmpHolidayDate;
        // holiday_date values are the ones getTideInfoMap joins against full_date, so the two must
        // be written in the same format to match.
        _tmpHolidayDate = _cursor.getString(_cursorIndexOfHolidayDate);
        _item.setHolidayDate(_tmpHolidayDate);
        final String _tmpHolidayName;
        _tmpHolidayName = _cursor.getString(_cursorIndexOfHolidayName);
        _item.setHolidayName(_tmpHolidayName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the whole tide_info table into one list of Almanac objects, one per row, keeping both
  // tide_info_seven and tide_info_eight instead of choosing between them.
  @Override
  public List<Almanac> getTideInfoAll() {
    // select * means every column lookup below must exist in the table, and an added column is
    // simply left unread.
    final String sql = "select * from tide_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_code");
      final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfLunaDate = CursorUtil.getColumnIndexOrThrow(_cursor, "luna_date");
      final int _cursorIndexOfTideInfoNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_info_normal");
      final int _cursorIndexOfTideInfoSeven = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_info_seven");
      final int _cursorIndexOfTideInfoEight = CursorUtil.getColumnIndexOrThrow(_cursor, "tide_info_eight");
      final int _cursorIndexOfHeight1Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_type");
      final int _cursorIndexOfHeight1Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_time");
      final int _cursorIndexOfHeight1Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height1_ht");
      final int _cursorIndexOfHeight2Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_type");
      final int _cursorIndexOfHeight2Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_time");
      final int _cursorIndexOfHeight2Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height2_ht");
      final int _cursorIndexOfHeight3Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_type");
      final int _cursorIndexOfHeight3Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_time");
      final int _cursorIndexOfHeight3Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height3_ht");
      final int _cursorIndexOfHeight4Type = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_type");
      final int _cursorIndexOfHeight4Time = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_time");
      final int _cursorIndexOfHeight4Ht = CursorUtil.getColumnIndexOrThrow(_cursor, "height4_ht");
      final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
      final int _cursorIndexOfSuntransit = CursorUtil.getColumnIndexOrThrow(_cursor, "suntransit");
      final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
      final int _cursorIndexOfMoonrise = CursorUtil.getColumnIndexOrThrow(_cursor, "moonrise");
      final int _cursorIndexOfMoontransit = CursorUtil.getColumnIndexOrThrow(_cursor, "moontransit");
      final int _cursorIndexOfMoonset = CursorUtil.getColumnIndexOrThrow(_cursor, "moonset");
      final int _cursorIndexOfCivilm = CursorUtil.getColumnIndexOrThrow(_cursor, "civilm");
      final int _cursorIndexOfCivile = CursorUtil.getColumnIndexOrThrow(_cursor, "civile");
      final int _cursorIndexOfNautm = CursorUtil.getColumnIndexOrThrow(_cursor, "nautm");
      final int _cursorIndexOfNaute = CursorUtil.getColumnIndexOrThrow(_cursor, "naute");
      // tide_info's own location column is read alongside location_code; all values are read as
      // text, with NULL giving null.
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      // With thousands of tide rows the list and every Almanac in it are held in memory at once,
      // sized up front from the row count.
      final List<Almanac> _result = new ArrayList<Almanac>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Almanac _item;
        _item = new Almanac();
        final String _tmpLocation_code;
        _tmpLocation_code = _cursor.getString(_cursorIndexOfLocationCode);
        _item.setLocation_code(_tmpLocation_code);
        final String _tmpFull_date;
        _tmpFull_date = _cursor.getString(_cursorIndexOfFullDate);
        _item.setFull_date(_tmpFull_date);
        final String _tmpWeek;
        _tmpWeek = _cursor.getString(_cursorIndexOfWeek);
        _item.setWeek(_tmpWeek);
        final String _tmpLuna_date;
        _tmpLuna_date = _cursor.getString(_cursorIndexOfLunaDate);
        _item.setLuna_date(_tmpLuna_date);
        final String _tmpTide_info_normal;
        _tmpTide_info_normal = _cursor.getString(_cursorIndexOfTideInfoNormal);
        _item.setTide_info_normal(_tmpTide_info_normal);
        final String _tmpTide_info_seven;
        _tmpTide_info_seven = _cursor.getString(_cursorIndexOfTideInfoSeven);
        _item.setTide_info_seven(_tmpTide_info_seven);
        final String _tmpTide_info_eight;
        _tmpTide_info_eight = _cursor.getString(_cursorIndexOfTideInfoEight);
        _item.setTide_info_eight(_tmpTide_info_eight);
        final String _tmpHeight1_type;
        _tmpHeight1_type = _cursor.getString(_cursorIndexOfHeight1Type);
        _item.setHeight1_type(_tmpHeight1_type);
        final String _tmpHeight1_time;
        _tmpHeight1_time = _cursor.getString(_cursorIndexOfHeight1Time);
        _item.setHeight1_time(_tmpHeight1_time);
        final String _tmpHeight1_ht;
        _tmpHeight1_ht = _cursor.getString(_cursorIndexOfHeight1Ht);
        _item.setHeight1_ht(_tmpHeight1_ht);
        final String _tmpHeight2_type;
        _tmpHeight2_type = _cursor.getString(_cursorIndexOfHeight2Type);
        _item.setHeight2_type(_tmpHeight2_type);
        final String _tmpHeight2_time;
        _tmpHeight2_time = _cursor.getString(_cursorIndexOfHeight2Time);
        _item.setHeight2_time(_tmpHeight2_time);
        final String _tmpHeight2_ht;
        _tmpHeight2_ht = _cursor.getString(_cursorIndexOfHeight2Ht);
        _item.setHeight2_ht(_tmpHeight2_ht);
        final String _tmpHeight3_type;
        _tmpHeight3_type = _cursor.getString(_cursorIndexOfHeight3Type);
        _item.setHeight3_type(_tmpHeight3_type);
        final String _tmpHeight3_time;
        _tmpHeight3_time = _cursor.getString(_cursorIndexOfHeight3Time);
        _item.setHeight3_time(_tmpHeight3_time);
        final String _tmpHeight3_ht;
        _tmpHeight3_ht = _cursor.getString(_cursorIndexOfHeight3Ht);
        _item.setHeight3_ht(_tmpHeight3_ht);
        final String _tmpHeight4_type;
        _tmpHeight4_type = _cursor.getString(_cursorIndexOfHeight4Type);
        _item.setHeight4_type(_tmpHeight4_type);
        final String _tmpHeight4_time;
        _tmpHeight4_time = _cursor.getString(_cursorIndexOfHeight4Time);
        _item.setHeight4_time(_tmpHeight4_time);
        final String _tmpHeight4_ht;
        _tmpHeight4_ht = _cursor.getString(_cursorIndexOfHeight4Ht);
        _item.setHeight4_ht(_tmpHeight4_ht);
        final String _tmpSunrise;
        _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
        _item.setSunrise(_tmpSunrise);
        final String _tmpSuntransit;
        _tmpSuntransit = _cursor.getString(_cursorIndexOfSuntransit);
        _item.setSuntransit(_tmpSuntransit);
        final String _tmpSunset;
        _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
        _item.setSunset(_tmpSunset);
        final String _tmpMoonrise;
        _tmpMoonrise = _cursor.getString(_cursorIndexOfMoonrise);
        _item.setMoonrise(_tmpMoonrise);
        final String _tmpMoontransit;
        _tmpMoontransit = _cursor.getString(_cursorIndexOfMoontransit);
        _item.setMoontransit(_tmpMoontransit);
        final String _tmpMoonset;
        _tmpMoonset = _cursor.getString(_cursorIndexOfMoonset);
        _item.setMoonset(_tmpMoonset);
        final String _tmpCivilm;
        _tmpCivilm = _cursor.getString(_cursorIndexOfCivilm);
        _item.setCivilm(_tmpCivilm);
        final String _tmpCivile;
        _tmpCivile = _cursor.getString(_cursorIndexOfCivile);
        _item.setCivile(_tmpCivile);
        final String _tmpNautm;
        _tmpNautm = _cursor.getString(_cursorIndexOfNautm);
        _item.setNautm(_tmpNautm);
        final String _tmpNaute;
        _tmpNaute = _cursor.getString(_cursorIndexOfNaute);
        _item.setNaute(_tmpNaute);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        _result.add(_item);
      }
      // An empty table gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
