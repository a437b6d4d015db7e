/*
 * Wraps the forum, team-board and comment server calls. Each method forwards its arguments in
 * order to the matching RetrofitModel.getServiceAPI() endpoint, applies a new
 * SchedulersTransformer and subscribes the caller's ServiceResponse, which is the only way results
 * come back. No state is kept in this class, and nothing is cached or saved locally. Page,
 * pageSize and id values are passed through without any range checks here.
 */
package com.oblatec.ysty.modle;

import com.oblatec.core.model.SuperModel;
import com.oblatec.core.net.SchedulersTransformer;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.ForumHasChildPlateList;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.modle.bean.forum.ForumPlate;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.modle.net.RetrofitModel;

import java.util.List;

public class BBSModel extends SuperModel {

    /**
     * 获取单例
     *
     * @return BBSModel实例
     */
    public static BBSModel getInstance() {
        // Delegates to the inherited class-keyed getInstance for BBSModel.
        return getInstance(BBSModel.class);
    }

    public void publishBBS(Long teamId, int type, String title, String content, String psd, ServiceResponse<BaseSingleResult<String>> service) {
        // teamId is a nullable Long, unlike the int ids elsewhere, so a null team is passed to the
        // endpoint as is.
        RetrofitModel.getServiceAPI().publishBBS(teamId, type, title, content, psd)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void insertCommentsOrRepl(int id, String title, int type, int typeId, int replyId, int replyType, int replyIntegral, ServiceResponse<BaseSingleResult<String>> service) {
        // Identical request to AccountModel.insertCommentsOrRepl; both reach the same endpoint.
        RetrofitModel.getServiceAPI().insertCommentsOrRepl(id, title, type, typeId, replyId, replyType, replyIntegral)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getBBSTeamDetail(int teamId, ServiceResponse<BaseSingleResult<Teams>> service) {
        RetrofitModel.getServiceAPI().getBBSTeamDetail(teamId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getBBSes(int teamId, int topicId, int page, ServiceResponse<BaseListResult<BBS>> service) {
        // Forwards to getBBSesByTeamId, filtering by both team and topic, one page at a time.
        RetrofitModel.getServiceAPI().getBBSesByTeamId(teamId, topicId, page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getCommentsByNid(int id, int userId, int page, ServiceResponse<BaseListResult<BBS>> service) {
        // Pages by page only; newsReplyCommentlist below also sends an explicit pageSize.
        RetrofitModel.getServiceAPI().getCommentsByNid(id, userId, page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void newsReplyCommentlist(int id, int userId, int page, int pageSize, ServiceResponse<BaseListResult<BBS>> service) {
        RetrofitModel.getServiceAPI().newsReplyCommentlist(id, userId, page, pageSize)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getTopicComments(int teamId, int topicId, int userId, int page, int pageSize, ServiceResponse<BaseListResult<BBS>> service) {
        // Both team and topic ids are sent along with the user id and the paging values.
        RetrofitModel.getServiceAPI().getTopicComments(teamId, topicId, userId, page, pageSize)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void likeBBSOpt(int id, ServiceResponse<BaseSingleResult<Boolean>> service) {
        // Takes only the post id; likeAndDisLike below adds a type value that the server
        // interprets.
        RetrofitModel.getServiceAPI().likeBBSOpt(id)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void likeAndDisLike(int id, int type, ServiceResponse<BaseSingleResult<Boolean>> service) {
        RetrofitModel.getServiceAPI().likeAndDisLike(id, type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void replyToTopicTeam(int userId, int topicId, String title, String content, ServiceResponse<BaseSingleResult<Object>> service) {
        // The result payload is untyped Object, so callers can rely only on the envelope fields.
        RetrofitModel.getServiceAPI().replyToTopicTeam(userId, topicId, title, content)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void collectContent(int newsId, int type, ServiceResponse<BaseSingleResult<Boolean>> service) {
        RetrofitModel.getServiceAPI().collectContent(newsId, type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void replyToComment(int newsId, int id, int type, String title, String content, ServiceResponse<BaseSingleResult<Boolean>> service) {
        // Both the news id and the target comment id are sent, with type, title and content in the
        // same order.
        RetrofitModel.getServiceAPI().replyToComment(newsId, id, type, title, content)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void newsReplyToComment(int newsId, String title, String content, int parentId, ServiceResponse<BaseSingleResult<Boolean>> service) {
        // parentId is sent last, after the title and content.
        RetrofitModel.getServiceAPI().newsReplyToComment(newsId, title, content, parentId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void likeToComment(int newsId, int type, ServiceResponse<BaseSingleResult<Boolean>> service) {
        RetrofitModel.getServiceAPI().likeToComment(newsId, type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void report(int newsId, int type, String title, int reportType, ServiceResponse<BaseSingleResult<Object>> service) {
        // reportType is forwarded separately from the content type; the payload is an untyped
        // Object.
        RetrofitModel.getServiceAPI().report(newsId, type, title, reportType)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getForumIndexs(int id, int page, ServiceResponse<BaseSingleResult<ForumTypeData>> service) {
        // The forum data is wrapped as a single ForumTypeData object, not as a list envelope.
        RetrofitModel.getServiceAPI().getForumIndexs(id, page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void setForumFocus(int newsId, int type, ServiceResponse<BaseSingleResult<Integer>> service) {
        // Despite its set prefix, this calls the getForumFocus endpoint and returns an Integer
        // result.
        RetrofitModel.getServiceAPI().getForumFocus(newsId, type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getForumPlate(ServiceResponse<ForumPlate> service) {
        // Always requests with the fixed argument 0. ForumPlate is delivered directly, without a
        // BaseSingleResult wrapper.
        RetrofitModel.getServiceAPI().getForumPlate(0)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getForumChildList(int id, ServiceResponse<ForumHasChildPlateList> service) {
        // Like getForumPlate, this result arrives unwrapped as a ForumHasChildPlateList.
        RetrofitModel.getServiceAPI().getForumChildList(id)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getForumDetailByIdType(int id, ServiceResponse<BaseSingleResult<ForumTypeData.UserFollowProjectBean>> service) {
        // Returns only the UserFollowProjectBean part of the forum data for the given id.
        RetrofitModel.getServiceAPI().getForumDetailByIdType(id)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getDatasByPage(int id, int page, ServiceResponse<BaseSingleResult<List<ForumTypeData.SportsPostBean>>> service) {
        // Pages through a forum's posts; each page arrives as a list of SportsPostBean inside a
        // single-result envelope.
        RetrofitModel.getServiceAPI().getDatasByPage(id, page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void putAttention(String newsId,String type,ServiceResponse<BaseSingleResult<Boolean>> service){
        // Ids and type are sent as strings, unlike the int parameters of the other methods, to the
        // attention endpoint.
        RetrofitModel.getServiceAPI().attention(newsId,type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

}
