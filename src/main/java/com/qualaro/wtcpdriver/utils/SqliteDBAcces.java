/*
 * Wraps one SQLiteDatabase supplied by the caller. Statements and raw queries catch every
 * exception and log the SQL with the message, then turn the failure into false or null. The typed
 * query is handed to DataBaseUtils along with this wrapper. The static helpers work on database
 * files by path and need no instance.
 */
package com.qualaro.wtcpdriver.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualaro.wtcpdriver.print.utils.DataBaseUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * SQLite 数据库操作
 */
public class SqliteDBAcces {
    /**
     * The caller opens this database and owns it; nothing here closes it.
     */
    private final SQLiteDatabase mDatabase;

    public SqliteDBAcces(SQLiteDatabase db) {
        mDatabase = db;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * 执行语句，出错返回 false
     */
    public boolean Execute(String sql) {
        try {
            mDatabase.execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.e("SQLITE_EXECUTE", sql + " : " + e.getMessage());
            return false;
        }
    }

    /**
     * 查询，出错（如表不存在）返回 null
     */
    public Cursor Query(String sql) {
        try {
            // The caller must close the returned cursor.
            return mDatabase.rawQuery(sql, null);
        } catch (Exception e) {
            Log.e("SQLITE_QUERY", sql + " : " + e.getMessage());
            return null;
        }
    }

    /**
     * 查询并按字段名映射到 clazz 的字段
     */
    public <T> ArrayList<T> Query(String sql, Class<T> clazz) {
        return DataBaseUtils.Query(this, sql, clazz);
    }

    public static void DeleteDataBase(String path) {
        SQLiteDatabase.deleteDatabase(new File(path));
    }

    /**
     * 模板库文件被新下载的文件替换后，删除旧库遗留的日志文件
     */
    public static void DeleteOldData(String path) {
        // SQLite keeps its rollback journal, write-ahead log and shared-memory file beside the
        // database as the path plus these suffixes; File.delete simply returns false when one is
        // absent.
        new File(path + "-journal").delete();
        new File(path + "-wal").delete();
        new File(path + "-shm").delete();
    }
}
