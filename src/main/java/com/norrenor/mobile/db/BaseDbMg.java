/*
 * Lazily creates one shared manager that holds a BaseDBHelper built from the application context,
 * and hands out a single UserSql bound to that helper, also created on first request.
 */
package com.norrenor.mobile.db;

import com.norrenor.mobile.MyApplication;

public class BaseDbMg {

    private static BaseDbMg instance = null;
    private UserSql mUserSql;
    private BaseDBHelper db;

    private BaseDbMg() {
        db = new BaseDBHelper(MyApplication.applicationContext);
    }

    public static BaseDbMg getInstance() {
        if (instance == null)
            instance = new BaseDbMg();
        return instance;
    }



    public UserSql getUserSql() {
        if (mUserSql == null)
            mUserSql = new UserSql(db);
        return mUserSql;
    }


}
