/*
 * Defines the SQLite schema for the article table and creates it on first open. On any version
 * change it drops the table and builds it again, so stored rows are lost.
 */
package com.oblatec.ysty.db.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsDatabaseHelper extends SQLiteOpenHelper {

    private Context mContext;
    public static String dbName = "yys_newsdetail.db";
    public static Integer dbVersion = 1;
    public static String tableName = "tb_article";

    /**
     * nId is UNIQUE and NOT NULL, so each post id can be stored only once; _id autoincrements.
     */
    private final String CREATE_TABLE = "create table " + tableName + " " + "(_id integer primary key "
            + "autoincrement," + "nId text not null UNIQUE," + "title text," + "time integer,"
            + "uId integer," + "aType integer, duration integer);";

    /**
     * The file name and version passed here decide which database opens; this class does not apply
     * the static dbName and dbVersion itself.
     */
    public NewsDatabaseHelper(Context context,String name, SQLiteDatabase.CursorFactory factory,
                                 Integer version) {
        super(context,name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists tb_article");
        onCreate(db);
    }
}
