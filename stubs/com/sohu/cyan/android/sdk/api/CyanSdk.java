// Stand-in for the Sohu Changyan comments SDK (com.sohu.cyan.android.sdk), written for this app:
// own code, not the library's. The comments service is kept on the device: the signed-in account,
// each topic (by its source id) and each topic's comments live in SharedPreferences as Gson.
// Callbacks are answered on the main thread.
package com.sohu.cyan.android.sdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CyanSdk {

    private static CyanSdk instance;

    private final Context app;
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private CyanSdk(Context context) {
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences("cyan_sdk", Context.MODE_PRIVATE);
    }

    /** one instance per application (a new application, as each test has, gets its own) */
    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new CyanSdk(context);
        }
        return instance;
    }

    /**
     * Signs the account in; it needs the user id and name.
     */
    public void setAccountInfo(final AccountInfo accountInfo, final CallBack callBack) {
        if (!StringUtil.isNotEmpty(accountInfo.isv_refer_id) || !StringUtil.isNotEmpty(accountInfo.nickname)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.error(new CyanException(1, "isv_refer_id and nickname are required"));
                }
            });
            return;
        }
        prefs.edit().putString("account", gson.toJson(accountInfo)).apply();
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    public void logOut() throws CyanException {
        prefs.edit().remove("account").apply();
    }

    /**
     * null while no account is signed in.
     */
    public String getAccessToken() {
        AccountInfo account = account();
        return account == null ? null : "cy_" + account.isv_refer_id;
    }

    /**
     * Finds the topic of topicSourceId (made on first load) and answers its newest pageSize comments.
     */
    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId,
                          int pageSize, int hotSize, String orderBy, String scope, int subSize, int depth,
                          final CyanRequestListener<TopicLoadResp> listener) {
        long topicId = prefs.getLong("topic:" + topicSourceId, 0);
        if (topicId == 0) {
            topicId = nextId();
            prefs.edit().putLong("topic:" + topicSourceId, topicId).putBoolean("topic_id:" + topicId, true).apply();
        }
        List<Comment> all = comments(topicId);
        final TopicLoadResp resp = new TopicLoadResp();
        resp.topic_id = topicId;
        resp.cmt_sum = all.size();
        resp.comments = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && resp.comments.size() < pageSize; i--) {
            resp.comments.add(all.get(i));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    /**
     * Adds a comment of the signed-in account to a topic that loadTopic has made.
     *
     * @throws CyanException when no account is signed in
     */
    public void submitComment(long topicId, String content, long replyId, String attachUrl, int from, float score,
                              String metadata, final CyanRequestListener<SubmitResp> listener) throws CyanException {
        AccountInfo account = account();
        if (account == null) {
            throw new CyanException(2, "请先登录");
        }
        if (!prefs.getBoolean("topic_id:" + topicId, false)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailed(new CyanException(3, "话题不存在"));
                }
            });
            return;
        }
        Comment comment = new Comment();
        comment.comment_id = nextId();
        comment.content = content;
        comment.reply_id = replyId;
        comment.create_time = System.currentTimeMillis();
        comment.passport = new Passport();
        comment.passport.isv_refer_id = account.isv_refer_id;
        comment.passport.nickname = account.nickname;
        comment.passport.img_url = account.img_url;
        List<Comment> list = comments(topicId);
        list.add(comment);
        prefs.edit().putString("comments:" + topicId, gson.toJson(list)).apply();
        final SubmitResp resp = new SubmitResp();
        resp.id = comment.comment_id;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    /**
     * Counts by topicId, or by topicSourceId when topicId is 0; a topic never loaded has 0.
     */
    public void getCommentCount(String topicSourceId, String topicUrl, long topicId,
                                final CyanRequestListener<TopicCountResp> listener) {
        if (topicId == 0) {
            topicId = prefs.getLong("topic:" + topicSourceId, 0);
        }
        final TopicCountResp resp = new TopicCountResp();
        resp.count = comments(topicId).size();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    /**
     * Shows the topic's comments, newest first, in a dialog.
     */
    public void viewComment(String topicSourceId, String topicTitle, Context context) {
        List<Comment> all = comments(prefs.getLong("topic:" + topicSourceId, 0));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(topicTitle)
                .setPositiveButton(android.R.string.ok, null);
        if (all.isEmpty()) {
            builder.setMessage("暂无评论");
        } else {
            String[] items = new String[all.size()];
            for (int i = 0; i < items.length; i++) {
                Comment c = all.get(items.length - 1 - i);
                items[i] = c.passport.nickname + "：" + c.content;
            }
            builder.setItems(items, null);
        }
        builder.show();
    }

    private AccountInfo account() {
        return gson.fromJson(prefs.getString("account", null), AccountInfo.class);
    }

    private List<Comment> comments(long topicId) {
        List<Comment> list = gson.fromJson(prefs.getString("comments:" + topicId, null),
                new TypeToken<List<Comment>>() {
                }.getType());
        return list == null ? new ArrayList<Comment>() : list;
    }

    /** Ids of topics and comments, from one counter. */
    private long nextId() {
        long id = prefs.getLong("seq", 0) + 1;
        prefs.edit().putLong("seq", id).apply();
        return id;
    }
}
