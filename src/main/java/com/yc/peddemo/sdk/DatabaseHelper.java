/*
 * Opens the pedometer SQLite database through one process-wide helper and creates its three fixed
 * tables when the file is first made. Callers get the helper through getInstance and open readable
 * or writable handles from it.
 */
package com.yc.peddemo.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 计步数据库：按天的总步数表、睡眠总时间表和刷新表；按日期命名的小时步数、睡眠、心率表由
 * UTESQLOperate 在用到时自己创建。
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pedometer.db";
    private static final int DB_VERSION = 1;
    /**
     * Built from the application context, so an Activity passed to getInstance is never kept alive
     * by this static field.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file is new; the if not exists clauses
        // keep it harmless if it runs again.
        db.execSQL("create table if not exists step_total_table(id integer primary key,"
                + "date varchar(20),step integer,calories integer,distance REAL,sport_time integer)");
        db.execSQL("create table if not exists sleep_total_table(id integer primary key,"
                + "date varchar(20),time integer)");
        db.execSQL("create table if not exists refresh_table(id integer primary key,"
                + "refresh_last_minute integer,refresh_current_minute integer,refresh_minute_distance integer,"
                + "refresh_steps_distance integer,distance integer,calories integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
