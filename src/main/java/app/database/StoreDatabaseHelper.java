/*
 * Opens the app's version 1 SQLite database and creates its tables on first use: two upload tables
 * and the search history table whose userID and keyWords columns SearchHistoryManager reads and
 * writes.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StoreDatabaseHelper extends SQLiteOpenHelper{
    public StoreDatabaseHelper(Context context) {
        // Version 1; a higher number would make SQLiteOpenHelper call onUpgrade on existing
        // installs.
        super(context, "xianshangzhanggui.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建上传任务表
        db.execSQL("create table t_resuamable_upload ( id integer primary key autoincrement, user_id text,title text , is_sync text, video_duration text,add_time text,spare_first text, spare_second text, spare_third text)");
        //上传文件表
        db.execSQL("create table t_resuamable_upload_file ( id integer primary key autoincrement, task_id text , local_file_path text , oss_save_file_path text,is_upload text,spare_first text, spare_second text, spare_third text)");
        //搜索历史表
        db.execSQL("create table t_search_history(id integer primary key autoincrement,  userID integer,  type integer, keyWords text )");


        // With the old and new versions both 1, the upgrade loop runs zero times.
        onUpgrade(db, 1, 1);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //暂无升级操作
        for (int i=oldVersion;i<newVersion;i++){
        }
    }
}
