/*
 * Lets each stored model insert, update and delete itself in a SQLite table by building SQL text
 * through reflection over its own fields. A subclass sets TableName, and the columns come from
 * ConstValues for that table or from a caller's DBField list; each entry name must match a field
 * declared on the concrete class. Create fills GUID if empty and, after inserting, reads the row's
 * ID into BID. Delete and both Update methods use BID in their WHERE clause, so BID must be set
 * before they run.
 */
package com.qualaro.wtcpdriver.model;

import android.database.Cursor;
import android.util.Log;

import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.SqliteDBAcces;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public abstract class BaseModel implements Serializable {
    /**
     * Stays -1 until Create reads the inserted row's ID back; a Delete or Update before that
     * targets ID=-1.
     */
    public int BID = -1;
    /**
     * The empty string marks an unsaved object; Create replaces it with a random UUID and then
     * uses it to find the new row.
     */
    public String GUID = "";
    public String TableName = "";

    /**
     * 根据表创建数据
     */
    public boolean Create(SqliteDBAcces db) {
        // Returns false before touching GUID, so a call with a null database leaves the object
        // unchanged.
        if (db == null)
            return false;
        if (GUID.equals(""))
            GUID = UUID.randomUUID().toString();
        Class<?> cls = getClass();
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ");
        sql.append(TableName);
        StringBuffer sqlf = new StringBuffer();
        StringBuffer sqlv = new StringBuffer();
        sqlf.append("(");
        sqlv.append("(");
        // Column order follows this list. GUID always goes first, which guarantees a trailing
        // comma for the deleteCharAt calls below to strip.
        ArrayList<DBField> fields = ConstValues.getInstance().getFields(TableName);
        sqlf.append("GUID,");
        sqlv.append("'" + GUID + "',");
        for (DBField f : fields) {
            int len = sqlf.length();
            try {
                // getDeclaredField sees only fields declared on the concrete class, not inherited
                // ones, and signals a missing name by throwing NoSuchFieldException into the catch
                // below.
                Field field = cls.getDeclaredField(f.Name);
                if (field == null)
                    continue;
                field.setAccessible(true);
                // The column name goes in before the value is read. If reading throws, for example
                // on an INT entry for a String field, setLength(len) removes the name so columns
                // and values stay paired.
                sqlf.append(f.Name + ",");
                switch (f.FieldType) {
                    case INT:
                        sqlv.append(String.valueOf(field.getInt(this)) + ",");
                        break;
                    case FLOAT:
                        // getFloat accepts float and narrower numeric fields; a double field makes
                        // it throw, and the catch then drops that column.
                        sqlv.append(String.valueOf(field.getFloat(this)) + ",");
                        break;
                    case TEXT:
                        // 转义单引号
                        sqlv.append("'" + Objects.toString(field.get(this), "").replace("'", "''") + "',");
                        break;
                }
            } catch (Exception ex) {
                android.util.Log.e("CREATE", f.Name);
                sqlf.setLength(len);
            }
        }
        sqlf.deleteCharAt(sqlf.length() - 1);
        sqlv.deleteCharAt(sqlv.length() - 1);
        sql.append(sqlf + ")");
        sql.append(" VALUES ");
        sql.append(sqlv + ")");
        android.util.Log.e("CREATE_SQL", sql.toString());
        // Example: entries Name TEXT and Age INT with values A'b and 3 give INSERT INTO
        // T(GUID,Name,Age) VALUES ('g','A''b',3). The lookup by 'g' then fills BID; if it finds
        // nothing, BID keeps its old value but true is still returned.
        if (db.Execute(sql.toString())) {
            Cursor mTemp = db.Query(String.format(
                    "SELECT ID FROM %s WHERE GUID='%s'", TableName, GUID));
            if (mTemp != null) {
                if (mTemp.getCount() > 0) {
                    mTemp.moveToFirst();
                    BID = mTemp.getInt(0);
                }
                mTemp.close();
            }
            return true;
        } else
            return false;
    }

    /**
     * 根据指定字段创建数据
     */
    public boolean Create(SqliteDBAcces db, ArrayList<DBField> fields) {
        Cursor mTemp = null;
        if (db == null)
            return false;
        if (GUID.equals(""))
            GUID = UUID.randomUUID().toString();
        Class<?> cls = getClass();
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ");
        sql.append(TableName);
        StringBuffer sqlf = new StringBuffer();
        StringBuffer sqlv = new StringBuffer();
        sqlf.append("(");
        sqlv.append("(");
        sqlf.append("GUID,");
        sqlv.append("'" + GUID + "',");
        // The caller's list replaces the table's column list; it must be non-null, since this loop
        // runs outside any try.
        for (DBField f : fields) {
            int len = sqlf.length();
            try {
                Field field = cls.getDeclaredField(f.Name);
                if (field == null)
                    continue;
                field.setAccessible(true);
                sqlf.append(f.Name + ",");
                switch (f.FieldType) {
                    case INT:
                        sqlv.append(String.valueOf(field.getInt(this)) + ",");
                        break;
                    case FLOAT:
                        sqlv.append(String.valueOf(field.getFloat(this)) + ",");
                        break;
                    case TEXT:
                        // 转义单引号
                        sqlv.append("'" + Objects.toString(field.get(this), "").replace("'", "''") + "',");
                        break;
                }
            } catch (Exception ex) {
                android.util.Log.e("CREATE", f.Name);
                sqlf.setLength(len);
            }
        }
        sqlf.deleteCharAt(sqlf.length() - 1);
        sqlv.deleteCharAt(sqlv.length() - 1);
        sql.append(sqlf + ")");
        sql.append(" VALUES ");
        sql.append(sqlv + ")");
        android.util.Log.e("CREATE_SQL", sql.toString());
        try {
            if (db.Execute(sql.toString())) {
                mTemp = db.Query(String.format(
                        "SELECT ID FROM %s WHERE GUID='%s'", TableName, GUID));
                if (mTemp != null) {
                    if (mTemp.getCount() > 0) {
                        mTemp.moveToFirst();
                        BID = mTemp.getInt(0);
                        mTemp.close();
                    }
                }
                return true;
            } else
                return false;
        } catch (Exception ex) {
            // 插入已执行,查询失败时仍视为成功
        } finally {
            if (mTemp != null)
                mTemp.close();
        }
        return true;
    }

    /**
     * 删除
     */
    public void Delete(SqliteDBAcces db) {
        // There is no null check on db here, and Execute's result is not passed back. With BID 7
        // and table T this runs DELETE FROM T WHERE ID=7.
        String sql = String.format("DELETE FROM %s WHERE ID=%s", TableName,
                BID);
        db.Execute(sql);
    }

    /**
     * 删除
     */
    public void DeleteByGUID(SqliteDBAcces db) {
        // Matches on GUID instead of BID, so it works for an object whose BID was never read back,
        // as long as GUID was kept.
        String sql = String.format("DELETE FROM %s WHERE GUID='%s'", TableName,
                GUID);
        db.Execute(sql);
    }

    /**
     * 根据表更新数据
     */
    public boolean Update(SqliteDBAcces db) {
        Class<?> cls = getClass();
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE " + TableName);
        sql.append(" SET GUID='" + this.GUID + "',");
        ArrayList<DBField> fields = ConstValues.getInstance().getFields(TableName);
        for (DBField f : fields) {
            int len = sql.length();
            try {
                Field field = cls.getDeclaredField(f.Name);
                if (field == null)
                    continue;
                field.setAccessible(true);
                // Same rollback as in Create: the name is appended before the value is read, and
                // setLength(len) removes it if reading throws.
                sql.append(f.Name);
                switch (f.FieldType) {
                    case INT:
                        sql.append("=" + String.valueOf(field.getInt(this))
                                + ",");
                        break;
                    case FLOAT:
                        sql.append("=" + String.valueOf(field.getFloat(this))
                                + ",");
                        break;
                    case TEXT:
                        // 转义单引号
                        sql.append("='" + Objects.toString(field.get(this), "").replace("'", "''") + "',");
                        break;
                }
            } catch (Exception ex) {
                android.util.Log.e("UPDATE", f.Name);
                sql.setLength(len);
            }
        }
        sql.deleteCharAt(sql.length() - 1);
        // Every listed column is rewritten, not only the changed ones, and the row is chosen by
        // BID.
        sql.append(" WHERE ID=" + this.BID);
        android.util.Log.e("CREATE_SQL", sql.toString());
        if (db.Execute(sql.toString()))
            return true;
        else
            return false;
    }

    /**
     * 根据字段名称更新数据
     */
    public boolean Update(SqliteDBAcces db, String name) {

        Class<?> cls = getClass();
        try {
            // The branch follows the field's Java type, not any DBField entry; a missing field
            // throws into the catch and yields false.
            Field field = cls.getDeclaredField(name);
            if (field == null)
                return false;
            field.setAccessible(true);
            // A null String value throws on toString and ends in false.
            if (field.getType().getSimpleName().equals("String")) {
                // 转义单引号
                String temp = String.format(
                        "UPDATE %s SET %s='%s' WHERE ID=%s", TableName, name,
                        field.get(this).toString().replace("'", "''"), BID);
                if (db.Execute(temp))
                    return true;
                else
                    return false;
            } else if (field.getType().getSimpleName().equals("int")
                    || field.getType().getSimpleName().equals("double")
                    || field.getType().getSimpleName().equals("float")) {
                // Example: a double field weight of 2.5 with BID 7 gives UPDATE T SET weight=2.5
                // WHERE ID=7.
                String temp = String.format("UPDATE %s SET %s=%s WHERE ID=%s",
                        TableName, name, field.get(this).toString(), BID);
                if (db.Execute(temp))
                    return true;
                else
                    return false;
            } else {
                // Fields of any other type, such as long or boolean, are not written, yet the call
                // returns true.
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 根据表搜索过滤条件
     */
    public abstract String getfilterStr();

    /**
     * Copies the whole object graph by serializing it and reading it back, so every referenced
     * object must be Serializable. Any failure is printed and null is returned, and the caller
     * must cast the result.
     */
    public Object deepClone() {
        try {
            // 将对象写到流里
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            // 从流里读出来
            ByteArrayInputStream bi = new ByteArrayInputStream(
                    bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (oi.readObject());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
