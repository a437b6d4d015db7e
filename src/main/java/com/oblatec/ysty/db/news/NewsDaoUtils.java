/*
 * Reads, inserts and deletes article rows in the table named by NewsDatabaseHelper. One writable
 * database is opened in the constructor and every method uses it. Queries build their WHERE
 * clauses by joining column names and numbers into strings. Each query copies the _id, nId, title,
 * time and aType of every cursor row into Article objects; duration is written on insert but not
 * read back. Each query method closes its cursor before returning.
 */
package com.oblatec.ysty.db.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

public class NewsDaoUtils {
    private Context mContent;
    private NewsDatabaseHelper mdbHelper;
    private SQLiteDatabase db;

    public NewsDaoUtils(Context content, NewsDatabaseHelper dbHelper) {
        mContent = content;
        mdbHelper = dbHelper;
        // Opening the database here means the constructor may create or upgrade it through the
        // helper's onCreate or onUpgrade.
        db = mdbHelper.getWritableDatabase();
    }

    //通过帖子Id，查找文章
    public List<Article> queryById(int newsId) {
        Article article = new Article();
        List<Article> articles = new ArrayList<>();
        // nId is declared as text, so SQLite converts the number in this clause to text before
        // comparing; newsId 7 matches a row whose nId is "7".
        Cursor cursor = db.query(mdbHelper.tableName, null, "nId" + " = " + newsId, null, null, null, null);
        // moveToFirst returns false on an empty result, so no matching rows gives an empty list
        // instead of a read from an unpositioned cursor.
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                int nid = cursor.getInt(cursor.getColumnIndex("nId"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                long add_time = cursor.getInt(cursor.getColumnIndex("time"));
                int aType = cursor.getInt(cursor.getColumnIndex("aType"));
                article.id = id;
                article.nId = nid;
                article.title = title;
                article.time = add_time;
                article.aType = aType;
                articles.add(article);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return articles;

    }

    /**
     * 判断帖子id是否存在
     */
    public boolean hasNewsById(int newsid) {
        Cursor cursor = db.query(mdbHelper.tableName, null, "nId" + " = " + newsid, null, null, null, null);
        // A new cursor sits before the first row, so the first moveToNext succeeds exactly when at
        // least one row matched.
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists == true ? true : false;
    }

    //添加文章
    public void addArticle(Article article) {
        ContentValues cv = new ContentValues();
        cv.put("nId", article.nId);
        cv.put("title", article.title);
        cv.put("time", article.time);
        cv.put("aType", article.aType);
        cv.put("duration",article.duration);
        // nId is UNIQUE; for a duplicate, insert returns -1 and adds no row instead of throwing.
        db.insert(mdbHelper.tableName, null, cv);
    }

    public void updateNews(News news) {

    }

    public void queryNews(News news) {

    }

    //删除某个帖子的数据
    public void delNewsById(Integer uId, int nId) {
        // Only rows matching both the user and the post are removed; a null uId turns into "uId
        // =null", which matches no row.
        db.delete(mdbHelper.tableName, "uId =" + uId + " and " + "nId = " + nId, null);
    }

    //按nId删除列表中的文章
    public void delectDatas(List<Article> notSelectDatas) {
        // Runs one delete statement per article, each on its own; an empty list deletes nothing.
        for (int i = 0; i < notSelectDatas.size(); i++) {
            db.delete(mdbHelper.tableName, "nId =" + notSelectDatas.get(i).nId, null);
        }
    }

    /**
     * 通过用户ID，删除该用户的所有数据
     */
    public void delAll(int uid) {
        db.delete(mdbHelper.tableName, "uId =" + uid, null);
    }

    /**
     * 通过用户ID获取该用户的文章记录
     */
    public List<Article> queryAll(int uid) {
        List<Article> articles = new ArrayList<>();
        // Rows of every aType come back for this user, in whatever order SQLite yields, since no
        // orderBy is passed.
        Cursor cursor = db.query(mdbHelper.tableName, null, "uId=" + uid, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Article article = new Article();
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                int nid = cursor.getInt(cursor.getColumnIndex("nId"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                long add_time = cursor.getLong(cursor.getColumnIndex("time"));
                int aType = cursor.getInt(cursor.getColumnIndex("aType"));
                article.id = id;
                article.nId = nid;
                article.title = title;
                article.time = add_time;
                article.aType = aType;
                articles.add(article);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return articles;
    }
    /**
     * 通过文章类型获取文章记录
     */
    public List<Article> queryAllByType(int aType) {
        List<Article> articles = new ArrayList<>();
        // Filters on type alone, so rows of every user are returned.
        Cursor cursor = db.query(mdbHelper.tableName, null, "aType=" + aType, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Article article = new Article();
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                int nid = cursor.getInt(cursor.getColumnIndex("nId"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                long add_time = cursor.getInt(cursor.getColumnIndex("time"));
                int articleType = cursor.getInt(cursor.getColumnIndex("aType"));
                article.id = id;
                article.nId = nid;
                article.title = title;
                article.time = add_time;
                article.aType = articleType;
                articles.add(article);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return articles;
    }

}
