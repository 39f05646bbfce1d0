/*
 * Builds one SQLiteOpenHelper for aflower.db and lends the writable database to the DAO classes of
 * this package. The table is created the first time the database is opened.
 */
package com.vellelin.snail.adp.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database. init runs from BaseApplication.onCreate.
 */
public class DaoManager {
    private static final DaoManager INSTANCE = new DaoManager();
    static final String MSG_TABLE = "AFLOWER_MSG";
    private SQLiteOpenHelper helper;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context keeps the helper from holding an activity. Calling getDatabase
        // before init fails, because helper is still null.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "aflower.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + MSG_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " TITLE TEXT, CONTENT TEXT, DT TEXT, IS_READ INTEGER NOT NULL DEFAULT 0)");
            }

            // The version is 1 and the upgrade step is empty, so raising the version would leave
            // the table as it is.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
