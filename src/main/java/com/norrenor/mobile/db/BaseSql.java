/*
 * Base for table-specific data classes: subclasses set the protected where, selection,
 * selectionArgs and values fields, then call saveOrUpdate, delete or total, which pass them to the
 * shared BaseDBHelper. It also turns objects into byte arrays and back with Java serialization, so
 * they can be stored in BLOB columns.
 */
package com.norrenor.mobile.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BaseSql {

    protected BaseDBHelper db;
    protected String where;
    protected String selection;
    protected String[] selectionArgs;
    /**
     * One ContentValues is reused by every saveOrUpdate call, so keys put earlier stay unless they
     * are overwritten.
     */
    protected ContentValues values = new ContentValues();

    protected BaseSql(BaseDBHelper db) {
        this.db = db;
    }

    protected int saveOrUpdate(String tableName) {
        return db.insertOrUpdate(tableName, values, where);
    }

    protected int delete(String tableName) {
        // Uses selection and selectionArgs, not where, so a subclass must set those before
        // deleting.
        return db.delete(tableName, selection, selectionArgs);
    }

    protected int total(String table) {
        int size = 0;
        // The cursor is closed before db.close() because query() leaves the database open.
        Cursor cur = db.query(table, where);
        if (cur != null) {
            size = cur.getCount();
            cur.close();
        }
        db.close();
        return size;

    }

    /***
     * 将对象转换为数组
     */
    public byte[] getBytesFromObject(Object record) {
        // Stays null if serialization fails, for example when record is not Serializable.
        byte[] bytes = null;
        try {
            ByteArrayOutputStream bar = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bar);
            oos.writeObject(record);
            bytes = bar.toByteArray();
            oos.close();
            bar.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /***
     * 将字节数组转化为对象
     */
    public Object getObjectFromBytes(byte[] data) {
        // Returns null on any failure, including a null array or a class that cannot be found.
        Object result = null;
        try {
            ByteArrayInputStream bar = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bar);
            result = ois.readObject();
            ois.close();
            bar.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
