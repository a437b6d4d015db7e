package server;

import static server.Store.num;
import static server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: the handlers of the news routes (see Routes): home
 * columns and feeds, news details, news comments, favourites, videos and TV channels.
 */
class NewsRoutes {

    /** getNewsInformation's type (the home column it was opened from) to the news' ballType */
    private static final String[] INFO_BALL_TYPES = {null, "football", "basketball", "other"};

    static Object adInfoSelectList(Request req, Store store) {
        JsonObject advert = store.one("adverts", "location", req.param("location"));
        return advert == null ? Reply.fail(0, "暂无广告") : Reply.single(advert);
    }

    /** common/favo: toggles the favourite of the content (opType is passed through by the callers) */
    static Object collectNewsOpt(Request req, Store store) {
        return toggleFavorite(req, store);
    }

    /** newsComment/newsComment: the signed-in user's comment on a news item */
    static Object commentToNews(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject news = store.one("news", "nId", req.param("newsId"));
        if (news == null) {
            return Reply.fail(0, "新闻不存在");
        }
        JsonObject comment = newComment(account, req.param("newsId"), req.param("content"));
        comment.addProperty("parentId", 0);
        store.add("newsComments", "commentId", comment);
        news.addProperty("comment", num(news, "comment") + 1);
        news.addProperty("leaveMsg", num(news, "leaveMsg") + 1);
        return withMsg(Reply.single(String.valueOf(comment.get("commentId").getAsLong())), "评论成功");
    }

