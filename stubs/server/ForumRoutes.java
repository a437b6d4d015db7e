package server;

import static server.Store.num;
import static server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the handlers of the forum routes (see Routes).
 * Own collections:
 * - boards: the left column of the forum browser (ForumPlate.ResultBean: id, collocationName, showType);
 * - sports: the forums of a board (boardId, classifyName, sort, projectName, projectIcon, projectBackImg,
 *   desc, fansNum), shown as ForumHasChildPlateList children and UserFollowProjectBean;
 * - posts: ForumTypeData.SportsPostBean (id, projectId, projectName, postName, postContent, postImg,
 *   createUser, createUserName, createUserAvatar, flagTop, flagRefined, createTime);
 * - postComments: bbs/insertCommentsOrReply as sent (postId, content, commentUser, commentType 1 post /
 *   2 news / 3 video, commentOrReply 1 comment / 2 reply, commentId the replied one, byReplyUser);
 * - banners: ForumTypeData.BannerBean;
 * - forums: the team groups (Forum, with its Teams under "teams") of team/type/list and forum/forumDataList;
 * - follows: {userId, kind "team", teamId (a Teams tId), identify} or {userId, kind "board", sportId};
 * - topics: the older forum's BBS records, topics (topicId = commentId, tId the team) and their comments
 *   (topicId the topic, parentId the comment replied to or 0);
 * - topicMarks: {userId, typeId 1 like / 2 dislike / 3 collect, commentId, contentType} on topics records.
 * Counts (commentNum, praiseNum from AccountRoutes' praises, postNum, replyTotal) are computed when asked.
 */
class ForumRoutes {

    private static final String UPLOADS = BackendServer.HOST + BackendServer.PREFIX + "uploadFiles/";

    // ---- forum tab: home, browser, forum page ----

    /** bbs/homeList: banners, the forums the signed-in user follows and one page of all posts */
    static Object getForumIndexs(Request req, Store store) {
        JsonObject me = user(req, store);
        JsonArray followed = new JsonArray();
        if (me != null) {
            for (JsonObject follow : follows(store, me, "board")) {
                JsonObject sport = store.one("sports", "id", follow.get("sportId").getAsString());
                if (sport != null) {
                    followed.add(project(store, sport, me));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("BannerList", Store.array(newest(store.all("banners"), "createDate")));
        data.add("userFollowProjectList", followed);
        data.add("sportsPostList", Store.array(page(posts(store, store.all("posts"), me), req)));
        return Reply.single(data);
    }

    /** bbscollocation/getCollocation: every board (pageSize 0 asks for all) */
    static Object getForumPlate(Request req, Store store) {
        return Reply.lis(store.all("boards"));
    }

    /** sportType/getBbsSportType: the forums of board id in their classifyName groups, type 1 when followed */
    static Object getForumChildList(Request req, Store store) {
        JsonObject me = user(req, store);
        List<JsonObject> sports = new ArrayList<>(store.where("sports", "boardId", req.param("id")));
        sports.sort((a, b) -> Long.compare(num(a, "sort"), num(b, "sort")));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject sport : sports) {
            String name = str(sport, "classifyName");
            JsonObject group = groups.get(name);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("classifyName", name);
                group.addProperty("sort", groups.size() + 1);
                group.add("listBbsCollocationObject", new JsonArray());
                groups.put(name, group);
            }
            JsonObject child = sport.deepCopy();
            child.addProperty("type", me != null && follow(store, me, "board", "sportId", num(sport, "id")) != null ? 1 : 0);
            child.addProperty("postNum", store.where("posts", "projectId", num(sport, "id")).size());
            group.getAsJsonArray("listBbsCollocationObject").add(child);
        }
        return Reply.lis(new ArrayList<>(groups.values()));
    }

    /** sportType/isConcern: sets the signed-in user's follow of forum id (type 1 follow, 0 not); answers 1 or 0 */
    static Object getForumFocus(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        synchronized (store) {
            JsonObject sport = store.one("sports", "id", req.param("id"));
            if (sport == null) {
                return Reply.fail(0, "板块不存在");
            }
            boolean want = req.intParam("type", 0) == 1;
            JsonObject follow = follow(store, me, "board", "sportId", num(sport, "id"));
            if (want && follow == null) {
                JsonObject item = new JsonObject();
                item.add("userId", me.get("uId"));
                item.addProperty("kind", "board");
                item.add("sportId", sport.get("id"));
                store.add("follows", "id", item);
                sport.addProperty("fansNum", num(sport, "fansNum") + 1);
            } else if (!want && follow != null) {
                store.remove("follows", follow);
                sport.addProperty("fansNum", Math.max(0, num(sport, "fansNum") - 1));
            }
            return withMsg(Reply.single(want ? 1 : 0), want ? "关注成功" : "取消关注");
        }
    }

    /** bbs/selectByTeamIdAndTypeInfoList: the head of forum id (UserFollowProjectBean) */
    static Object getForumDetailByIdType(Request req, Store store) {
        JsonObject sport = store.one("sports", "id", req.param("id"));
        if (sport == null) {
            return Reply.fail(0, "板块不存在");
        }
        return Reply.single(project(store, sport, user(req, store)));
    }

    /** bbs/selectSportsPostList: one page of the posts of forum id */
    static Object getDatasByPage(Request req, Store store) {
        List<JsonObject> posts = posts(store, store.where("posts", "projectId", req.param("id")), user(req, store));
        return Reply.lisPage(posts, req);
    }

    /** bbs/selectByPostId: one post */
    static Object getLevelByPostId(Request req, Store store) {
        JsonObject post = store.one("posts", "id", req.param("postId"));
        if (post == null) {
            return Reply.fail(0, "帖子不存在");
        }
        return Reply.single(post(store, post, user(req, store)));
    }

    /** bbs/insertSportsPost: a new post of the signed-in user in forum projectId; answers its id */
    static Object publishBBS(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        JsonObject sport = store.one("sports", "id", req.param("projectId"));
        if (sport == null) {
            return Reply.fail(0, "板块不存在");
        }
        JsonObject post = new JsonObject();
        post.add("projectId", sport.get("id"));
        post.add("projectName", sport.get("projectName"));
        post.addProperty("postName", req.param("postName"));
        post.addProperty("postContent", req.param("postContent"));
        post.addProperty("postImg", images(req.param("postImg")));
        post.add("createUser", me.get("uId"));
        post.addProperty("createUserName", name(me));
        post.add("createUserAvatar", me.get("headerPic"));
        post.addProperty("flagTop", 0);
        post.addProperty("flagRefined", 0);
        store.add("posts", "id", post);
        return withMsg(Reply.single(post.get("id").getAsString()), "发布成功");
    }

    /**
     * bbs/insertCommentsOrReply: the signed-in user's comment (commentOrReply 1) or reply (2, to
     * commentId by byReplyUser) on a post, news item or video (commentType 1/2/3); answers its id
     */
    static Object insertCommentsOrRepl(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        if (req.param("content") == null) {
            return Reply.fail(0, "内容不能为空");
        }
        JsonObject comment = Store.fields(req, "postId", "commentType", "commentOrReply", "commentId", "byReplyUser");
        comment.addProperty("content", req.param("content"));
        comment.add("commentUser", me.get("uId"));
        if (!comment.has("commentType")) {
            comment.addProperty("commentType", 1);
        }
        if (!comment.has("commentOrReply")) {
            comment.addProperty("commentOrReply", 1);
        }
        store.add("postComments", "id", comment);
        // a comment on a news item (commentType 2) counts in its comment numbers
        JsonObject news = num(comment, "commentType") == 2 && num(comment, "commentOrReply") == 1
                ? store.one("news", "nId", req.param("postId")) : null;
        if (news != null) {
            news.addProperty("comment", num(news, "comment") + 1);
            news.addProperty("leaveMsg", num(news, "leaveMsg") + 1);
        }
        return withMsg(Reply.single(comment.get("id").getAsString()), num(comment, "commentOrReply") == 2 ? "回复成功" : "评论成功");
    }

    /**
     * bbs/insertUserCollection: collectionType 1 keeps post postId in the signed-in user's favourites
     * (NewsRoutes' favorites, type 4 as the collections screen lists posts), 2 drops it; answers the new state
     */
    static Object collectFrum(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        synchronized (store) {
            JsonObject post = store.one("posts", "id", req.param("postId"));
            if (post == null) {
                return Reply.fail(0, "帖子不存在");
            }
            boolean want = req.intParam("collectionType", 1) == 1;
            JsonObject favorite = favorite(store, me, num(post, "id"));
            if (want && favorite == null) {
                JsonObject item = new JsonObject();
                item.add("userId", me.get("uId"));
                item.addProperty("type", 4);
                item.add("contentId", post.get("id"));
                store.add("favorites", "fId", item);
            } else if (!want && favorite != null) {
                store.remove("favorites", favorite);
            }
            return withMsg(Reply.single(want), want ? "收藏成功" : "取消收藏");
        }
    }

    // ---- followed teams (side menu, home follow feed) ----

    /** team/type/list: the team groups, each team's attention true when the signed-in user follows it */
    static Object attentionGetList(Request req, Store store) {
        return Reply.lis(groups(store, user(req, store)));
    }

    /** team/type/attention: follows the teams of attentions and unfollows those of cancels (identify csv) */
    static Object attention(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        synchronized (store) {
            for (String identify : split(req.param("attentions"))) {
                setTeamFollow(store, me, team(store, "identify", identify), true);
            }
            for (String identify : split(req.param("cancels"))) {
                setTeamFollow(store, me, team(store, "identify", identify), false);
            }
        }
        return withMsg(Reply.single(true), "关注成功");
    }

    /** team/type/cancel: unfollows the teams of identitys ("typeId:tId" or identify, comma separated) */
    static Object cancelAttentionUpdateTeam(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        synchronized (store) {
            for (String entry : split(req.param("identitys"))) {
                int colon = entry.indexOf(':');
                JsonObject team = colon < 0 ? team(store, "identify", entry) : team(store, "tId", entry.substring(colon + 1));
                setTeamFollow(store, me, team, false);
            }
        }
        return withMsg(Reply.single(true), "取消关注");
    }

    // ---- the older forum: team groups, topics and their comments ----

    /** forum/forumDataList: the team groups with their teams under teamTotals */
    static Object getForumsGroup(Request req, Store store) {
        return Reply.page(groups(store, user(req, store)), req);
    }

    /** forum/topicHead: the team tId (Teams), hasFavorite when the signed-in user follows it */
    static Object getBBSTeamDetail(Request req, Store store) {
        JsonObject team = team(store, "tId", req.param("tId"));
        if (team == null) {
            return Reply.fail(0, "球队不存在");
        }
        return Reply.single(teamView(store, team, user(req, store)));
    }

    /** forum/attentionTeam: flips the signed-in user's follow of team tId; answers the new state */
    static Object attentionTeam(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        synchronized (store) {
            JsonObject team = team(store, "tId", req.param("tId"));
            if (team == null) {
                return Reply.fail(0, "球队不存在");
            }
            boolean want = follow(store, me, "team", "teamId", num(team, "tId")) == null;
            setTeamFollow(store, me, team, want);
            return withMsg(Reply.single(want), want ? "关注成功" : "取消关注");
        }
    }

    /** forum/topicList: one page of the topics of team tId, top ones first, then newest */
    static Object getBBSesByTeamId(Request req, Store store) {
        JsonObject me = user(req, store);
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject topic : store.where("topics", "tId", req.param("tId"))) {
            if (isTopic(topic)) {
                topics.add(topic);
            }
        }
        topics = newest(topics, "createDate");
        topics.sort((a, b) -> Boolean.compare(flag(b, "isTop"), flag(a, "isTop")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject topic : topics) {
            out.add(bbs(store, topic, me));
        }
        return Reply.page(out, req);
    }

    /** forum/commentDetails: one page of the comments on topicId, sorting 2 newest first, 1 oldest first */
    static Object getTopicComments(Request req, Store store) {
        JsonObject me = user(req, store);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : newest(store.where("topics", "topicId", req.param("topicId")), "createDate")) {
            if (!isTopic(c) && num(c, "parentId") == 0) {
                comments.add(bbs(store, c, me));
            }
        }
        if (req.intParam("sorting", 2) == 1) {
            java.util.Collections.reverse(comments);
        }
        return Reply.page(comments, req);
    }

    /** forum/replyToLandlord: the signed-in user's comment on topicId; answers it */
    static Object replyToTopicTeam(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        JsonObject topic = store.one("topics", "commentId", req.param("topicId"));
        if (topic == null || !isTopic(topic)) {
            return Reply.fail(0, "主题不存在");
        }
        JsonObject comment = topicComment(req, store, topic, me, 0);
        return withMsg(Reply.single(bbs(store, comment, me)), "评论成功");
    }

    /** forum/replyToComment: the signed-in user's reply to comment parentId of topicId */
    static Object replyToComment(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        JsonObject topic = store.one("topics", "commentId", req.param("topicId"));
        JsonObject parent = store.one("topics", "commentId", req.param("parentId"));
        if (topic == null || !isTopic(topic)) {
            return Reply.fail(0, "主题不存在");
        }
        topicComment(req, store, topic, me, parent == null || isTopic(parent) ? 0 : num(parent, "commentId"));
        return withMsg(Reply.single(true), "回复成功");
    }

    /** forum/like: flips the signed-in user's like of topic topicId; answers the new state */
    static Object likeBBSOpt(Request req, Store store) {
        return mark(req, store, req.param("topicId"), 1);
    }

    /** forum/likeAndDisLike: flips the signed-in user's like (typeId 1) or dislike (2) of a topic or comment */
    static Object likeAndDisLike(Request req, Store store) {
        return mark(req, store, req.param("commentId"), req.intParam("typeId", 1) == 2 ? 2 : 1);
    }

    /**
     * forum/attentionTopic: flips the signed-in user's keeping of topic topicId (or, as collectContent
     * sends it, of contentId of type); answers the new state
     */
    static Object attentionTopic(Request req, Store store) {
        JsonObject me = Reply.account(req, store);
        String id = req.param("topicId") != null ? req.param("topicId") : req.param("contentId");
        long type = req.intParam("type", 2);
        synchronized (store) {
            JsonObject mark = null;
            for (JsonObject m : store.where("topicMarks", "commentId", id)) {
                if (num(m, "typeId") == 3 && num(m, "contentType") == type && same(m.get("userId"), me.get("uId"))) {
                    mark = m;
                }
            }
            if (mark == null) {
                JsonObject item = new JsonObject();
                item.add("userId", me.get("uId"));
                item.addProperty("typeId", 3);
                item.addProperty("commentId", Long.parseLong(id == null ? "0" : id));
                item.addProperty("contentType", type);
                store.add("topicMarks", "id", item);
            } else {
                store.remove("topicMarks", mark);
            }
            return withMsg(Reply.single(mark == null), mark == null ? "收藏成功" : "取消收藏");
        }
    }

    // ---- helpers ----

    /** the signed-in account, or null when the request has no valid token */
    private static JsonObject user(Request req, Store store) {
        synchronized (store) {
            return req.token == null ? null : store.sessions.get(req.token);
        }
    }

    private static List<JsonObject> follows(Store store, JsonObject me, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject follow : store.where("follows", "userId", me.get("uId").getAsString())) {
            if (kind.equals(str(follow, "kind"))) {
                out.add(follow);
            }
        }
        return out;
    }

    private static JsonObject follow(Store store, JsonObject me, String kind, String field, long value) {
        for (JsonObject follow : follows(store, me, kind)) {
            if (num(follow, field) == value) {
                return follow;
            }
        }
        return null;
    }

    /** sets the user's follow of the team, keeping its attenCount */
    private static void setTeamFollow(Store store, JsonObject me, JsonObject team, boolean want) {
        if (team == null) {
            return;
        }
        JsonObject follow = follow(store, me, "team", "teamId", num(team, "tId"));
        if (want && follow == null) {
            JsonObject item = new JsonObject();
            item.add("userId", me.get("uId"));
            item.addProperty("kind", "team");
            item.add("teamId", team.get("tId"));
            item.add("identify", team.get("identify"));
            store.add("follows", "id", item);
            team.addProperty("attenCount", num(team, "attenCount") + 1);
        } else if (!want && follow != null) {
            store.remove("follows", follow);
            team.addProperty("attenCount", Math.max(0, num(team, "attenCount") - 1));
        }
    }

    /** the team (a forums record's teams element) whose field equals value */
    private static JsonObject team(Store store, String field, String value) {
        for (JsonObject forum : store.all("forums")) {
            for (JsonElement team : forum.getAsJsonArray("teams")) {
                if (value != null && Store.same(team.getAsJsonObject().get(field), value)) {
                    return team.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** the team groups as Forum, their teams (also as teamTotals) with the user's follow flags */
    private static List<JsonObject> groups(Store store, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject forum : store.all("forums")) {
            JsonObject group = forum.deepCopy();
            JsonArray teams = new JsonArray();
            for (JsonElement team : forum.getAsJsonArray("teams")) {
                teams.add(teamView(store, team.getAsJsonObject(), me));
            }
            group.add("teams", teams);
            group.add("teamTotals", teams);
            group.addProperty("teamCount", teams.size());
            out.add(group);
        }
        out.sort((a, b) -> Long.compare(num(a, "orderNum"), num(b, "orderNum")));
        return out;
    }

    /** a team as Teams: attention/hasFavorite/isAttention for the user, theme = its topics, replies = their comments */
    private static JsonObject teamView(Store store, JsonObject team, JsonObject me) {
        JsonObject view = team.deepCopy();
        boolean followed = me != null && follow(store, me, "team", "teamId", num(team, "tId")) != null;
        view.addProperty("attention", followed);
        view.addProperty("hasFavorite", followed);
        view.addProperty("isAttention", followed);
        long topics = 0;
        long replies = 0;
        for (JsonObject record : store.where("topics", "tId", num(team, "tId"))) {
            if (isTopic(record)) {
                topics++;
            } else {
                replies++;
            }
        }
        view.addProperty("theme", topics);
        view.addProperty("replies", replies);
        return view;
    }

    /** a forum as UserFollowProjectBean */
    private static JsonObject project(Store store, JsonObject sport, JsonObject me) {
        long id = num(sport, "id");
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.addProperty("teamId", id);
        view.addProperty("teamIdAndType", num(sport, "boardId") + ":" + id);
        view.add("teamType", sport.get("boardId"));
        view.add("projectName", sport.get("projectName"));
        view.add("projectIcon", sport.get("projectIcon"));
        view.add("projectBackImg", sport.get("projectBackImg"));
        view.addProperty("flagFollow", me != null && follow(store, me, "board", "sportId", id) != null ? 1 : 0);
        view.addProperty("fansNum", num(sport, "fansNum"));
        view.addProperty("postNum", store.where("posts", "projectId", id).size());
        return view;
    }

    /** posts as SportsPostBean, top ones first, then newest */
    private static List<JsonObject> posts(Store store, List<JsonObject> posts, JsonObject me) {
        List<JsonObject> sorted = newest(posts, "createTime");
        sorted.sort((a, b) -> Long.compare(num(b, "flagTop"), num(a, "flagTop")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : sorted) {
            out.add(post(store, post, me));
        }
        return out;
    }

    /** a post with its counts, its author's current name and avatar, and flagCollection for the user */
    static JsonObject post(Store store, JsonObject post, JsonObject me) {
        JsonObject view = post.deepCopy();
        long id = num(post, "id");
        long comments = 0;
        for (JsonObject c : store.where("postComments", "postId", id)) {
            if (num(c, "commentType") == 1) {
                comments++;
            }
        }
        long praises = 0;
        for (JsonObject praise : store.where("praises", "postId", id)) {
            if (num(praise, "typeId") != 2) {
                praises++;
            }
        }
        view.addProperty("commentNum", comments);
        view.addProperty("praiseNum", praises);
        view.addProperty("flagCollection", me != null && favorite(store, me, id) != null ? 1 : 0);
        JsonObject author = store.one("accounts", "uId", num(post, "createUser"));
        if (author != null) {
            view.addProperty("createUserName", name(author));
            view.add("createUserAvatar", author.get("headerPic"));
        }
        return view;
    }

    /** the user's favourite (NewsRoutes' favorites, type 4) of the post, or null */
    private static JsonObject favorite(Store store, JsonObject me, long postId) {
        for (JsonObject favorite : store.where("favorites", "userId", me.get("uId").getAsString())) {
            if (num(favorite, "type") == 4 && num(favorite, "contentId") == postId) {
                return favorite;
            }
        }
        return null;
    }

    private static boolean isTopic(JsonObject record) {
        return num(record, "topicId") == num(record, "commentId");
    }

    /** a topics record as BBS: its author, counts and the user's like/dislike/collect state */
    private static JsonObject bbs(Store store, JsonObject record, JsonObject me) {
        JsonObject view = record.deepCopy();
        long id = num(record, "commentId");
        long count = 0;
        for (JsonObject other : store.where("topics", isTopic(record) ? "topicId" : "parentId", id)) {
            if (!isTopic(other)) {
                count++;
            }
        }
        view.addProperty("replyTotal", count);
        view.addProperty("comment", count);
        view.addProperty("likeTotal", num(record, "likeTotal"));
        view.addProperty("dislikeTotal", num(record, "dislikeTotal"));
        view.addProperty("isLiked", me != null && mark(store, me, id, 1) != null);
        view.addProperty("isUnLiked", me != null && mark(store, me, id, 2) != null);
        view.addProperty("isCollected", me != null && mark(store, me, id, 3) != null);
        view.addProperty("isTop", flag(record, "isTop"));
        view.addProperty("isFine", flag(record, "isFine"));
        JsonObject author = store.one("accounts", "uId", num(record, "userId"));
        if (author != null) {
            view.addProperty("nickName", name(author));
            view.add("userName", author.get("userName"));
            view.add("userAvatar", author.get("headerPic"));
        }
        return view;
    }

    private static JsonObject mark(Store store, JsonObject me, long commentId, long typeId) {
        for (JsonObject m : store.where("topicMarks", "commentId", commentId)) {
            // a keep (typeId 3) of a topic has contentType 2; likes and dislikes have none
            if (num(m, "typeId") == typeId && num(m, "contentType") == (typeId == 3 ? 2 : 0) && same(m.get("userId"), me.get("uId"))) {
                return m;
            }
        }
        return null;
    }

    /** flips the user's like (1) or dislike (2) of the topics record commentId and its count */
    private static Object mark(Request req, Store store, String commentId, int typeId) {
        JsonObject me = Reply.account(req, store);
        synchronized (store) {
            JsonObject record = store.one("topics", "commentId", commentId);
            if (record == null) {
                return Reply.fail(0, "内容不存在");
            }
            long id = num(record, "commentId");
            JsonObject mark = mark(store, me, id, typeId);
            String count = typeId == 2 ? "dislikeTotal" : "likeTotal";
            if (mark == null) {
                JsonObject item = new JsonObject();
                item.add("userId", me.get("uId"));
                item.addProperty("typeId", typeId);
                item.addProperty("commentId", id);
                store.add("topicMarks", "id", item);
                record.addProperty(count, num(record, count) + 1);
            } else {
                store.remove("topicMarks", mark);
                record.addProperty(count, Math.max(0, num(record, count) - 1));
            }
            return withMsg(Reply.single(mark == null), mark == null ? (typeId == 2 ? "已踩" : "点赞成功") : "已取消");
        }
    }

    /** stores the user's comment on the topic (a reply when parentId is not 0) */
    private static JsonObject topicComment(Request req, Store store, JsonObject topic, JsonObject me, long parentId) {
        JsonObject comment = new JsonObject();
        comment.add("topicId", topic.get("commentId"));
        comment.add("tId", topic.get("tId"));
        comment.addProperty("parentId", parentId);
        comment.add("userId", me.get("uId"));
        comment.addProperty("content", req.param("content"));
        comment.addProperty("images", req.param("images"));
        comment.addProperty("likeTotal", 0);
        comment.addProperty("dislikeTotal", 0);
        comment.addProperty("createDate", System.currentTimeMillis());
        // the new commentId never equals the topic's, so the record reads as a comment
        return store.add("topics", "commentId", comment);
    }

    /** the uploaded images' urls (names become upload urls), comma separated */
    private static String images(String names) {
        if (names == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        for (String name : split(names)) {
            urls.add(name.contains("/") ? name : UPLOADS + name);
        }
        return String.join(",", urls);
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String part : csv.split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> items, Request req) {
        return Reply.slice(items, Reply.pageNumber(req), Reply.pageSize(req));
    }

    private static List<JsonObject> newest(List<JsonObject> items, String field) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> Long.compare(num(b, field), num(a, field)));
        return sorted;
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

    private static boolean same(JsonElement a, JsonElement b) {
        return a != null && b != null && Store.same(a, b.getAsString());
    }

    private static boolean flag(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static JsonObject withMsg(JsonObject reply, String msg) {
        reply.addProperty("msg", msg);
        return reply;
    }


}
