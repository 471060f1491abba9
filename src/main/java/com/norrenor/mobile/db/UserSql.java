/*
 * Stores one serialized UserInfo per user in user_info, keyed by the user_name column, which holds
 * the user's UserID.
 */
package com.norrenor.mobile.db;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.norrenor.mobile.entity.UserInfo;

public class UserSql extends BaseSql {

    public UserSql(BaseDBHelper db) {
        super(db);
    }

    /**
     * sqlEscapeString quotes the ID, so a'b becomes 'a''b'; a matching row is updated, otherwise a
     * new one is inserted.
     */
    public int saveOrUpdate(UserInfo userinfo){
        where = SqliteTable.userName+" ="+DatabaseUtils.sqlEscapeString(String.valueOf(userinfo.UserID));
        values.put(SqliteTable.userName,userinfo.UserID);
        values.put(SqliteTable.userinfo, getBytesFromObject(userinfo));
        return super.saveOrUpdate(SqliteTable.userTable);
        }

    /**
     * Returns the first row's deserialized UserInfo; with no rows it returns a new empty UserInfo,
     * and a blob that fails to deserialize gives null.
     */
    public UserInfo query(){
        UserInfo userinfo = new UserInfo();
        where = null;
        Cursor cur = db.query(SqliteTable.userTable,where);
        if (cur != null && cur.getCount() != 0){
            cur.moveToFirst();
            userinfo = (UserInfo)getObjectFromBytes(cur.getBlob(cur.getColumnIndex(SqliteTable.userinfo)));
        }
        if (cur != null) {
            cur.close();
        }

        db.close();
        return userinfo;
    }

    @Override
    public int delete(String userid){
        // Matches on user_name, so userid must be the same UserID string that saveOrUpdate stored
        // there.
        selection = SqliteTable.userName+"=?";
        selectionArgs = new String[]{userid};
        return super.delete(SqliteTable.userTable);
    }}
