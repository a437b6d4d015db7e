/*
 * Routes a tapped row of a HeadLinesMulTypeAdapter to a detail screen chosen by the row's type
 * code, packing the row's news or match fields into an Intent, and records opened articles in a
 * local news database. Both intentNewsDetail overloads use the same switch and, once it finishes,
 * call notifyItemChanged for the tapped row. insertData and hasNewsById recreate the helper and
 * DAO whenever they are null, using the context kept by the constructor. Database failures in
 * those two methods are printed and swallowed rather than passed to the caller.
 */
package com.oblatec.ysty.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.news.NewsVideoDetailActivity;
import com.oblatec.ysty.activity.news.VideoWebViewActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.adapter.index.HeadLinesMulTypeAdapter;
import com.oblatec.ysty.db.news.NewsDaoUtils;
import com.oblatec.ysty.db.news.NewsDatabaseHelper;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.TypeObject;

import java.util.List;

public class IntentNewsDetail {
        /**
         * The helper is opened with version 3 in the constructor, insertData and hasNewsById, so a
         * schema version change has to be made in all three places.
         */
        private NewsDaoUtils userDao;
        private NewsDatabaseHelper helper;
        private Context mContext;


    public IntentNewsDetail(Context context) {
        this.mContext = context;
        // 获取NewsDaoUtils的实例
        if (helper == null) {
            helper = new NewsDatabaseHelper(context,
                    NewsDatabaseHelper.dbName, null,3);
        }
        if (userDao == null) {
            userDao = new NewsDaoUtils(context, helper);
    }
    }

