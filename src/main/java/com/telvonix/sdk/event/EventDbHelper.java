/*
 * Opens tpf_event.db through SQLiteOpenHelper, which calls onCreate once, when the file is first
 * created. onUpgrade runs only if DB_VERSION is raised above 1, and it does nothing.
 */
package com.telvonix.sdk.event;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvonix.sdk.TPFSdk;

/**
 * 事件数据库：tpf_event 表保存待上报的事件（content 为事件json，gen_time 为写入时的毫秒时间，文本）
 */
class EventDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tpf_event.db";
    private static final int DB_VERSION = 1;

    EventDbHelper() {
        // Uses the application context, so the helper never holds an activity.
        super(TPFSdk.getInstance().getApplication(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the statement harmless when the table exists. AUTOINCREMENT gives
        // each row a rising _id that is never reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS tpf_event("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "content TEXT, "
                + "gen_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 只有第1版，无需升级
    }
}
