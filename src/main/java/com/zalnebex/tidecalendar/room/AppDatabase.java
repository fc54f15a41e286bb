package com.zalnebex.tidecalendar.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.forecast.Almanac;
import app.forecast.Holiday;
import app.forecast.Settings2;
import app.forecast.TideStation;
import app.forecast.WeatherSite;
import app.tide.dao.TideDao;
import app.tide.dao.TideDaoImpl;

/**
 * 조석 데이터베이스 (assets/tide.db 를 복사해 시작, tools/make_tide_db.py 로 생성)
 */
@Database(entities = {WeatherSite.class, Settings2.class, Almanac.class, Holiday.class, TideStation.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private TideDao tideDao;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // 위젯과 지역 목록이 메인 스레드에서 조회하므로 허용
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "tide.db")
                    .createFromAsset("tide.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public synchronized TideDao tideDao() {
        if (tideDao == null) {
            tideDao = new TideDaoImpl(this);
        }
        return tideDao;
    }
}