    /** common/favoDelete: removes the signed-in user's favourites of the type named in contentIds ("5,8,13") */
    static Object deleteFavByNIdType(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        String ids = req.param("contentIds");
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject favorite = favorite(store, account, req.param("type"), id.trim());
                if (favorite != null) {
                    store.remove("favorites", favorite);
                }
            }
        }
        return withMsg(Reply.single(true), "删除成功");
    }

    /** video/agree: toggles the signed-in user's like of the video; answers 1 (liked) or 0, as the caller reads it */
    static Object getAgree(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject video = store.one("videos", "vid", req.param("vId"));
        if (video == null) {
            return Reply.fail(0, "视频不存在");
        }
        JsonObject like = null;
        for (JsonObject item : store.where("videoLikes", "vid", req.param("vId"))) {
            if (Store.same(item.get("userId"), account.get("uId").getAsString())) {
                like = item;
            }
        }
        if (like == null) {
            JsonObject item = new JsonObject();
            item.add("userId", account.get("uId"));
            item.add("vid", video.get("vid"));
            store.add("videoLikes", "id", item);
        } else {
            store.remove("videoLikes", like);
        }
        video.addProperty("clickTotals", num(video, "clickTotals") + (like == null ? 1 : -1));
        return withMsg(Reply.single(like == null ? 1 : 0), like == null ? "点赞成功" : "取消点赞");
    }

    /** index/attentionNews: the feed of the followed team the identify names (no team, no feed) */
    static Object getAttentionNews(Request req, Store store) {
        if (req.param("identify") == null) {
            return Reply.single(null);
        }
        return Reply.lisPage(rows(store.match("news", req, "identify")), req);
    }

    /** appLayout/getLayout: the columns of a category (1 video, 2 match leagues, 3 home) */
    static Object getColumn(Request req, Store store) {
        return Reply.lis(store.match("columns", req, "category"));
    }

    /** newsComment/newsCommentList: a news item's comments, newest first */
    static Object getCommentsByNid(Request req, Store store) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : newest(store.where("newsComments", "newsId", req.param("newsId")), "createDate")) {
            if (num(comment, "parentId") == 0) {
                comments.add(comment);
            }
        }
        return Reply.page(commentViews(comments, user(req, store), store), req);
    }

    /** common/favoStatus: whether the signed-in user keeps the content (false when no one is signed in) */
    static Object getFavoStatusById(Request req, Store store) {
        JsonObject account = user(req, store);
        return Reply.single(account != null && favorite(store, account, req.param("type"), req.param("contentId")) != null);
    }

    /** index/getFirstTitle: the headline feed, rows of the "headlines" list */
    static Object getHeadLineType(Request req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject headline : store.all("headlines")) {
            int indexType = (int) num(headline, "indexType");
            JsonObject row = new JsonObject();
            if (headline.has("nId")) {
                JsonObject news = store.one("news", "nId", headline.get("nId").getAsString());
                if (news != null) {
                    rows.add(row(news));
                }
                continue;
            }
            row.addProperty("indexType", indexType);
            if (indexType == 3) {
                JsonObject match = store.one("matches", "gameId", headline.get("gameId").getAsString());
                if (match == null) {
                    continue;
                }
                row.add("appMatch", match);
            } else {
                // 1 banner, 2 text flipper: the loopNews of that bannerType
                List<JsonObject> loops = store.where("loopNews", "bannerType", indexType);
                if (loops.isEmpty()) {
                    continue;
                }
                row.add(indexType == 1 ? "banners" : "exclusiveInfo", Store.array(loops));
            }
            rows.add(row);
        }
        return Reply.lisPage(rows, req);
    }

    /** news/headLine: the news of the headline feed */
    static Object getHeadlines(Request req, Store store) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject headline : store.all("headlines")) {
            if (headline.has("nId")) {
                items.addAll(store.where("news", "nId", headline.get("nId").getAsString()));
            }
        }
        return Reply.lisPage(items, req);
    }

    static Object getIndexMatchs(Request req, Store store) {
        return Reply.page(store.all("matches"), req);
    }

    /** new/appNewlistPage: news of the ball type (keyword) whose tags hold the tags sent */
    static Object getNewsByTabTag(Request req, Store store) {
        return Reply.page(tagged(byKeyword(store, req.param("keyword")), req.param("tags")), req);
    }

    /**
     * news/index: the older match-news page's rows in its groups: 热点新闻 (type 1, the five newest
     * news), 赛事提醒 (type 2, matches without a result, soonest first) and 历史赛事 (type 3, finished
     * matches with their scores, latest first)
     */
    static Object getNewsByTypTabTagToGroup(Request req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject news : newest(store.all("news"), "dateTime").subList(0, Math.min(5, store.all("news").size()))) {
            JsonObject row = news.deepCopy();
            row.addProperty("type", 1);
            row.addProperty("groupName", "热点新闻");
            rows.add(row);
        }
        List<JsonObject> coming = new ArrayList<>();
        List<JsonObject> finished = new ArrayList<>();
        for (JsonObject match : store.all("matches")) {
            long status = num(match, "matchStatus");
            boolean over = "basketball".equals(str(match, "type")) ? status == 9 || status == 11 : status == 4;
            JsonObject row = new JsonObject();
            row.add("leftName", match.get("leftTeamName"));
            row.add("rightName", match.get("rightTeamName"));
            row.add("leftLogo", match.get("leftTeamLogo"));
            row.add("rightLogo", match.get("rightTeamLogo"));
            row.add("explain", match.get("matchName"));
            row.add("dateTime", match.get("date"));
            if (over) {
                row.addProperty("type", 3);
                row.addProperty("groupName", "历史赛事");
                row.addProperty("leftScore", Double.parseDouble(str(match, "leftTeamScore")));
                row.addProperty("rightScore", Double.parseDouble(str(match, "rightTeamScore")));
                finished.add(row);
            } else {
                row.addProperty("type", 2);
                row.addProperty("groupName", "赛事提醒");
                row.addProperty("matchTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(num(match, "date"))));
                if (str(match, "leftTeamScore") != null) {
                    row.addProperty("status", "比赛中");
                }
                coming.add(row);
            }
        }
        List<JsonObject> soonest = newest(coming, "dateTime");
        Collections.reverse(soonest);
        rows.addAll(soonest);
        rows.addAll(newest(finished, "dateTime"));
        return Reply.lisPage(rows, req);
    }

    /** news/spTagsDetail: the team's news (all news when no team is sent) */
    static Object getNewsByTypeTabTag(Request req, Store store) {
        return getTabIndexChildNewsByTypeTab(req, store);
    }

    /** appNews/getNewsInfo: the match reports of a game (MatchRoutes' matchNews), 20 a page */
    static Object getNewsInfo(Request req, Store store) {
        return Reply.single(Store.array(Reply.slice(store.match("matchNews", req, "gameId"), Reply.pageNumber(req), 20)));
    }

    /** index/getNewsInformation: the rows of one home column type (1 football, 2 basketball, 3 other) */
    static Object getNewsInformation(Request req, Store store) {
        int type = req.intParam("type", 1);
        String ballType = INFO_BALL_TYPES[type >= 1 && type <= 3 ? type : 1];
        return Reply.lisPage(rows(store.where("news", "ballType", ballType)), req);
    }

    /** appNews/getDetail: one news item with its comments, recommendations and favourite state */
    static Object getNewsTextDetail(Request req, Store store) {
        return newsDetail(req, store);
    }

    static Object getOldNewsTextDetail(Request req, Store store) {
        return newsDetail(req, store);
    }

    static Object getOldNewsVideoDetail(Request req, Store store) {
        return newsDetail(req, store);
    }

    /** appLayout/getFirstPageNewsByTags: OtherNews rows of the news whose tags hold the column's tags, 20 a page */
    static Object getOtherNewsDataByTags(Request req, Store store) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject news : tagged(store.all("news"), req.param("tags"))) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"nId", "title", "label1", "label2", "label3", "showTime", "tags", "pictures"}) {
                if (news.has(field)) {
                    item.add(field, news.get(field));
                }
            }
            item.add("url", news.get("targetUrl"));
            item.addProperty("comments", num(news, "comment"));
            item.add("appImage", news.get("headerPic"));
            item.addProperty("isMoreImg", news.has("pictures") && news.getAsJsonArray("pictures").size() > 1);
            item.addProperty("createDate", num(news, "dateTime"));
            items.add(item);
        }
        return Reply.single(Store.array(Reply.slice(items, Reply.pageNumber(req), 20)));
    }

    /** video/play_detail: the video (with the user's like and favourite) and the other videos of its column */
    static Object getPlayDetail(Request req, Store store) {
        JsonObject video = store.one("videos", "vid", req.param("vid"));
        if (video == null) {
            return Reply.fail(0, "视频不存在");
        }
        JsonObject account = user(req, store);
        JsonObject view = video.deepCopy();
        boolean like = false;
        if (account != null) {
            for (JsonObject item : store.where("videoLikes", "vid", video.get("vid").getAsString())) {
                like |= Store.same(item.get("userId"), account.get("uId").getAsString());
            }
        }
        view.addProperty("like", like);
        view.addProperty("flagFavorite", account != null && favorite(store, account, "2", video.get("vid").getAsString()) != null);
        JsonArray related = new JsonArray();
        for (JsonObject other : store.where("videos", "cId", video.get("cId").getAsString())) {
            if (other != video) {
                related.add(other);
            }
        }
        JsonObject details = new JsonObject();
        details.add("video", view);
        details.add("list", related);
        details.add("advert", store.one("loopNews", "typeId", 3));
        return Reply.single(details);
    }

    /** index/search: the rows of the news whose titles or tags hold the tags */
    static Object getSearchList(Request req, Store store) {
        List<JsonObject> found = new ArrayList<>();
        String tags = req.param("tags");
        for (JsonObject news : store.all("news")) {
            String text = (str(news, "title") + "," + str(news, "tags")).toLowerCase();
            if (tags != null && text.contains(tags.trim().toLowerCase())) {
                found.add(news);
            }
        }
        return Reply.lisPage(rows(found), req);
    }

    static Object getTVChannel(Request req, Store store) {
        return Reply.page(store.all("tvChannels"), req);
    }

    /** news/newslistPage: the team's news (all news for team 0) */
    static Object getTabIndexChildNewsByTypeTab(Request req, Store store) {
        if (req.intParam("teamId", 0) == 0) {
            return Reply.page(store.all("news"), req);
        }
        return Reply.page(store.match("news", req, "teamId"), req);
    }

    /** new/appNewsCarouselList: the banners (bannerType 1) of the ball type named by keyword */
    static Object getTabNewsHotList(Request req, Store store) {
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject loop : store.where("loopNews", "bannerType", 1)) {
            if (req.param("keyword") == null || req.param("keyword").equalsIgnoreCase(str(loop, "ballType"))) {
                banners.add(loop);
            }
        }
        return Reply.lis(banners);
    }

    /** video/getTeamOrPlayerVideoList: the videos of a team or a player (-1 marks the one not asked), 20 a page */
    static Object getTeamOrPlayerVideoList(Request req, Store store) {
        List<JsonObject> videos = req.intParam("teamId", -1) > 0
                ? store.where("videos", "teamId", req.param("teamId"))
                : store.where("videos", "playerId", req.param("playerId"));
        return Reply.single(Store.array(Reply.slice(videos, Reply.pageNumber(req), 20)));
    }

    static Object getVideoList(Request req, Store store) {
        return Reply.page(store.match("videos", req, "cId"), req);
    }

    /** video/appVideolistPage: the video news of the ball type the keyword names */
    static Object getVideoNewsByTabTag(Request req, Store store) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject news : byKeyword(store, req.param("keyword"))) {
            if (news.has("isVideo") && news.get("isVideo").getAsBoolean()) {
                videos.add(news);
            }
        }
        return Reply.page(videos, req);
    }

    static Object gethotTags(Request req, Store store) {
        return Reply.lis(store.all("hotTags"));
    }

    /** newsComment/likeAndDisLike: toggles the signed-in user's like (typeId 1) or dislike (2) of a comment */
    static Object likeToComment(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject comment = store.one("newsComments", "commentId", req.param("commentId"));
        if (comment == null) {
            return Reply.fail(0, "评论不存在");
        }
        int typeId = req.intParam("typeId", 1);
        JsonObject mark = commentMark(store, account, comment, typeId);
        if (mark == null) {
            JsonObject item = new JsonObject();
            item.add("userId", account.get("uId"));
            item.add("commentId", comment.get("commentId"));
            item.addProperty("typeId", typeId);
            store.add("newsCommentLikes", "id", item);
        } else {
            store.remove("newsCommentLikes", mark);
        }
        String count = typeId == 2 ? "dislikeTotal" : "likeTotal";
        comment.addProperty(count, num(comment, count) + (mark == null ? 1 : -1));
        return withMsg(Reply.single(mark == null), mark == null ? (typeId == 2 ? "已踩" : "点赞成功") : "已取消");
    }

    /** common/favoList: the signed-in user's favourites of a type (1 article, 2 video, 4 forum post), newest first */
    static Object listFavByNIdType(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject favorite : newest(store.where("favorites", "userId", account.get("uId").getAsString()), "createTime")) {
            if (Store.same(favorite.get("type"), req.param("type"))) {
                JsonObject item = favoriteView(store, favorite);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return Reply.page(items, req);
    }

    /** newsComment/newsReplyCommentlist: the replies to a comment, newest first */
    static Object newsReplyCommentlist(Request req, Store store) {
        List<JsonObject> replies = newest(store.where("newsComments", "parentId", req.param("commentId")), "createDate");
        return Reply.page(commentViews(replies, user(req, store), store), req);
    }

    /** newsComment/newsReplyToComment: the signed-in user's reply to a comment */
    static Object newsReplyToComment(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject parent = store.one("newsComments", "commentId", req.param("commentId"));
        if (parent == null) {
            return Reply.fail(0, "评论不存在");
        }
        JsonObject reply = newComment(account, req.param("newsId"), req.param("replyContent"));
        reply.add("parentId", parent.get("commentId"));
        JsonObject to = req.param("toUserId") == null ? null : store.one("accounts", "uId", req.param("toUserId"));
        if (to != null) {
            reply.add("toUserId", to.get("uId"));
            reply.add("toNickName", to.get("nickName"));
        }
        store.add("newsComments", "commentId", reply);
        parent.addProperty("replyTotal", num(parent, "replyTotal") + 1);
        return withMsg(Reply.single(true), "回复成功");
    }

    /** common/favoModify: toggles the signed-in user's favourite of the content; answers the new state */
    static Object updateFavByNIdType(Request req, Store store) {
        return toggleFavorite(req, store);
    }

    private static JsonObject toggleFavorite(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject favorite = favorite(store, account, req.param("type"), req.param("contentId"));
        if (favorite == null) {
            JsonObject item = Store.fields(req, "type", "contentId");
            item.add("userId", account.get("uId"));
            store.add("favorites", "fId", item);
        } else {
            store.remove("favorites", favorite);
        }
        return withMsg(Reply.single(favorite == null), favorite == null ? "收藏成功" : "取消收藏");
    }

    private static JsonObject favorite(Store store, JsonObject account, String type, String contentId) {
        for (JsonObject favorite : store.where("favorites", "userId", account.get("uId").getAsString())) {
            if (type != null && contentId != null && Store.same(favorite.get("type"), type) && Store.same(favorite.get("contentId"), contentId)) {
                return favorite;
            }
        }
        return null;
    }

    /** a favourite as the ComprehensiveActicle the collection screens show, or null when its content is gone */
    private static JsonObject favoriteView(Store store, JsonObject favorite) {
        String id = favorite.get("contentId").getAsString();
        long type = num(favorite, "type");
        JsonObject item = new JsonObject();
        item.add("nId", favorite.get("contentId"));
        item.add("type", favorite.get("type"));
        item.add("createDate", favorite.get("createTime"));
        JsonObject video = type == 2 ? store.one("videos", "vid", id) : null;
        JsonObject post = type == 4 ? store.one("posts", "id", id) : null;
        JsonObject news = video == null && type != 4 ? store.one("news", "nId", id) : null;
        if (video != null) {
            item.add("title", video.get("title"));
            item.add("image", video.get("appImage"));
            item.add("duration", video.get("videoTime"));
            item.add("comment", video.get("commentsCount"));
            item.add("videoUrl", video.get("url"));
        } else if (post != null) {
            item.add("title", post.get("postName"));
            item.add("content", post.get("postContent"));
            String images = str(post, "postImg");
            if (images != null && !images.isEmpty()) {
                item.addProperty("image", images.split(",")[0]);
            }
            item.add("headerPic", post.get("createUserAvatar"));
            item.add("createUserName", post.get("createUserName"));
            item.add("projectName", post.get("projectName"));
            item.add("comment", ForumRoutes.post(store, post, null).get("commentNum"));
        } else if (news != null) {
            item.add("title", news.get("title"));
            item.add("image", news.get("headerPic"));
            item.add("headerPic", news.get("headerPic"));
            item.add("comment", news.get("comment"));
            item.add("duration", news.get("videoTime"));
            item.add("createUserName", news.get("resources"));
            if (news.has("pictures")) {
                item.add("pictures", news.get("pictures"));
                item.addProperty("isMoreImg", news.getAsJsonArray("pictures").size() > 1);
            }
        } else {
            return null;
        }
        return item;
    }

    /** the news item of nId, with its comments, recommendations, video list and the user's favourite */
    private static Object newsDetail(Request req, Store store) {
        JsonObject news = store.one("news", "nId", req.param("nId"));
        if (news == null) {
            return Reply.fail(0, "新闻不存在");
        }
        JsonObject account = user(req, store);
        JsonObject detail = news.deepCopy();
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : newest(store.where("newsComments", "newsId", news.get("nId").getAsString()), "createDate")) {
            if (num(comment, "parentId") == 0 && comments.size() < 5) {
                comments.add(comment);
            }
        }
        detail.add("comments", Store.array(commentViews(comments, account, store)));
        JsonArray recommend = new JsonArray();
        JsonArray videoContent = new JsonArray();
        for (JsonObject other : store.all("news")) {
            if (other == news || (other.has("isAdvert") && other.get("isAdvert").getAsBoolean())) {
                continue;
            }
            if (recommend.size() < 4 && str(other, "ballType") != null && str(other, "ballType").equals(str(news, "ballType"))) {
                recommend.add(other);
            }
            if (videoContent.size() < 4 && news.has("isVideo") && news.get("isVideo").getAsBoolean()
                    && other.has("isVideo") && other.get("isVideo").getAsBoolean()) {
                videoContent.add(other);
            }
        }
        detail.add("recommend", recommend);
        detail.add("videoContent", videoContent);
        // 收藏类型：文章 1，视频新闻 2（与 updateFavByNIdType 的调用一致）
        String favoType = news.has("isVideo") && news.get("isVideo").getAsBoolean() ? "2" : "1";
        detail.addProperty("isCollected", account != null && favorite(store, account, favoType, news.get("nId").getAsString()) != null);
        return Reply.single(detail);
    }

    /** a new comment record of the account on the news item */
    private static JsonObject newComment(JsonObject account, String newsId, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("newsId", newsId == null ? 0 : Long.parseLong(newsId));
        comment.add("userId", account.get("uId"));
        comment.add("userName", account.get("userName"));
        comment.add("nickName", account.get("nickName"));
        comment.add("userAvatar", account.get("headerPic"));
        comment.addProperty("content", content);
        comment.addProperty("likeTotal", 0);
        comment.addProperty("dislikeTotal", 0);
        comment.addProperty("replyTotal", 0);
        comment.addProperty("createDate", System.currentTimeMillis());
        return comment;
    }

    /** copies of the comments with the user's like/dislike marks */
    private static List<JsonObject> commentViews(List<JsonObject> comments, JsonObject account, Store store) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject comment : comments) {
            JsonObject view = comment.deepCopy();
            view.addProperty("isLiked", account != null && commentMark(store, account, comment, 1) != null);
            view.addProperty("isUnLiked", account != null && commentMark(store, account, comment, 2) != null);
            views.add(view);
        }
        return views;
    }

    private static JsonObject commentMark(Store store, JsonObject account, JsonObject comment, int typeId) {
        for (JsonObject mark : store.where("newsCommentLikes", "commentId", comment.get("commentId").getAsString())) {
            if (Store.same(mark.get("userId"), account.get("uId").getAsString()) && num(mark, "typeId") == typeId) {
                return mark;
            }
        }
        return null;
    }

    /** the news as headline rows (TypeObject): each with the row type its record names */
    private static List<JsonObject> rows(List<JsonObject> newsList) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject news : newsList) {
            rows.add(row(news));
        }
        return rows;
    }

    private static JsonObject row(JsonObject news) {
        JsonObject row = new JsonObject();
        row.addProperty("indexType", num(news, "indexType"));
        row.add("news", news);
        return row;
    }

    /** the news of the ball type keyword names ("Basketball", "ChinaFootball,InternationalFootball"), all when none */
    private static List<JsonObject> byKeyword(Store store, String keyword) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject news : store.all("news")) {
            String ballType = str(news, "ballType");
            if (keyword == null || (ballType != null && keyword.toLowerCase().contains(ballType))) {
                items.add(news);
            }
        }
        return items;
    }

    /** the items whose tags hold the tag (all when no tag is sent) */
    private static List<JsonObject> tagged(List<JsonObject> items, String tag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            String tags = str(item, "tags");
            if (tag == null || (tags != null && tags.contains(tag.trim()))) {
                out.add(item);
            }
        }
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> items, final String timeField) {
        List<JsonObject> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(b, timeField), num(a, timeField));
            }
        });
        return sorted;
    }

    /** the signed-in account, or null (for answers that only differ for a signed-in user) */
    private static JsonObject user(Request req, Store store) {
        return req.token == null ? null : store.sessions.get(req.token);
    }

    private static JsonObject withMsg(JsonObject reply, String msg) {
        reply.addProperty("msg", msg);
        return reply;
    }


}
