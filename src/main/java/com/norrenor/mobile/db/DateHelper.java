package com.norrenor.mobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses its own user.db file, separate from the one BaseDBHelper opens. The database opened in the
 * constructor stays open until close().
 */
public class DateHelper {

    private static final String TAG = "DateHelper";
    //数据库名称
    private static String DB_NAME = "user.db";
    //数据库版本
    private static int DB_VERSION = 1;
    //创建数据库的helper，和获取数据库
    private SqliteHelper sqliteHelper;
    private SQLiteDatabase sqLiteDatabase;
    public DateHelper(Context context) {
        sqliteHelper = new SqliteHelper(context,DB_NAME,null,DB_VERSION);
        // On first use this runs SqliteHelper.onCreate, which creates the user table.
        sqLiteDatabase = sqliteHelper.getWritableDatabase();
    }
    /**
     * After this call every other method here fails, because the handle is not reopened.
     */
    public void close() {
        //关闭数据库，释放所占用的资源
        sqLiteDatabase.close();
        sqliteHelper.close();
    }
    
    /**
     * insert values at a new row
     * @param user_id column part of the statement
     * @param u_name value
     */
    private void insert(String user_id, String u_name) {
        sqLiteDatabase.execSQL("INSERT INTO user "+user_id+" VALUES '"+u_name+"';");
    }

    /**
     * 保存账号
     * */
    public String saveValue(String str) {
        // str must be a JSON object with id, userId, userName and method. If a key is missing, the
        // JSONException is logged and nothing is inserted.
        try {
            JSONObject jsonObject = new JSONObject(str);
            String  id = jsonObject.getString("id");
            String u_id = jsonObject.getString("userId");
            String u_name = jsonObject.getString("userName");
            String method = jsonObject.getString("method");//获取要执行的方法名
            Log.e("lym",u_id+"------"+u_name+"------"+method);
            // A duplicate _id breaks the primary key, and the SQLException is not caught here.
            sqLiteDatabase.execSQL("INSERT INTO user(_id,userId,userName) VALUES (?,?,?)", new Object[]{id, u_id, u_name});
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Always returns null, whether or not the insert happened.
        return null;
    }
    
    /**
     * select the row with the given _id
     * @param u_id row _id
     * @return cursor the value of the selection
     */
    private Cursor select(String u_id) {
        String getValueSql = "select * from user where _id=?";
        Cursor cursor = sqLiteDatabase.rawQuery(getValueSql, new String[]{u_id});
        return cursor;
    }

    /**
     * 根据id取出值
     * */
    public String getValue(String str) {

        // Returns the stored userName of the row, null when no row matches or the JSON is bad.
        try {
            JSONObject jsonObject = new JSONObject(str);
            String  id = jsonObject.getString("id");
            String callBack = jsonObject.getString("method");//获取要执行的方法名
            Log.e("lym",id+"------"+callBack);
            String currentDate = "SELECT * FROM user where _id=?";
            Cursor currentDatecsr = sqLiteDatabase.rawQuery(currentDate, new String[]{String.valueOf(id)});

            String value = null;
            while (currentDatecsr.moveToNext()){
                value = currentDatecsr.getString(currentDatecsr.getColumnIndex("userName"));
                Log.e("lym",value);
            }
            currentDatecsr.close();
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * update values at a row
     * @param u_id userID
     * @param u_name userName
     */
    private void update(String u_id, String u_name) {
        sqLiteDatabase.execSQL("update user set userName= '"+u_name+"' where userId = "+u_id);
    }

    /**
     * 更新单个值
     * */
    public String updateValue(String str) {

        // Updates by _id. If no row matches, nothing changes and no error is raised. method is
        // read only for logging.
        try {
            JSONObject jsonObject = new JSONObject(str);
            String  id = jsonObject.getString("id");
            String u_name = jsonObject.getString("userName");
            String callBack = jsonObject.getString("method");//获取要执行的方法名
            Log.e("lym",id+"------"+u_name+"------"+callBack);
            String updateSql = "UPDATE user SET userName = ? where _id = ?";
            Log.e("lym",updateSql);
            sqLiteDatabase.execSQL(updateSql, new Object[]{u_name, id});
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * delete the row with the given _id
     * @param _id row _id
     */
    private void delect(String _id) {
    sqLiteDatabase.execSQL("delect from user where _id="+_id);
    }
    
    /**
     * deleteDataBase
     * @param context
     * @return boolean
     */
    public boolean deleteDatabase(Context context) {
        // Removes the whole user.db file and returns false if it did not exist. The handle held
        // here is not closed by this call.
        return context.deleteDatabase(DB_NAME);
    }

    /**
     * 根据id删除值
     * */
    public String deleteValue(String str) {

        // Deletes by _id. As with the other JSON methods, a missing key is logged and the method
        // returns null.
        try {
            JSONObject jsonObject = new JSONObject(str);
            String  id = jsonObject.getString("id");
            String callBack = jsonObject.getString("method");//获取要执行的方法名
            Log.e("lym",id+"------"+callBack);
            String deleteSql = "DELETE FROM user where _id = ?";
            Log.e("lym",deleteSql);
            sqLiteDatabase.execSQL(deleteSql, new Object[]{id});
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}//end DateHelper
