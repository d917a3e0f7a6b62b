/*
 * Creates the t_xuetang readings table when the database is first created. onUpgrade does nothing,
 * so the schema stays exactly as created here.
 */
package com.meldedex.wodexuetangjilu.utils.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper extends SQLiteOpenHelper {

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The value is stored as text and the time as an integer, which the tests write as epoch
        // milliseconds.
        db.execSQL("create table t_xuetang(id integer primary key autoincrement, type_index integer,"
                + " type_name text, xue_tang text, write_time integer, bei_zhu text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