    /**
     * Adds a history Article for the news unless one with the same nId is already stored; a null
     * news is ignored.
     */
    public void insertData(News news) {
        if (news == null) {
            return;
        }
        if (helper == null) {
            helper = new NewsDatabaseHelper(mContext,
                    NewsDatabaseHelper.dbName, null,3);
        }
        try {
            if (userDao == null) {
                userDao = new NewsDaoUtils(mContext, helper);
            }
           // A null result and an empty list both count as "not stored", and only then is a new
           // Article written.
           List<Article> articles = userDao.queryById(news.nId);
            if (articles!=null&&articles.size()!=0){
                return;
            }
          // The Article copies title, nId and type, starts unchecked, and videoTime fills both
          // time and duration.
          Article article = new Article();
            article.title=news.title;
            article.nId=news.nId;
            article.checked=false;
            article.aType=news.type;
            article.time=news.videoTime;
            article.duration=news.videoTime;
            userDao.addArticle(article);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Returns false for a null id and also when the lookup throws, so false means either not
     * stored or not known.
     */
    public boolean hasNewsById(Integer id) {
        boolean isHave = false;
        if (id == null) {
            return isHave;
        }
        if (helper == null) {
            helper = new NewsDatabaseHelper(mContext,
                    NewsDatabaseHelper.dbName, null,3);

        }
        try {
            if (userDao == null) {
                userDao = new NewsDaoUtils(mContext, helper);

            }
            isHave = userDao.hasNewsById(id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHave;
    }

    /**
     * s is the row's type code: 1 and 2 open nothing, 4, 5 and 8 open an article, 3 a match, 7 an
     * ad link and 6 a special topic, while other values fall to default. position indexes
     * adapter.getList(), and each branch that opens a screen casts that entry to TypeObject.
     */
    public void intentNewsDetail(Context context, View v, int s, int position, HeadLinesMulTypeAdapter adapter) {
        switch (s) {
            case 1:
            case 2:
                break;
            case 5:
            case 4:
            case 8:
                /*
                 * 文章详情
                 */
                Intent infoIntent = new Intent();


                // nId, isNewsDetailApi and nTitle are set before the target is chosen, so every
                // article screen below receives them.
                infoIntent.putExtra("nId", ((TypeObject) adapter.getList().get(position)).news.nId);
                infoIntent.putExtra("isNewsDetailApi", true);
                infoIntent.putExtra("nTitle", ((TypeObject) adapter.getList().get(position)).news.title);
                // Type 5 is a video, whose cNId is "v" plus nId; for example nId 42 gives "v42".
                if (s == 5) {

                    infoIntent.putExtra("cNId", "v" + ((TypeObject) adapter.getList().get(position)).news.nId);

                    infoIntent.setClass(context, NewsVideoDetailActivity.class);
                    context.startActivity(infoIntent);
                } else {
                    // An ad row starts a screen only when agitateMode is 2 or 3; any other mode
                    // starts nothing, though the row is still notified below.
                    if (((TypeObject) adapter.getList().get(position)).news.isAdvert) {//判断是不是广告
                        if ( ((TypeObject) adapter.getList().get(position)).news.agitateMode==2||  ((TypeObject) adapter.getList().get(position)).news.agitateMode==3){
                            infoIntent.putExtra("playName", "示例运动");
                            infoIntent.putExtra("URL", ( ((TypeObject) adapter.getList().get(position)).news.targetUrl));
                            infoIntent.setClass(context, WebViewOtherActivity.class);
                            context.startActivity(infoIntent);
                        }
                    }else {
                        // A plain article's cNId is "n", nId, "/", leaveMsg joined; for example
                        // nId 42 with leaveMsg 7 gives "n42/7".
                        infoIntent.putExtra("cNId", "n" + ((TypeObject) adapter.getList().get(position)).news.nId + "/" + ((TypeObject) adapter.getList().get(position)).news.leaveMsg);
                        infoIntent.putExtra("pictrue", ((TypeObject) adapter.getList().get(position)).news.headerPic);
                        infoIntent.setClass(context, WebViewNewsDetailActivity.class);
                        context.startActivity(infoIntent);

                        // This is the News object held in the adapter's list, so setting type 6
                        // changes the row's own data as well as the aType of the stored Article.
                        News news  = ((TypeObject) adapter.getList().get(position)).news;
                        news.type = 6;
                        insertData(news);
                    }
                }
                break;
            case 3:
                /*
                 * 比赛详情
                 */
                Intent matchIntent = new Intent();
                // teamId is filled from gameId and columnId from competionId; the whole appMatch
                // goes in as "homeaway", so its type has to remain one Intent.putExtra accepts,
                // such as Serializable or Parcelable.
                matchIntent.putExtra("teamId", ((TypeObject) adapter.getList().get(position)).appMatch.gameId);
                matchIntent.putExtra("ballType", ((TypeObject) adapter.getList().get(position)).appMatch.type);
                matchIntent.putExtra("columnId", ((TypeObject) adapter.getList().get(position)).appMatch.competionId);
                matchIntent.putExtra("homeaway", ((TypeObject) adapter.getList().get(position)).appMatch);
JLog.i("---gameId---"+((TypeObject) adapter.getList().get(position)).appMatch.gameId);
                JLog.i("---type---"+((TypeObject) adapter.getList().get(position)).appMatch.type);

                JLog.i("---competionId---"+((TypeObject) adapter.getList().get(position)).appMatch.competionId);
                JLog.i("---chatRoomName---"+((TypeObject) adapter.getList().get(position)).appMatch.chatRoomName);
                JLog.i("---liveRoomName---"+((TypeObject) adapter.getList().get(position)).appMatch.liveRoomName);
                matchIntent.setClass(context, MatchsDetailsActivity.class);

                context.startActivity(matchIntent);
                break;
            case 7:

                News news = ((TypeObject) adapter.getList().get(position)).news;
                // The ad link screen opens only for a non-null, non-empty link; otherwise a toast
                // is shown and no screen starts.
                if (news.link != null && !news.link.isEmpty()) {
                    Intent adIntent = new Intent();
                    adIntent.putExtra("link", news.link);
                    adIntent.setClass(context, VideoWebViewActivity.class);
                    context.startActivity(adIntent);
                }else {
                    ToastUtils.show(context, "对不起，暂无广告链接");
                }
                break;
            case 6:
                TypeObject typeObject = (TypeObject) adapter.getData().get(position);
                Intent specialIntent = new Intent();

                specialIntent.putExtra("nId", ((TypeObject) adapter.getList().get(position)).news.nId);
                specialIntent.putExtra("isNewsDetailApi", true);
                specialIntent.putExtra("nTitle", ((TypeObject) adapter.getList().get(position)).news.title);

                // Unlike a plain article, the special topic's cNId has no "/leaveMsg" part; for
                // example nId 42 gives "n42".
                specialIntent.putExtra("cNId", "n" + ((TypeObject) adapter.getList().get(position)).news.nId);
                // The forum comment is added under the key "33" only when the row has a forumBBS.
                if (((TypeObject) adapter.getList().get(position)).forumBBS != null) {
                    specialIntent.putExtra("33", ((TypeObject) adapter.getList().get(position)).forumBBS.comment);
                }
                specialIntent.putExtra("pictrue",  ((TypeObject) adapter.getList().get(position)).news.headerPic);
                specialIntent.setClass(context, WebViewNewsDetailActivity.class);
                context.startActivity(specialIntent);

                // As with plain articles, the topic is recorded after its news type is set to 6 in
                // the list entry.
                news  = ((TypeObject) adapter.getList().get(position)).news;
                news.type = 6;
                insertData(news);

                break;
            default:

                break;

        }
        // Reached by every type code, including 1, 2 and unknown ones, so the adapter rebinds the
        // tapped row after any tap.
        adapter.notifyItemChanged(position);
    }

    /**
     * Same routing as above, except that match details receive the given matchs (not the row's own
     * match) under "homeaway", and position -1 is tolerated only for article types.
     */
    public void intentNewsDetail(Context context, View v, int s, int position, HeadLinesMulTypeAdapter adapter,Matchs matchs) {
        // The branches match the first overload line for line, so a routing change made there
        // usually needs the same change here.
        switch (s) {
            case 1:
            case 2:
                break;
            case 5:
            case 4:
            case 8:
                // Returning here also skips the notifyItemChanged at the end, since -1 names no
                // adapter row.
                if (position==-1){
                    return;
                }
                /*
                 * 文章详情
                 */
                Intent infoIntent = new Intent();


                infoIntent.putExtra("nId", ((TypeObject) adapter.getList().get(position)).news.nId);
                infoIntent.putExtra("isNewsDetailApi", true);
                infoIntent.putExtra("nTitle", ((TypeObject) adapter.getList().get(position)).news.title);
                if (s == 5) {

                    infoIntent.putExtra("cNId", "v" + ((TypeObject) adapter.getList().get(position)).news.nId);

                    infoIntent.setClass(context, NewsVideoDetailActivity.class);
                    context.startActivity(infoIntent);
                } else {
                    if (((TypeObject) adapter.getList().get(position)).news.isAdvert) {//判断是不是广告
                        if ( ((TypeObject) adapter.getList().get(position)).news.agitateMode==2||  ((TypeObject) adapter.getList().get(position)).news.agitateMode==3){
                            infoIntent.putExtra("playName", "示例运动");
                            infoIntent.putExtra("URL", ( ((TypeObject) adapter.getList().get(position)).news.targetUrl));
                            infoIntent.setClass(context, WebViewOtherActivity.class);
                            context.startActivity(infoIntent);
                        }
                    } else {
                        infoIntent.putExtra("cNId", "n" + ((TypeObject) adapter.getList().get(position)).news.nId + "/" + ((TypeObject) adapter.getList().get(position)).news.leaveMsg);
                        infoIntent.putExtra("pictrue", ((TypeObject) adapter.getList().get(position)).news.headerPic);
                        infoIntent.setClass(context, WebViewNewsDetailActivity.class);
                        context.startActivity(infoIntent);
                        News news  = ((TypeObject) adapter.getList().get(position)).news;
                        news.type = 6;
                        insertData(news);
                    }
                }
                break;
            case 3:
                /*
                 * 比赛详情
                 */
                Intent matchIntent = new Intent();
                matchIntent.putExtra("teamId", ((TypeObject) adapter.getList().get(position)).appMatch.gameId);
                matchIntent.putExtra("ballType", ((TypeObject) adapter.getList().get(position)).appMatch.type);
                matchIntent.putExtra("columnId", ((TypeObject) adapter.getList().get(position)).appMatch.competionId);

                // The ids above still come from the row's appMatch while "homeaway" carries
                // matchs, so both describe the screen's data; matchs has to be non-null because
                // its room names are read below.
                matchIntent.putExtra("homeaway", matchs);
                JLog.i("---gameId---"+((TypeObject) adapter.getList().get(position)).appMatch.gameId);
                JLog.i("---type---"+((TypeObject) adapter.getList().get(position)).appMatch.type);

                JLog.i("---competionId---"+((TypeObject) adapter.getList().get(position)).appMatch.competionId);
                JLog.i("---chatRoomName---"+matchs.chatRoomName);
                JLog.i("---liveRoomName---"+matchs.liveRoomName);
                matchIntent.setClass(context, MatchsDetailsActivity.class);

                context.startActivity(matchIntent);
                break;
            case 7:

                // Same rule as the first overload: only a non-empty link opens a screen.
                News news = ((TypeObject) adapter.getList().get(position)).news;
                if (news.link != null && !news.link.isEmpty()) {
                    Intent adIntent = new Intent();
                    adIntent.putExtra("link", news.link);
                    adIntent.setClass(context, VideoWebViewActivity.class);
                    context.startActivity(adIntent);
                }else {
                    ToastUtils.show(context, "对不起，暂无广告链接");
                }
                break;
            case 6:
                TypeObject typeObject = (TypeObject) adapter.getData().get(position);
                Intent specialIntent = new Intent();

                specialIntent.putExtra("nId", ((TypeObject) adapter.getList().get(position)).news.nId);
                specialIntent.putExtra("isNewsDetailApi", true);
                specialIntent.putExtra("nTitle", ((TypeObject) adapter.getList().get(position)).news.title);

                specialIntent.putExtra("cNId", "n" + ((TypeObject) adapter.getList().get(position)).news.nId);
                if (((TypeObject) adapter.getList().get(position)).forumBBS != null) {
                    specialIntent.putExtra("33", ((TypeObject) adapter.getList().get(position)).forumBBS.comment);
                }
                specialIntent.putExtra("pictrue",  ((TypeObject) adapter.getList().get(position)).news.headerPic);
                specialIntent.setClass(context, WebViewNewsDetailActivity.class);
                context.startActivity(specialIntent);
                // The topic's news is given type 6 in the list and then recorded through
                // insertData.
                news  = ((TypeObject) adapter.getList().get(position)).news;
                news.type = 6;
                insertData(news);
                break;
            default:

                break;

        }
        // Every path that reaches the end of the switch notifies the row, including types 1 and 2.
        adapter.notifyItemChanged(position);
    }
}
