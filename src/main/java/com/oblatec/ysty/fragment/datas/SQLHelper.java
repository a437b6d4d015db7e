/*
 * Owns the schema of column.db, whose single table ColumnManage reads and rewrites per category.
 */
package com.oblatec.ysty.fragment.datas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 栏目数据库: table column holds the columns (tabs) of every category. id is the server's column
 * id; _id is the local row key whose sqlite_sequence ColumnDao.clearFeedTable resets.
 */
public class SQLHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "column.db";
    public static final int VERSION = 1;

    public static final String TABLE_COLUMN = "column";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";
    public static final String BALLTYPE = "ballType";
    public static final String CHILDCOLUMNS = "childColumns";
    public static final String COLUMNTYPE = "columnType";

    private final Context context;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        // Keeps the application context, so a helper built with an activity, as ColumnActivity
        // does, does not hold on to that activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no unique constraint on id, so the same server column can appear in several
        // rows; ColumnManage deletes a category before saving it. selected holds 1 or 0, and
        // orderId holds the position within its list.
        db.execSQL("create table if not exists " + TABLE_COLUMN
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ID + " INTEGER, "
                + NAME + " TEXT, "
                + ORDERID + " INTEGER, "
                + SELECTED + " INTEGER, "
                + BALLTYPE + " INTEGER, "
                + CHILDCOLUMNS + " TEXT, "
                + COLUMNTYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
