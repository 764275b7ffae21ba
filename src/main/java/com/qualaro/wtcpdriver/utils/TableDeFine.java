/*
 * Builds SQLite "create table if not exists" statements from lists of field descriptors and runs
 * them against a database. The list overload returns the SQL text, and the database overload
 * executes any statement, so a caller can pass the first one's result to the second.
 */
package com.qualaro.wtcpdriver.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.qualaro.wtcpdriver.model.DBField;
import com.qualaro.wtcpdriver.utils.enums.TableType;

import java.util.ArrayList;

public class TableDeFine {


    public static String CreateTable(ArrayList<DBField> fieldList, String TableName) {
        StringBuffer sB = new StringBuffer();
        // Every table built here gets an autoincrement ID and a 40-character GUID column ahead of
        // the listed fields.
        sB.append("create table if not exists " + TableName);
        sB.append("(ID INTEGER PRIMARY KEY AUTOINCREMENT,GUID varchar(40),");
        // Each column is written with a trailing comma; a field type outside the five cases adds
        // nothing.
        for (DBField field : fieldList) {
            switch (field.FieldType) {
                case TEXT:
                    sB.append(field.Name + " varchar(255),");
                    break;
                case INT:
                    sB.append(field.Name + " INTEGER,");
                    break;
                case FLOAT:
                    sB.append(field.Name + " FLOAT,");
                    break;
                case BLOB:
                    sB.append(field.Name + " BLOB,");
                    break;
                case MAXTEXT:
                    sB.append(field.Name + " TEXT,");
                    break;
            }

        }
        // Drops the final comma before closing, e.g. fields A (TEXT) and B (INT) give "...GUID
        // varchar(40),A varchar(255),B INTEGER)"; with an empty list the stripped comma is GUID's.
        String CreateTableSQL = sB.toString().substring(0, sB.length() - 1) + ")";
        Log.e("SQLITE_CREATE", CreateTableSQL);
        return CreateTableSQL;
    }

    /**
     * Returns false instead of throwing when SQLite rejects the statement, after logging the
     * message.
     */
    public static boolean CreateTable(SQLiteDatabase database, String SQL) {

        try {
            database.execSQL(SQL);
            return true;
        } catch (SQLiteException e) {
            Log.e("Table_Error", e.getMessage());
            return false;
        }
    }

    /**
     * All seven columns go through the TEXT case, so each becomes varchar(255).
     */
    public static ArrayList<DBField> TableAddressRegion_Fields(){
        ArrayList<DBField> list=new ArrayList<>();
        list.add(new DBField("SeqOrder",TableType.TEXT));
        list.add(new DBField("PID",TableType.TEXT));
        list.add(new DBField("RID",TableType.TEXT));
        list.add(new DBField("RN",TableType.TEXT));
        list.add(new DBField("RP",TableType.TEXT));
        list.add(new DBField("PN",TableType.TEXT));
        list.add(new DBField("choiceType",TableType.TEXT));
        return list;
    }
}
