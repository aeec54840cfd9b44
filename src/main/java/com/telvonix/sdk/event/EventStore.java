/*
 * Stores event JSON strings in the tpf_event SQLite table and hands them out in batches.
 * insertEvent writes a row and at once registers its id as pending with EventManager. queryEvents
 * leaves out every id that is pending at the time of the query. Callers remove rows with
 * deleteEvent or deleteEvents. All methods share one writable database, and each data method is
 * synchronized on the singleton.
 */
package com.telvonix.sdk.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvonix.sdk.event2.EventManager;
import com.telvonix.sdk.module.TPFOaid;
import com.telvonix.sdk.util.TPFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventStore
{
    private final SQLiteDatabase database;

    private static volatile EventStore instance;

    private EventStore()
    {
        EventDbHelper dbHelper = new EventDbHelper();
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Lazy double-checked singleton; the first call opens the writable database through
     * EventDbHelper.
     */
    public static EventStore getInstance()
    {
        if (instance == null)
        {
            synchronized (TPFOaid.class)
            {
                if (instance == null)
                {
                    instance = new EventStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the new row id, which is also the id marked pending. gen_time is the insert time in
     * epoch milliseconds, stored as text.
     */
    public synchronized long insertEvent(String eventParams)
    {
        ContentValues values = new ContentValues();
        // 列名和值的对应关系
        values.put("content", eventParams);
        values.put("gen_time", String.valueOf(System.currentTimeMillis()));
        long event_id = database.insert("tpf_event", null, values);

        EventManager.instance.markPending(event_id);

        return event_id;
    }

    public synchronized void deleteEvent(long eventId)
    {
        // 根据获得指定事件的Id来删除指定的数据
        String sql = "DELETE FROM tpf_event WHERE _id = " + eventId;
        database.execSQL(sql);
    }

    /**
     * Returns up to size non-pending events as a map: "array" holds the parsed JSON objects and
     * "id" their row ids in the same order. A row whose content is not valid JSON stops the read,
     * and the map comes back without either key. A null cursor returns null.
     */
    public synchronized Map<String, Object> queryEvents(int size)
    {
        // 查询 _id not in pendings 的事件
        String excludes = TextUtils.join(",", EventManager.instance.getPendingIds());
        // For example, pending ids 4 and 9 with size 20 give SELECT * FROM tpf_event WHERE _id NOT
        // IN(4,9) LIMIT 20.
        String sql = "SELECT * FROM tpf_event WHERE _id NOT IN(" + excludes + ") LIMIT " + size;
        Cursor cursor = database.rawQuery(sql, null);
        Map<String, Object> maps = null;
        if (cursor != null)
        {
            maps = new HashMap<>();
            try
            {
                JSONArray array = new JSONArray();
                List<Long> ids = new ArrayList<>();
                while (cursor.moveToNext())
                {
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    long _id = cursor.getLong(cursor.getColumnIndex("_id"));
                    JSONObject object = new JSONObject(content);
                    array.put(object);
                    ids.add(_id);
                }

                // jsonArray 内容 和 ids 内容 顺序对应
                maps.put("array", array);
                maps.put("id", ids);
                TPFLog.d("TPF.DBHelper","cursor result =" + maps);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        else
        {
            TPFLog.d("TPF.DBHelper","cursor is null");
        }
        return maps;
    }

    /**
     * Removes every listed row in one statement; for example, ids 3 and 7 give DELETE FROM
     * tpf_event WHERE _id IN (3,7).
     */
    public synchronized void deleteEvents(List<Long> ids)
    {
        String ins = TextUtils.join(",", ids);
        String sql = "DELETE FROM tpf_event WHERE _id IN (" + ins + ")";
        database.execSQL(sql);
    }
}
