/*
 * Names the user_info table and its columns, and builds the CREATE statement that
 * BaseDBHelper.onCreate runs.
 */
package com.norrenor.mobile.db;

public class SqliteTable {
    public static String userTable = "user_info";
    public static String userName = "user_name";
    public static String userinfo = "userinfo";
    protected static String userSQL = "CREATE TABLE " + userTable + " (_ID INTEGER PRIMARY KEY,"+userName +" CHAR(255),"+userinfo+" BLOB);";

}
