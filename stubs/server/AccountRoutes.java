/*
 * Serves the account routes: each handler takes the parsed Request and the shared Store, reads and
 * writes JSON records in named collections, and returns through Reply (single, lis, lisPage, page
 * or fail). Handlers for the signed-in account start with Reply.account(req, store). Registration
 * and password change need a code that sendVerificationcode has first put in store.codes, and the
 * code is removed once one of them succeeds. Sign-in puts a fresh token into store.sessions, and
 * loginOut removes it; both maps are changed only under synchronized(store). The person-centre
 * lists merge postComments and newsComments into one shape through comments(), join them to
 * accounts, posts, news and videos, then sort newest first before paging.
 */
package server;

import static server.Store.num;
import static server.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the stand-in for the app's backend: the handlers of the account routes (see Routes).
 * Own collections: accounts, cities (cId to cityName for updateMyInfo), functions, apkInfos,
 * reports, recommendTopics (ids of ForumRoutes' sports), bbsAttentions (saveUserandBbsId), praises
 * (userId with postId or commentId, a postComments id), liveTokens, appOpens. The "my ..." lists read NewsRoutes'
 * favorites/news/videos/newsComments and ForumRoutes' posts/postComments.
 */
class AccountRoutes {

    /** Y币 a new account gets ("注册成功，奖励已发放到您的账户") */
    private static final int REGISTER_REWARD = 1000;
    private static final String UPLOADS = BackendServer.HOST + BackendServer.PREFIX + "uploadFiles/";
    private static final Random RANDOM = new Random();

    // ---- version, side menu, device ----

    /** the newest ApkInfo when it is newer than the app's versionNum, else no result (no prompt) */
    static Object checkApkVersion(Request req, Store store) {
        JsonObject newest = null;
        for (JsonObject apk : store.all("apkInfos")) {
            if (newest == null || compareVersions(apk.get("versionNum").getAsString(), newest.get("versionNum").getAsString()) > 0) {
                newest = apk;
            }
        }
        String current = req.param("versionNum");
        if (newest != null && current != null && compareVersions(newest.get("versionNum").getAsString(), current) <= 0) {
            newest = null;
        }
        return Reply.single(newest);
    }

    static Object getFunctionList(Request req, Store store) {
        List<JsonObject> functions = new ArrayList<>(store.all("functions"));
        functions.sort(Comparator.comparingLong(f -> num(f, "sort")));
        return Reply.lis(functions);
    }

    static Object oneOpenApp(Request req, Store store) {
        JsonObject open = store.add("appOpens", "id", Store.fields(req, "platform", "os", "token", "version", "imei",
                "uid", "channel", "secretKey", "registrationId"));
        JsonObject first = new JsonObject();
        first.addProperty("code", 1);
        first.addProperty("msg", "success");
        first.addProperty("currTime", String.valueOf(System.currentTimeMillis()));
        first.addProperty("token", req.param("token"));
        first.addProperty("result", open.get("id").getAsString());
        List<JsonObject> list = new ArrayList<>();
        list.add(first);
        return Reply.lis(list);
    }

    // ---- sign in, register, codes, password ----

    static Object login(Request req, Store store) {
        JsonObject account = store.one("accounts", "userName", req.param("userName"));
        if (account == null || req.param("password") == null || !req.param("password").equals(str(account, "password"))) {
            return Reply.fail(0, "用户名或密码错误");
        }
        return signIn(account, store);
    }

    static Object loginOut(Request req, Store store) {
        Reply.account(req, store);
        synchronized (store) {
            store.sessions.remove(req.token);
        }
        return Reply.single(true);
    }

    /** appUser/register: answers a text */
    static Object register(Request req, Store store) {
        Object refused = refuseRegister(req, store);
        if (refused != null) {
            return refused;
        }
        addAccount(req, store);
        return Reply.single("注册成功");
    }

    /** appUser/registerUser: answers the new account, signed in */
    static Object register1(Request req, Store store) {
        Object refused = refuseRegister(req, store);
        if (refused != null) {
            return refused;
        }
        return signIn(addAccount(req, store), store);
    }

    /** stores a fresh 4-digit code for the phone and prints it in place of the text message */
    static Object sendVerificationcode(Request req, Store store) {
        String phone = req.param("userName");
        if (phone == null) {
            return Reply.fail(0, "手机号不能为空");
        }
        boolean taken = store.one("accounts", "userName", phone) != null;
        if ("1".equals(req.param("type")) && taken) {
            return Reply.fail(0, "该手机号已注册");
        }
        if ("2".equals(req.param("type")) && !taken) {
            return Reply.fail(0, "该手机号未注册");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (store) {
            store.codes.put(phone, code);
        }
        System.out.println("验证码 " + phone + ": " + code);
        return Reply.single("发送成功");
    }

    static Object checkVerificationcode(Request req, Store store) {
        if (!codeMatches(req, store)) {
            return Reply.fail(0, "验证码错误");
        }
        return Reply.single("验证成功");
    }

    static Object updatePassword(Request req, Store store) {
        JsonObject account = store.one("accounts", "userName", req.param("userName"));
        if (account == null) {
            return Reply.fail(0, "该手机号未注册");
        }
        if (!codeMatches(req, store)) {
            return Reply.fail(0, "验证码错误");
        }
        if (req.param("password") == null) {
            return Reply.fail(0, "密码不能为空");
        }
        synchronized (store) {
            account.addProperty("password", req.param("password"));
            account.addProperty("modifyDate", System.currentTimeMillis());
            store.codes.remove(req.param("userName"));
        }
        return Reply.single("修改成功");
    }

    // ---- the signed-in account ----

    static Object getInfo(Request req, Store store) {
        return Reply.single(view(Reply.account(req, store), store));
    }

    static Object getEditPersonInfo(Request req, Store store) {
        return Reply.single(view(Reply.account(req, store), store));
    }

    static Object getPersonMoney(Request req, Store store) {
        return Reply.single(view(Reply.account(req, store), store));
    }

    /** sets the fields the form sends (one at a time from PersonEditActivity) */
    static Object updatePersonInfo(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject sent = Store.fields(req, "nickName", "gender", "cId", "birthday", "headerPic");
        synchronized (store) {
            for (String name : sent.keySet()) {
                account.add(name, sent.get(name));
            }
            if (sent.has("cId")) {
                JsonObject city = store.one("cities", "cId", sent.get("cId").getAsString());
                account.addProperty("cityName", city == null ? null : str(city, "cityName"));
            }
            account.addProperty("modifyDate", System.currentTimeMillis());
        }
        return Reply.single(!sent.keySet().isEmpty());
    }

    // ---- uploads: answers urls the app uses as they are (headerPic, a post's postImg) ----

    static Object uploadMyHeader(Request req, Store store) throws java.io.IOException {
        Request.Upload upload = req.files.get("images");
        if (upload == null) {
            return Reply.fail(0, "上传失败");
        }
        return Reply.single(UPLOADS + store.save(upload));
    }

    /** the stored files' urls, comma-separated (SportsPostBean.postImg) */
    static Object uploadPictures(Request req, Store store) throws java.io.IOException {
        if (req.files.isEmpty()) {
            return Reply.fail(0, "上传失败");
        }
        List<String> urls = new ArrayList<>();
        for (Request.Upload upload : req.uploads) {
            urls.add(UPLOADS + store.save(upload));
        }
        return Reply.single(String.join(",", urls));
    }

    // ---- live chat, report, recommended attention ----

    static Object getToken(Request req, Store store) {
        JsonObject token = Store.fields(req, "userId", "userName", "portraitUri");
        token.addProperty("userId", req.param("userId"));
        token.addProperty("token", UUID.randomUUID().toString());
        store.add("liveTokens", "id", token);
        JsonObject rong = new JsonObject();
        rong.addProperty("code", 200);
        rong.addProperty("userId", req.param("userId"));
        rong.addProperty("token", str(token, "token"));
        return Reply.single(rong);
    }

    static Object report(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject report = Store.fields(req, "commentId", "type", "reportReason", "reportTypeId");
        report.addProperty("userId", num(account, "uId"));
        return Reply.single(store.add("reports", "id", report));
    }

    static Object getBbssportsList(Request req, Store store) {
        return Reply.lis(store.all("recommendTopics"));
    }

    /** bbsIds "3,7,12": the user's chosen topics */
    static Object saveUserandBbsId(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        if (req.param("bbsIds") == null) {
            return Reply.fail(0, "请选择赛事");
        }
        for (String id : req.param("bbsIds").split(",")) {
            long uId = num(account, "uId");
            if (id.trim().isEmpty() || store.where("bbsAttentions", "userId", uId).stream().anyMatch(a -> same(a, "bbsId", id.trim()))) {
                continue;
            }
            JsonObject attention = new JsonObject();
            attention.addProperty("userId", uId);
            attention.addProperty("bbsId", Long.parseLong(id.trim()));
            store.add("bbsAttentions", "id", attention);
        }
        return Reply.single("关注成功");
    }

    // ---- person centre lists (BaseLisResult, paged by pageNumber) ----

    /** 我的评论: MyComments */
    static Object getUserMyComment(Request req, Store store) {
        long me = num(Reply.account(req, store), "uId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments(store)) {
            if (num(c, "user") != me) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", num(c, "id"));
            item.addProperty("userName", name(user(store, me)));
            item.addProperty("userHeadImg", str(user(store, me), "headerPic"));
            item.addProperty("createTime", num(c, "time"));
            item.addProperty("commentContent", str(c, "content"));
            item.addProperty("commentType", num(c, "type"));
            item.add("typeViewModels", target(store, c));
            item.addProperty("postId", num(c, "target"));
            item.addProperty("commentUser", me);
            addPraises(item, store, c);
            out.add(item);
        }
        return Reply.lisPage(newestFirst(out, "createTime"), req);
    }

    /** 我的帖子: MyPostBean (the same route answers getFrumList's Forumc, see the report) */
    static Object getMyPostComment(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        long me = num(account, "uId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : store.where("posts", "createUser", me)) {
            long id = num(post, "id");
            List<JsonObject> praisers = praisers(store, "postId", id);
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("createUserName", name(account));
            item.addProperty("userHeadImg", str(account, "headerPic"));
            item.addProperty("title", str(post, "postName"));
            item.addProperty("createTime", num(post, "createTime"));
            item.addProperty("projectName", str(post, "projectName"));
            item.addProperty("commentNum", countComments(store, 1, id));
            item.addProperty("praiseNum", praisers.size());
            item.add("praiseModels", Store.array(praisers));
            out.add(item);
        }
        return Reply.lisPage(newestFirst(out, "createTime"), req);
    }

    /**
     * 回复我的: MyReplyActicle, what others wrote to me: replyType 1 a comment on my post (its text as
     * "my" part), 2 a reply to my post comment, 3 to my news comment, 4 to my video comment
     */
    static Object getMyReply(Request req, Store store) {
        long me = num(Reply.account(req, store), "uId");
        List<JsonObject> all = comments(store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) {
            long type = num(c, "type");
            String mine;
            long replyType;
            JsonObject parent = c.has("parent") ? find(all, str(c, "source"), num(c, "parent")) : null;
            if (num(c, "user") == me) {
                continue;
            } else if (parent != null) {
                if ((c.has("toUser") ? num(c, "toUser") : num(parent, "user")) != me) {
                    continue;
                }
                mine = str(parent, "content");
                replyType = type == 2 ? 3 : type == 3 ? 4 : 2;
            } else if ("post".equals(str(c, "source")) && type == 1 && !c.has("parent")) {
                JsonObject post = store.one("posts", "id", num(c, "target"));
                if (post == null || num(post, "createUser") != me) {
                    continue;
                }
                mine = str(post, "postContent");
                replyType = 1;
            } else {
                continue;
            }
            JsonObject replier = user(store, num(c, "user"));
            JsonObject item = new JsonObject();
            item.addProperty("headerImg", str(replier, "headerPic"));
            item.addProperty("userName", name(replier));
            item.addProperty("createTime", num(c, "time"));
            item.addProperty("commentContent", mine);
            item.addProperty("replyContent", str(c, "content"));
            item.addProperty("replyType", replyType);
            item.addProperty("postTitle", str(target(store, c), "title"));
            item.addProperty("postId", num(c, "target"));
            out.add(item);
        }
        return Reply.lisPage(newestFirst(out, "createTime"), req);
    }

    /** 赞我的: PraiseMeBean, one row per like of my comments; id is the comment's (selectByPraise) */
    static Object getMyCommentLikeMe(Request req, Store store) {
        long me = num(Reply.account(req, store), "uId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : comments(store)) {
            if ("post".equals(str(c, "source")) && num(c, "user") == me) {
                mine.add(c);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject praise : store.all("praises")) {
            JsonObject c = find(mine, "post", praise.has("commentId") ? num(praise, "commentId") : -1);
            if (c == null) {
                continue;
            }
            JsonObject liker = user(store, num(praise, "userId"));
            JsonObject item = new JsonObject();
            item.addProperty("id", num(c, "id"));
            item.addProperty("commentContent", str(c, "content"));
            item.addProperty("commentType", num(c, "type"));
            item.addProperty("uId", num(praise, "userId"));
            item.addProperty("uName", name(liker));
            item.addProperty("userHeadImg", str(liker, "headerPic"));
            item.addProperty("createTime", num(praise, "createTime"));
            item.addProperty("praiseNum", praisers(store, "commentId", num(c, "id")).size());
            out.add(item);
        }
        return Reply.lisPage(newestFirst(out, "createTime"), req);
    }

    /** who liked the comment: PraiseModelsBean */
    static Object selectByPraise(Request req, Store store) {
        return Reply.lis(praisers(store, "commentId", req.param("commentId")));
    }

    // ---- the older person lists (BaseListResult<ComprehensiveActicle>, pageSize/pageNumber) ----

    /** 我的评论 */
    static Object getMyComment(Request req, Store store) {
        long me = num(Reply.account(req, store), "uId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments(store)) {
            if (num(c, "user") == me) {
                out.add(acticle(store, c, 1, me));
            }
        }
        return Reply.page(newestFirst(out, "createDate"), req);
    }

    /** 我的主帖 */
    static Object getMyPopic(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : store.where("posts", "createUser", num(account, "uId"))) {
            long id = num(post, "id");
            JsonObject item = new JsonObject();
            item.addProperty("aId", id);
            item.addProperty("tId", id);
            item.addProperty("type", 4);
            item.addProperty("title", str(post, "postName"));
            item.addProperty("content", str(post, "postContent"));
            item.addProperty("teamName", str(post, "projectName"));
            item.addProperty("projectName", str(post, "projectName"));
            item.addProperty("comment", countComments(store, 1, id));
            item.addProperty("likeTotal", praisers(store, "postId", id).size());
            item.addProperty("createDate", num(post, "createTime"));
            item.addProperty("createUserName", name(account));
            item.addProperty("headerPic", str(account, "headerPic"));
            item.addProperty("image", firstImage(str(post, "postImg")));
            out.add(item);
        }
        return Reply.page(newestFirst(out, "createDate"), req);
    }

    /** comments others made on my posts */
    static Object getMyBeComment(Request req, Store store) {
        long me = num(Reply.account(req, store), "uId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments(store)) {
            JsonObject post = "post".equals(str(c, "source")) && num(c, "type") == 1 ? store.one("posts", "id", num(c, "target")) : null;
            if (post != null && num(post, "createUser") == me && num(c, "user") != me) {
                out.add(acticle(store, c, 2, num(c, "user")));
            }
        }
        return Reply.page(newestFirst(out, "createDate"), req);
    }

    /** likes others gave my posts and comments */
    static Object getMyBeLike(Request req, Store store) {
        long me = num(Reply.account(req, store), "uId");
        List<JsonObject> all = comments(store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject praise : store.all("praises")) {
            JsonObject liker = user(store, num(praise, "userId"));
            JsonObject item;
            if (praise.has("postId")) {
                JsonObject post = store.one("posts", "id", num(praise, "postId"));
                if (post == null || num(post, "createUser") != me) {
                    continue;
                }
                item = new JsonObject();
                item.addProperty("tId", num(post, "id"));
                item.addProperty("type", 4);
                item.addProperty("title", str(post, "postName"));
                item.addProperty("content", str(post, "postContent"));
                item.addProperty("projectName", str(post, "projectName"));
            } else {
                JsonObject c = find(all, "post", num(praise, "commentId"));
                if (c == null || num(c, "user") != me) {
                    continue;
                }
                item = acticle(store, c, 3, num(praise, "userId"));
            }
            item.addProperty("cType", 3);
            item.addProperty("createUserName", name(liker));
            item.addProperty("headerPic", str(liker, "headerPic"));
            item.addProperty("createDate", num(praise, "createTime"));
            out.add(item);
        }
        return Reply.page(newestFirst(out, "createDate"), req);
    }

    /** my favorites (NewsRoutes' favorites: userId, type 1 news / 2 video / 4 post, contentId) */
    static Object getMyCollect(Request req, Store store) {
        long me = num(Reply.account(req, store), "uId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject favorite : store.where("favorites", "userId", me)) {
            long type = num(favorite, "type");
            long id = num(favorite, "contentId");
            JsonObject item = new JsonObject();
            item.addProperty("aId", num(favorite, "fId"));
            item.addProperty("type", type);
            item.addProperty("createDate", num(favorite, "createTime"));
            JsonObject video = type == 2 ? store.one("videos", "vid", id) : null;
            if (video != null) {
                item.addProperty("nId", id);
                item.addProperty("title", str(video, "title"));
                item.addProperty("image", str(video, "appImage"));
                item.addProperty("videoUrl", str(video, "url"));
            } else if (type != 4) {
                // 1 an article, 2 a video news item
                JsonObject news = store.one("news", "nId", id);
                item.addProperty("nId", id);
                item.addProperty("title", str(news, "title"));
                item.addProperty("image", str(news, "headerPic"));
            } else {
                JsonObject post = store.one("posts", "id", id);
                item.addProperty("tId", id);
                item.addProperty("title", str(post, "postName"));
                item.addProperty("content", str(post, "postContent"));
                item.addProperty("projectName", str(post, "projectName"));
                item.addProperty("image", firstImage(str(post, "postImg")));
            }
            out.add(item);
        }
        return Reply.page(newestFirst(out, "createDate"), req);
    }

    // ---- helpers ----

    private static Object refuseRegister(Request req, Store store) {
        if (req.param("userName") == null || req.param("password") == null) {
            return Reply.fail(0, "手机号和密码不能为空");
        }
        if (store.one("accounts", "userName", req.param("userName")) != null) {
            return Reply.fail(0, "该手机号已注册");
        }
        if (!codeMatches(req, store)) {
            return Reply.fail(0, "验证码错误");
        }
        return null;
    }

    private static JsonObject addAccount(Request req, Store store) {
        JsonObject account = new JsonObject();
        account.addProperty("userName", req.param("userName"));
        account.addProperty("password", req.param("password"));
        account.addProperty("type", 0);
        account.addProperty("firstCurrency", 0);
        account.addProperty("secondCurrency", REGISTER_REWARD);
        account.addProperty("inviteCode", req.param("inviteCode"));
        account.addProperty("createDate", System.currentTimeMillis());
        synchronized (store) {
            store.codes.remove(req.param("userName"));
            return store.add("accounts", "uId", account);
        }
    }

    private static boolean codeMatches(Request req, Store store) {
        synchronized (store) {
            String code = store.codes.get(req.param("userName"));
            return code != null && code.equals(req.param("identifyingCode"));
        }
    }

    /** a new session: the account with the token, also in the envelope's "token" (AccountModel) */
    private static JsonObject signIn(JsonObject account, Store store) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (store) {
            store.sessions.put(token, account);
            account.addProperty("lastActiveTime", System.currentTimeMillis());
        }
        JsonObject result = view(account, store);
        result.addProperty("token", token);
        JsonObject reply = Reply.single(result);
        reply.addProperty("token", token);
        return reply;
    }

    /** the account as the app sees it: no password, comments counted */
    private static JsonObject view(JsonObject account, Store store) {
        JsonObject copy = account.deepCopy();
        copy.remove("password");
        long me = num(account, "uId");
        long count = 0;
        for (JsonObject c : comments(store)) {
            if (num(c, "user") == me) {
                count++;
            }
        }
        copy.addProperty("comments", count);
        copy.addProperty("currTime", System.currentTimeMillis());
        return copy;
    }

    /**
     * Every comment and reply, read from ForumRoutes' postComments (bbs/insertCommentsOrReply:
     * postId, content, commentUser, commentType 1 post / 2 news / 3 video, commentOrReply 2 for a
     * reply, commentId its parent, byReplyUser) and NewsRoutes' newsComments (commentId, userId,
     * content, createDate, newsId; a reply has parentId and maybe toUserId), as
     * {source, id, user, content, type, target, parent, toUser, time}.
     */
    private static List<JsonObject> comments(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : new ArrayList<>(store.all("postComments"))) {
            JsonObject e = new JsonObject();
            e.addProperty("source", "post");
            e.addProperty("id", num(c, "id"));
            e.addProperty("user", num(c, c.has("commentUser") ? "commentUser" : "userId"));
            e.addProperty("content", str(c, "content"));
            e.addProperty("type", c.has("commentType") ? num(c, "commentType") : 1);
            e.addProperty("target", num(c, "postId"));
            if (num(c, "commentOrReply") == 2) {
                e.addProperty("parent", num(c, "commentId"));
                e.addProperty("toUser", num(c, "byReplyUser"));
            }
            e.addProperty("time", num(c, c.has("createTime") ? "createTime" : "createDate"));
            out.add(e);
        }
        for (JsonObject c : new ArrayList<>(store.all("newsComments"))) {
            JsonObject e = new JsonObject();
            e.addProperty("source", "news");
            e.addProperty("id", num(c, "commentId"));
            e.addProperty("user", num(c, "userId"));
            e.addProperty("content", str(c, "content"));
            e.addProperty("type", 2);
            e.addProperty("target", num(c, "newsId"));
            if (num(c, "parentId") != 0) {
                e.addProperty("parent", num(c, "parentId"));
                if (c.has("toUserId")) {
                    e.addProperty("toUser", num(c, "toUserId"));
                }
            }
            e.addProperty("time", num(c, "createDate"));
            out.add(e);
        }
        return out;
    }

    /** what the comment is on, as TypeViewModelsBean {id, title, images, url} */
    private static JsonObject target(Store store, JsonObject c) {
        long type = num(c, "type");
        long id = num(c, "target");
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        if (type == 2) {
            JsonObject news = store.one("news", "nId", id);
            view.addProperty("title", str(news, "title"));
            view.addProperty("images", str(news, "headerPic"));
        } else if (type == 3) {
            JsonObject video = store.one("videos", "vid", id);
            view.addProperty("title", str(video, "title"));
            view.addProperty("images", str(video, "appImage"));
            view.addProperty("url", str(video, "url"));
        } else {
            JsonObject post = store.one("posts", "id", id);
            view.addProperty("title", str(post, "postName"));
            view.addProperty("images", firstImage(str(post, "postImg")));
        }
        return view;
    }

    /** a comment as a ComprehensiveActicle row of kind cType, shown under user's name */
    private static JsonObject acticle(Store store, JsonObject c, int cType, long user) {
        JsonObject on = target(store, c);
        JsonObject author = user(store, user);
        JsonObject item = new JsonObject();
        item.addProperty("cId", num(c, "id"));
        item.addProperty("cType", cType);
        item.addProperty("type", num(c, "type"));
        item.addProperty(num(c, "type") == 1 ? "tId" : "nId", num(c, "target"));
        item.addProperty("title", str(on, "title"));
        item.addProperty("image", str(on, "images"));
        item.addProperty("content", str(c, "content"));
        item.addProperty("createDate", num(c, "time"));
        item.addProperty("createUserName", name(author));
        item.addProperty("headerPic", str(author, "headerPic"));
        return item;
    }

    /** praiseNum and praiseModels of a comment: praises name postComments ids, NewsRoutes' newsCommentLikes its comments */
    private static void addPraises(JsonObject item, Store store, JsonObject c) {
        boolean post = "post".equals(str(c, "source"));
        List<JsonObject> praisers = praisers(store, post ? "praises" : "newsCommentLikes", "commentId", num(c, "id"));
        item.addProperty("praiseNum", praisers.size());
        item.add("praiseModels", Store.array(praisers));
    }

    private static List<JsonObject> praisers(Store store, String field, Object value) {
        return praisers(store, "praises", field, value);
    }

    /** the people whose likes in the collection have field = value (dislikes, typeId 2, left out), as PraiseModelsBean */
    private static List<JsonObject> praisers(Store store, String collection, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject praise : store.where(collection, field, value)) {
            if (num(praise, "typeId") == 2) {
                continue;
            }
            JsonObject liker = user(store, num(praise, "userId"));
            JsonObject model = new JsonObject();
            model.addProperty("userId", num(praise, "userId"));
            model.addProperty("userName", name(liker));
            model.addProperty("userHeadImg", str(liker, "headerPic"));
            out.add(model);
        }
        return out;
    }

    private static long countComments(Store store, long type, long target) {
        long count = 0;
        for (JsonObject c : comments(store)) {
            if ("post".equals(str(c, "source")) && num(c, "type") == type && num(c, "target") == target) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject find(List<JsonObject> comments, String source, long id) {
        for (JsonObject c : comments) {
            if (source.equals(str(c, "source")) && num(c, "id") == id) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject user(Store store, long uId) {
        return store.one("accounts", "uId", uId);
    }

    /** the nickname, else the phone with its middle masked */
    private static String name(JsonObject account) {
        String nick = str(account, "nickName");
        if (nick != null && !nick.isEmpty()) {
            return nick;
        }
        String phone = str(account, "userName");
        return phone == null ? null : phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items, String field) {
        items.sort((a, b) -> Long.compare(num(b, field), num(a, field)));
        return items;
    }

    private static String firstImage(String images) {
        return images == null || images.isEmpty() ? null : images.split(",")[0];
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static boolean same(JsonObject item, String field, String value) {
        return Store.same(item.get(field), value);
    }


}
