/*
 * Stores per-user search keywords in the t_search_history table of StoreDatabaseHelper's database
 * through one process-wide instance. getInstance must be called first because it also creates the
 * shared helper. Each method then opens the database, runs its query and closes it again before
 * returning.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {
    public static final String SEARCH_HISTORY_TABLE = "t_search_history";
    public static final String USER_ID="userID";
    public static final String HISTORY_KEYWORDS="keyWords";

    private static SearchHistoryManager instance;
    private static StoreDatabaseHelper dbHelper;

    private SearchHistoryManager() {};

    /**
     * Synchronized so that two first callers cannot create two instances. Only the application
     * context is kept, and later calls ignore the context they pass.
     */
    synchronized public static SearchHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryManager();
            dbHelper = new StoreDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }
    /**
     *  保存搜索历史
     */
    synchronized public void saveKeyword(String userid,String keywords){
        // Null or empty keywords are dropped without touching the database.
        if (TextUtils.isEmpty(keywords)){
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //查询有没有保存过这个关键字
        Cursor cursor=db.query(SEARCH_HISTORY_TABLE, null, USER_ID + " = ? and " + HISTORY_KEYWORDS + " = ? ", new String[]{userid,keywords}, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put(HISTORY_KEYWORDS, keywords);
        cv.put(USER_ID,userid);
        // An existing user and keyword pair is rewritten with the same values, so each keyword is
        // stored once per user; a new pair is inserted.
        if (cursor.getCount() > 0) {
            db.update(SEARCH_HISTORY_TABLE, cv, USER_ID + " = ? and " + HISTORY_KEYWORDS + " = ? ", new String[]{userid,keywords});
        } else {
            db.insert(SEARCH_HISTORY_TABLE, null, cv);
        }
        cursor.close();
        db.close();
    }


    /**
     * 清除某个用户的搜索历史
     */
    public void  clearHistory(String userid){
        // Counts the user's rows first and deletes only when there is at least one.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor=db.query(SEARCH_HISTORY_TABLE, null, USER_ID+"=? ",new String[]{userid}, null, null, null);
        if (cursor.getCount()>0){
            db.delete(SEARCH_HISTORY_TABLE, USER_ID + "=? ", new String[]{userid});
        }
        cursor.close();
        db.close();
    }

    /**
     * 搜索历史
     */
    synchronized public List<String> getHistory(String userid){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The query has no ordering clause, so rows come back in SQLite's default order; an
        // unknown user yields an empty list.
        Cursor cursor=db.query(SEARCH_HISTORY_TABLE, null, USER_ID+"=? ",new String[]{userid}, null, null, null);
        List<String>historyList=new ArrayList<>();
        if (cursor.getCount()>0){
            while (cursor.moveToNext()){
                historyList.add(cursor.getString(cursor.getColumnIndex(HISTORY_KEYWORDS)));
            }

        }
        cursor.close();
        db.close();
        return historyList;
    }
}
