/*
 * Declares the HTTP contract between the app and its backend: sign-in, registration and SMS codes,
 * news and video feeds, forum posts and comments, favorites, match schedules, rankings and player
 * data, guesses and bets, app version checks, and file uploads. Retrofit builds an implementation
 * of the interface. For each method it sends the verb and relative path given in its annotation,
 * puts the arguments into a form body (@Field), the query string (@Query) or multipart parts
 * (@Part), and returns the decoded response through an rx Observable. The interface holds no
 * state.
 */
package com.oblatec.ysty.modle;

import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.AdvertBean;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Column;
import com.oblatec.ysty.modle.bean.CompeteColorDetailBean;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;
import com.oblatec.ysty.modle.bean.FirstOpen;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.ForumHasChildPlateList;
import com.oblatec.ysty.modle.bean.Forumc;
import com.oblatec.ysty.modle.bean.Function;
import com.oblatec.ysty.modle.bean.GuessBean;
import com.oblatec.ysty.modle.bean.GuessGameBean;
import com.oblatec.ysty.modle.bean.GuessMatchItemBean;
import com.oblatec.ysty.modle.bean.GuessMatchTyeBean;
import com.oblatec.ysty.modle.bean.Item;
import com.oblatec.ysty.modle.bean.LoopNews;
import com.oblatec.ysty.modle.bean.MatchGrandBean;
import com.oblatec.ysty.modle.bean.MatchRaceColorBean;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.MyComments;
import com.oblatec.ysty.modle.bean.MyPostBean;
import com.oblatec.ysty.modle.bean.MyRecommendExpertBean;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.OtherColorExplainBean;
import com.oblatec.ysty.modle.bean.OtherNews;
import com.oblatec.ysty.modle.bean.OtherPersonPublicBean;
import com.oblatec.ysty.modle.bean.Perfect;
import com.oblatec.ysty.modle.bean.PersonBetting;
import com.oblatec.ysty.modle.bean.PraiseMeBean;
import com.oblatec.ysty.modle.bean.PraiseModelsBean;
import com.oblatec.ysty.modle.bean.RecommendExpertBean;
import com.oblatec.ysty.modle.bean.RecommendTopicBean;
import com.oblatec.ysty.modle.bean.RongToken;
import com.oblatec.ysty.modle.bean.TVChannel;
import com.oblatec.ysty.modle.bean.TeamVedio;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.modle.bean.UserCompeteColorBean;
import com.oblatec.ysty.modle.bean.UserExlpainBean;
import com.oblatec.ysty.modle.bean.Video;
import com.oblatec.ysty.modle.bean.VideoDetails;
import com.oblatec.ysty.modle.bean.apk.ApkInfo;
import com.oblatec.ysty.modle.bean.data.BallTeam;
import com.oblatec.ysty.modle.bean.data.LiveMethod;
import com.oblatec.ysty.modle.bean.data.Ranking;
import com.oblatec.ysty.modle.bean.data.Schedule;
import com.oblatec.ysty.modle.bean.data.ScheduleObject;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.modle.bean.forum.ForumPlate;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.modle.bean.forum.MyReplyActicle;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface ServiceAPI {

    /**
     * 请求登录
     *
     * @param userName
     * @param password
     * @return 用户信息
     */

    @FormUrlEncoded
    @POST("appUser/login")
    Observable<BaseSingleResult<Account>> login(@Field("userName") String userName,
                                                @Field("password") String password);

    /**
     * 获取用户信息
     */
    @GET("appUser/getInfo")
    Observable<BaseSingleResult<Account>> getInfo();

    /**
     * 请求 点赞或取消点赞
     *
     * @param typeId 1赞 2踩
     */

    @FormUrlEncoded
    @POST("forum/likeAndDisLike")
    Observable<BaseSingleResult<Boolean>> likeAndDisLike(@Field("typeId") int typeId,
                                                         @Field("commentId") int commentId);


    /**
     * 退出登录
     *
     * @return 成功 200
     */
    @POST("appUser/loginOut")
    Observable<BaseSingleResult<Boolean>> loginOut();


    /**
     * 请求注册
     *
     * @param userName
     * @param password
     */

    @FormUrlEncoded
    @POST("appUser/register")
    Observable<BaseSingleResult<String>> register(@Field("userName") String userName,
                                                  @Field("password") String password,
                                                  @Field("type") String type,
                                                  @Field("identifyingCode") String identifyingCode);

    /**
     * Sends the same four fields as register plus inviteCode, but posts to appUser/registerUser
     * and decodes the reply as an Account rather than a String. A null inviteCode drops that field
     * from the form body, while the other four are sent whenever they are non-null.
     */
    @FormUrlEncoded
    @POST("appUser/registerUser")
    Observable<BaseSingleResult<Account>> register1(@Field("userName") String userName,
                                                    @Field("password") String password,
                                                    @Field("type") String type,
                                                    @Field("identifyingCode") String identifyingCode, @Field("inviteCode") String inviteCode);

    /**
     * 请求 发起专业热帖
     *
     * @return list
     */
    @FormUrlEncoded
    @POST("bbs/selectSportsPostList")
    Observable<BaseSingleResult<List<ForumTypeData.SportsPostBean>>> getDatasByPage(
            @Field("id") int id,
            @Field("pageNumber") int pageNumber
    );


    /**
     * 请求 获取某个bbs个帖子
     *
     * @return list
     */
    @FormUrlEncoded
    @POST("bbs/selectByPostId")
    Observable<BaseSingleResult<ForumTypeData.SportsPostBean>> getLevelByPostId(
            @Field("postId") int postId
    );

    /**
     * 请求 获取获取论坛，用户关注的项目 根据teamId查询bbs
     *
     * @param id 项目id
     * @return list
     */
    @FormUrlEncoded
    @POST("bbs/selectByTeamIdAndTypeInfoList")
    Observable<BaseSingleResult<ForumTypeData.UserFollowProjectBean>> getForumDetailByIdType(

            @Field("id") int id
    );

    /**
     * 获得某项目下关联的专业板块
     *
     * @return
     */
    @FormUrlEncoded
    @POST("bbscollocation/getCollocation")
    Observable<ForumPlate> getForumPlate(@Field("pageSize") int pageSize);


    /**
     * 获得某项目下可关联的专业自板块
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("sportType/getBbsSportType")
    Observable<ForumHasChildPlateList> getForumChildList(@Field("id") int id);

    /**
     * 获得用户在某个分区是否有权限 发布帖子
     *
     * @param id sid
     * @return 2发布 1关注 0什么都没有
     */
    @FormUrlEncoded
    @POST("sportType/isConcern")
    Observable<BaseSingleResult<Integer>> getForumFocus(@Field("id") int id, @Field("type") int type);

    /**
     * 论坛首页列表
     */
    @FormUrlEncoded
    @POST("bbs/homeList")
    Observable<BaseSingleResult<ForumTypeData>> getForumIndexs(@Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);


    /**
     * Posts only userName and identifyingCode to appUser/updateAffirm and returns a String. The
     * same identifyingCode field name also appears in register, register1 and updatePassword. If
     * either argument is null, that field is simply left out of the body.
     */
    @FormUrlEncoded
    @POST("appUser/updateAffirm")
    Observable<BaseSingleResult<String>> checkVerificationcode(@Field("userName") String userName,
                                                               @Field("identifyingCode") String identifyingCode);

    /**
     * Posts userName and type to appUser/sms. Here type is a String, matching the type field in
     * register and register1, so a caller passes its textual form; for example, 1 must be sent as
     * "1". The reply is decoded as a String inside BaseSingleResult.
     */
    @FormUrlEncoded
    @POST("appUser/sms")
    Observable<BaseSingleResult<String>> sendVerificationcode(@Field("userName") String userName,
                                                              @Field("type") String type);

    /**
     * Sends userName, the new password and identifyingCode together in one form-encoded POST body,
     * so the whole change happens in a single request. The result is a String wrapped in
     * BaseSingleResult.
     */
    @FormUrlEncoded
    @POST("appUser/update")
    Observable<BaseSingleResult<String>> updatePassword(@Field("userName") String userName,
                                                        @Field("password") String password,
                                                        @Field("identifyingCode") String identifyingCode);


    /**
     * category is a boxed Integer. Passing null removes the only field, and the form-encoded body
     * goes out empty. Layout entries come back as a list of Column inside BaseLisResult.
     */
    @FormUrlEncoded
    @POST("appLayout/getLayout")
    Observable<BaseLisResult<Column>> getColumn(@Field("category") Integer category);

    /**
     * 获取广告列表
     */
    @FormUrlEncoded
    @POST("adInfo/selectList")
    Observable<BaseSingleResult<AdvertBean>> adInfoSelectList(@Field("location") Integer location);

    /**
     * A GET whose two ints become query parameters. For example, pageSize 20 and pageNumber 2
     * produce news/headLine?pageSize=20&pageNumber=2. The payload is a List<News> inside
     * BaseSingleResult, not a BaseListResult, so callers read the list from the single-result
     * wrapper.
     */
    @GET("news/headLine")
    Observable<BaseSingleResult<List<News>>> getHeadlines(@Query("pageSize") int pageSize,
                                                          @Query("pageNumber") int pageNumber);

    /**
     * Only the page number is sent, with no page size, so the server decides how many matches make
     * up a page. Because the parameter is a primitive int, pageNumber=0 is still sent when the
     * caller passes 0.
     */
    @GET("index/match")
    Observable<BaseListResult<Matchs>> getIndexMatchs(@Query("pageNumber") int pageNumber);

    /**
     * Unlike most paged calls in this interface, the page query key is pageNum, not pageNumber.
     * cId is an Integer, so null leaves the filter out and gives the request
     * video/getVideoList?pageSize=…&pageNum=…. pageSize and pageNum, being ints, are always
     * present.
     */
    @GET("video/getVideoList")
    Observable<BaseListResult<Video>> getVideoList(@Query("cId") Integer cId,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("pageNum") int pageNum);

    /**
     * A GET with no parameters. The request is the same on every call, and the channel list comes
     * back in BaseListResult.
     */
    @GET("channel/getChannel")
    Observable<BaseListResult<TVChannel>> getTVChannel();


    /**
     * @param newsId 新闻id
     * @param pageNumber 当前页数
     * @return  obj
     */
    @GET("newsComment/newsCommentList")
    Observable<BaseListResult<BBS>> getCommentsByNid(@Query("newsId") int newsId,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("pageNumber") int pageNumber);

    /**
     * @param newsId  新闻id
     * @param content 新闻评论内容
     * @return  obj
     */
    @FormUrlEncoded
    @POST("newsComment/newsComment")
    Observable<BaseSingleResult<String>> commentToNews(@Field("newsId") int newsId,
                                                       @Field("content") String content);


    //评论回复列表
    @GET("newsComment/newsReplyCommentlist")
    Observable<BaseListResult<BBS>> newsReplyCommentlist(@Query("commentId") int commentId,
                                                         @Query("newsId") int newsId,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("pageNumber") int pageNumber);

    /**
     * Mixes types: commentId and newsId are ints and are always sent, while toUserId is a String,
     * so a null toUserId or replyContent drops that field from the form. The reply carries a
     * Boolean in BaseSingleResult.
     */
    @FormUrlEncoded
    @POST("newsComment/newsReplyToComment")
    Observable<BaseSingleResult<Boolean>> newsReplyToComment(@Field("commentId") int commentId,
                                                             @Field("toUserId") String toUserId,
                                                             @Field("replyContent") String replyContent,
                                                             @Field("newsId") int newsId);

    /**
     * 1.赞或踩某一条评论
     *
     * @param commentId
     * @param typeId    1赞 2踩
     * @return
     */
    @FormUrlEncoded
    @POST("newsComment/likeAndDisLike")
    Observable<BaseSingleResult<Boolean>> likeToComment(@Field("commentId") int commentId,
                                                        @Field("typeId") int typeId);

    /**
     * Paged favorites list sent as a form POST rather than a GET. All three ints are always sent,
     * for example type=1, pageSize=10, pageNumber=1. The items decode as ComprehensiveActicle
     * entries in a BaseListResult.
     */
    @FormUrlEncoded
    @POST("common/favoList")
    Observable<BaseListResult<ComprehensiveActicle>> listFavByNIdType(@Field("type") int type,
                                                                      @Field("pageSize") int pageSize,
                                                                      @Field("pageNumber") int pageNumber);

    /**
     * All three values are primitive ints, so every request carries opType, type and contentId,
     * even when 0. contentId is an int here but a String in updateFavByNIdType and
     * getFavoStatusById, so callers must convert the id to match each method.
     */
    @FormUrlEncoded
    @POST("common/favo")
    Observable<BaseSingleResult<Boolean>> collectNewsOpt(@Field("opType") int opType,
                                                         @Field("type") int type,
                                                         @Field("contentId") int contentId);

    /**
     * Posts contentId and type, both as Strings, to common/favoModify and expects a Boolean
     * payload. The next method, favoModify, posts to the same path but with an explicit token and
     * Integer arguments.
     */
    @FormUrlEncoded
    @POST("common/favoModify")
    Observable<BaseSingleResult<Boolean>> updateFavByNIdType(@Field("contentId") String contentId,
                                                             @Field("type") String type);

    /**
     * Shares the common/favoModify path with updateFavByNIdType but adds a token field and takes
     * Integers, so null values are left out of the form. The return type is a raw
     * BaseSingleResult, so no payload type is declared and callers handle the payload without a
     * type argument.
     */
    @FormUrlEncoded
    @POST("common/favoModify")
    Observable<BaseSingleResult> favoModify(@Field("token") String token,
                                            @Field("type") Integer type,
                                            @Field("contentId") Integer contentId);

    /**
     * contentIds is a single String field, so deleting several favorites in one request means
     * packing them into that one string before the call. type is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("common/favoDelete")
    Observable<BaseSingleResult<Boolean>> deleteFavByNIdType(@Field("contentIds") String contentIds,
                                                             @Field("type") int type);

    /**
     * type is an int and is always sent, while contentId is a String, so a null id drops that
     * field. The favorite state comes back as a Boolean in BaseSingleResult.
     */
    @FormUrlEncoded
    @POST("common/favoStatus")
    Observable<BaseSingleResult<Boolean>> getFavoStatusById(@Field("type") int type,
                                                            @Field("contentId") String contentId);

    /**
     * vid is an Integer. null omits it and gives video/play_detail with no query string. A value
     * such as 42 gives video/play_detail?vid=42.
     */
    @GET("video/play_detail")
    Observable<BaseSingleResult<VideoDetails>> getPlayDetail(@Query("vid") Integer vid);

    /**
     * Takes no arguments and decodes a List<Forum> inside BaseSingleResult. The same Forum type is
     * returned by getForumsGroup, but inside BaseListResult, so the two are read from different
     * wrappers.
     */
    @GET("team/type/list")
    Observable<BaseSingleResult<List<Forum>>> attentionGetList();


    /**
     * A GET with no parameters, returning Forum entries in BaseListResult.
     */
    @GET("forum/forumDataList")
    Observable<BaseListResult<Forum>> getForumsGroup();

    /**
     * All three arguments are ints and are always sent. For example, tId 5, pageSize 20 and
     * pageNumber 1 produce forum/topicList?tId=5&pageSize=20&pageNumber=1, and the replies come
     * back as BBS items.
     */
    @GET("forum/topicList")
    Observable<BaseListResult<BBS>> getBBSesByTeamId(@Query("tId") int tId,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("pageNumber") int pageNumber);

    /**
     * Uses the same tId query key as getBBSesByTeamId. It returns a single Teams object rather
     * than a list.
     */
    @GET("forum/topicHead")
    Observable<BaseSingleResult<Teams>> getBBSTeamDetail(@Query("tId") int tId);

    /**
     * Five int query parameters, all always sent. For example, topicId 10, sorting 0, tId 5,
     * pageSize 20 and pageNumber 1 give
     * forum/commentDetails?topicId=10&sorting=0&tId=5&pageSize=20&pageNumber=1. The meaning of
     * each sorting value is set by the server.
     */
    @GET("forum/commentDetails")
    Observable<BaseListResult<BBS>> getTopicComments(@Query("topicId") int topicId,
                                                     @Query("sorting") int sorting,
                                                     @Query("tId") int tId,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("pageNumber") int pageNumber);

    /**
     * This attentionTeam overload takes one int and posts tId to forum/attentionTeam. A later
     * overload with two String arguments posts to team/type/attention instead, so the argument
     * types at the call site decide which endpoint is hit.
     */
    @FormUrlEncoded
    @POST("forum/attentionTeam")
    Observable<BaseSingleResult<Boolean>> attentionTeam(@Field("tId") int tId);

    /**
     * Posts topicId to forum/attentionTopic. collectContent posts to the same path with contentId
     * and type fields instead, so the form field names are the only difference between the two
     * requests.
     */
    @FormUrlEncoded
    @POST("forum/attentionTopic")
    Observable<BaseSingleResult<Boolean>> attentionTopic(@Field("topicId") int topicId);


    /**
     * 收藏某个帖子
     *
     * @param postId         帖子id
     * @param collectionType 1论坛2体育资讯
     */
    @FormUrlEncoded
    @POST("bbs/insertUserCollection")
    Observable<BaseSingleResult<Boolean>> collectFrum(@Field("postId") int postId, @Field("collectionUser") int collectionUser, @Field("collectionType") int collectionType);

    /**
     * 论坛-收藏话题 取消收藏
     *
     * @param attentions 要关注的
     * @param cancels 要取消关注的
     * @return
     */
    @FormUrlEncoded
    @POST("team/type/attention")
    Observable<BaseSingleResult<Boolean>> attention(@Field("attentions") String attentions,
                                                    @Field("cancels") String cancels);

    /**
     * 论坛-收藏话题 收藏
     *
     * @param attentions 要关注的
     * @param cancels 要取消关注的
     * @return
     */
    @FormUrlEncoded
    @POST("team/type/attention")
    Observable<BaseSingleResult<Object>> attentionTeam(@Field("attentions") String attentions,
                                                       @Field("cancels") String cancels);

    /**
     * 其他主页-取消收藏
     * <p>
     * identitys 1:20,2:31,3:15
     */
    @GET("team/type/cancel")
    Observable<BaseSingleResult<Object>> cancelAttentionUpdateTeam(@Query("identitys") String identitys);

    /**
     * 指定用户发帖 结果
     *
     * @param topicId 主题id
     * @param tId     话题id
     * @param content 内容
     * @return
     */
    @FormUrlEncoded
    @POST("forum/replyToLandlord")
    Observable<BaseSingleResult<Object>> replyToTopicTeam(@Field("topicId") int topicId,
                                                          @Field("tId") int tId,
                                                          @Field("content") String content,
                                                          @Field("images") String images);

    /**
     * 回复某个帖子
     *
     * @param parentId 评论Id   parentId  默认传0
     * @param tId      话题id  必传
     * @param content  内容  必传
     * @param topicId  主题id  必传
     * @return
     */
    @FormUrlEncoded
    @POST("forum/replyToComment")
    Observable<BaseSingleResult<Boolean>> replyToComment(@Field("topicId") int topicId,
                                                         @Field("parentId") int parentId,
                                                         @Field("tId") int tId,
                                                         @Field("content") String content,
                                                         @Field("images") String images);

    /**
     * 收藏或取消收藏帖子
     *
     * @param contentId 收藏id
     * @param type      1. 论坛 2.体育资讯
     */

    @FormUrlEncoded
    @POST("forum/attentionTopic")
    Observable<BaseSingleResult<Boolean>> collectContent(@Field("contentId") int contentId,
                                                         @Field("type") int type);

    /**
     * 点赞或取消点赞论坛
     *
     * @param topicId
     * @return
     */

    @FormUrlEncoded
    @POST("forum/like")
    Observable<BaseSingleResult<Boolean>> likeBBSOpt(@Field("topicId") int topicId);

    /**
     * 插入评论或回复
     *
     * @return
     */
    @FormUrlEncoded
    @POST("bbs/insertCommentsOrReply")
    Observable<BaseSingleResult<String>> insertCommentsOrRepl(@Field("postId") int postId,
                                                              @Field("content") String content,
                                                              @Field("commentUser") int commentUser,
                                                              @Field("commentType") int commentType,
                                                              @Field("commentOrReply") int commentOrReply,//回复层数
                                                              @Field("commentId") int commentId,
                                                              @Field("byReplyUser") int byReplyUser);

    /**
     * 插入评论或回复
     *
     * @return
     */
    @FormUrlEncoded
    @POST("bbs/insertCommentsOrReply")
    Observable<BaseSingleResult> insertCommentsOrReply(@Field("postId") Integer postId,
                                                       @Field("commentId") Integer commentId,
                                                       @Field("content") String content,
                                                       @Field("commentUser") Integer commentUser,
                                                       @Field("commentUser") Integer commentUserId,//被评论用户id
                                                       @Field("commentType") Integer commentType,
                                                       @Field("commentOrReply") Integer commentOrReply);

    /**
     * 举报某贴子
     *
     * @return
     */
    @FormUrlEncoded
    @POST("report/report")
    Observable<BaseSingleResult<Object>> report(@Field("commentId") int commentId,
                                                @Field("type") int type,
                                                @Field("reportReason") String reportReason,
                                                @Field("reportTypeId") int reportTypeId);

    /**
     * 点赞某贴子下边的评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/selectByPraise")
    Observable<BaseLisResult<PraiseModelsBean>> selectByPraise(@Field("commentId") int commentId);

    /**
     * 上传多张图片路径(图文并传)
     */
    @Multipart
    @POST("上传多张图片路径(图文并传)")
    Observable<BaseSingleResult<String>> uploadRichText(@PartMap Map<String, RequestBody> params,  //其他信息
                                                                 @Part MultipartBody.Part file);//要上传的文件

    /**
     * 图片+文字发帖.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("bbs/insertSportsPost")
    Observable<BaseSingleResult<String>> publishBBS(@Field("userId") Long userId,
                                                    @Field("projectId") int projectId,
                                                    @Field("postName") String postName,
                                                    @Field("postContent") String postContent,
                                                    @Field("postImg") String postImg);

    /**
     * 射手榜
     */
    @GET("football/competition/shooter")
    Observable<BaseSingleResult<List<TeamPlayer>>> getShooters(@Query("season") String season,
                                                               @Query("competitionId") Integer competitionId);


    /**
     * 当前时间-40-球员个人赛季数据
     */
    @GET("team/player")
    Observable<BaseSingleResult<TeamPlayer>> getPlayerInfo(@Query("type") String type,
                                                           @Query("isCoach") Boolean isCoach,
                                                           @Query("playerId") int playerId,
                                                           @Query("teamId") int teamId);

    /**
     * 球队信息
     */
    @GET("team/info")
    Observable<BaseSingleResult<BallTeam>> getBallTeamInfo(@Query("competitionId") Integer competitionId,
                                                           @Query("teamId") Integer teamId,
                                                           @Query("type") String type);

    /**
     * 队员球队名单数据
     */
    @GET("team/teamPlayers")
    Observable<BaseSingleResult<List<TeamPlayer>>> getBallTeamPlayers(@Query("teamId") Integer teamId,
                                                                      @Query("type") String type);

    /**
     * 球队赛程数据
     */
    @GET("team/schedules")
    Observable<BaseSingleResult<List<Schedule>>> getBallTeamSchedules(@Query("competitionId") Integer competitionId,
                                                                      @Query("teamId") Integer teamId,
                                                                      @Query("type") String type,
                                                                      @Query("season") String season);

    /**
     * 当前时间-入口59-球员排行榜
     */
    @GET("score/getScoreList")
    Observable<BaseSingleResult<List<TeamPlayer>>> getScoreList(@Query("season") String season,
                                                                @Query("competitionId") String competitionId);

    /**
     * 球员数据排行
     */
    @FormUrlEncoded
    @POST("score/selectPlayerScore")
    Observable<BaseLisResult<TeamPlayer>> selectPlayerScore(@Field("competitionId") int competitionId,
                                                            @Field("matchMode") int matchMode,
                                                            @Field("season") String season,
                                                            @Field("dataType") int dataType);

    /**
     * 球队数据排行
     */
    @FormUrlEncoded
    @POST("score/selectTeamScore")
    Observable<BaseLisResult<Teams>> selectTeamScore(@Field("competitionId") int competitionId,
                                                     @Field("matchMode") int matchMode,
                                                     @Field("season") String season,
                                                     @Field("dataType") int dataType);

    /**
     * 获取赛季列表
     */
    @GET("schedule/getSeasons")
    Observable<BaseSingleResult<String[]>> getScheduleSeasonsByBall(@Query("competitionId") int competitionId,
                                                                    @Query("type") String type);

    /**
     * Sends exactly the same GET as getScheduleSeasonsByBall, with the same path and the same
     * competitionId and type queries. The only difference is that the payload is decoded as a
     * Matchs object instead of a String array, so choosing between the two methods decides how the
     * same response is read.
     */
    @GET("schedule/getSeasons")
    Observable<BaseSingleResult<Matchs>> getScheduleSeasonsByBall1(@Query("competitionId") int competitionId,
                                                                   @Query("type") String type);

    /**
     * 当前时间--55--获取所有赛季和开始结束时间
     * modeStage 阶段
     */
    @GET("schedule/getModeStage")
    Observable<BaseSingleResult<ScheduleObject>> getModeStage(@Query("competitionId") int competitionId,//足球传联赛id 篮球30 4
                                                              @Query("type") String type,//足球：Football  篮球：Basketball
                                                              @Query("season") String season);

    /**
     * 当前时间-入口55-移动版-获取赛程 modeStage 阶段
     */
    @GET("schedule/getSchedules")
    Observable<BaseSingleResult<ScheduleObject>> getSchedulesByQuerys(@Query("competitionId") int competitionId,//足球传联赛id 篮球30 4
                                                                      @Query("type") String type,//足球：Football  篮球：Basketball
                                                                      @Query("season") String season,
                                                                      @Query("modeStage") String modeStage);

    /**
     * 当前时间-55-数据接口说明
     * <p>
     */
    @GET("competition/description")
    Observable<BaseSingleResult<String>> getDataExplain(@Query("season") String season,//传空则查询当前季的数据
                                                        @Query("type") String dataType,
                                                        @Query("competitionId") Integer competitionId);//赛事id 不传则查询全部赛事

    /**
     * 当前时间-59-篮球球队排行
     */
    @GET("basketball/teamStanding")
    Observable<BaseSingleResult<List<Ranking>>> getBasketBallTeamRankings(@Query("season") String season,
                                                                          @Query("competitionId") Integer competitionId,
                                                                          @Query("areaId") String areaId);

    /**
     * 设置横滑listView
     *
     * @return
     */

    @POST("recommendedAttention/bbssportsList")
    Observable<BaseLisResult<RecommendTopicBean>> getBbssportsList();

    /**
     * 添加横滑的关注
     *
     * @return
     */
    @FormUrlEncoded
    @POST("recommendedAttention/saveUserandBbsId")
    Observable<BaseSingleResult<String>> saveUserandBbsId(@Field("bbsIds") String params);


    /**
     * Search is a form POST. tags is a String and is left out when null, while pageSize and
     * pageNumber are always sent. The results are a List<TypeObject> inside BaseSingleResult, the
     * same shape as getAttentionNews and getHeadLineType.
     */
    @FormUrlEncoded
    @POST("index/search")
    Observable<BaseSingleResult<List<TypeObject>>> getSearchList(@Field("tags") String tags,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("pageNumber") int pageNumber);


    /**
     * 更新个人信息
     */
    @FormUrlEncoded
    @POST("appUser/updateMyInfo")
    Observable<BaseSingleResult<Boolean>> updatePersonInfo(
            @Field("nickName") String nickName,
            @Field("gender") Integer gender,
            @Field("cId") Integer cId,
            @Field("birthday") Long birthday,
            @Field("headerPic") String headerPic);

    /**
     * 获得编辑个人信息
     */
    @GET("appUser/getMyInfo")
    Observable<BaseSingleResult<Account>> getEditPersonInfo();

    /**
     * 获得 我的评论
     */
    @GET("appUser/getMyComment")
    Observable<BaseListResult<ComprehensiveActicle>> getMyComment(@Query("pageSize") int pageSize,
                                                                  @Query("pageNumber") int pageNumber);

    /**
     * 获得 我的主帖
     */
    @GET("appUser/getMyPopic")
    Observable<BaseListResult<ComprehensiveActicle>> getMyPopic(@Query("pageSize") int pageSize,
                                                                @Query("pageNumber") int pageNumber);

    /**
     * 获得 我的点赞
     */
    @GET("appUser/getMyBeLike")
    Observable<BaseListResult<ComprehensiveActicle>> getMyBeLike(@Query("pageSize") int pageSize,
                                                                 @Query("pageNumber") int pageNumber);

    /**
     * 获得 我的被评论数
     */
    @GET("appUser/getMyBeComment")
    Observable<BaseListResult<ComprehensiveActicle>> getMyBeComment(@Query("pageSize") int pageSize,
                                                                    @Query("pageNumber") int pageNumber);

    /**
     * 获得 我的收藏
     */
    @GET("appUser/getMyCollect")
    Observable<BaseListResult<ComprehensiveActicle>> getMyCollect(@Query("pageSize") int pageSize,
                                                                  @Query("pageNumber") int pageNumber);


    /**
     * 获取赛事赛程
     */
    @GET("schedule/schedules")
    Observable<BaseListResult<Matchs>> getScoreMatchs(@Query("competitionId") Integer competitionId,
                                                      @Query("type") String type,
                                                      @Query("pageNum") int pageNum
    );

    /**
     * 获取赛事赛程详情
     */
    @GET("schedule/detail")
    Observable<BaseSingleResult<Matchs>> getScoreMatchsDetails(@Query("competitionId") Integer competitionId,
                                                               @Query("type") String type,
                                                               @Query("gameId") Integer gameId
    );

    /**
     * 获取关注资讯
     */
    @GET("index/attentionNews")
    Observable<BaseSingleResult<List<TypeObject>>> getAttentionNews(@Query("pageSize") int pageSize,
                                                                    @Query("pageNumber") int pageNumber,
                                                                    @Query("identify") String identify
    );

    /**
     * 推荐专家
     */
    @GET("userfollowCompeteColor/selectRecommendExpert")
    Observable<BaseLisResult<RecommendExpertBean>> getSelectRecommendExpert();

    /**
     * 关注专家
     */
    @FormUrlEncoded
    @POST("userfollowCompeteColor/followColorExpert")
    Observable<BaseSingleResult<String>> followColorExpert(@Field("byUserid") Integer byUserid);//关注专家id

    /**
     * 获取PPAPP竞猜类型
     */
    @FormUrlEncoded
    @POST("competeColor/competeColorCompetitionlist")
    Observable<BaseLisResult<GuessMatchTyeBean>> getColorCompetitionlist(@Field("type") Integer type);//竞猜类型、0 足球 1篮球

    /**
     * 获取PPAPP竞猜的竞猜列表
     */
    @FormUrlEncoded
    @POST("competeColor/competeColorGamelist")
    Observable<BaseLisResult<GuessMatchItemBean>> getCompeteColorGamelist(@Field("type") Integer type,//竞猜类型、0足球 1篮球
                                                                          @Field("competitionId") String competitionId,//赛事id，all为所有
                                                                          @Field("pageNumber") Integer pageNumber);//页码   默认0
    /**
     * 获取PPAPP竞猜详情
     */
    @FormUrlEncoded
    @POST("competeColor/getCompeteColorDetails")
    Observable<BaseSingleResult<CompeteColorDetailBean>> getCompeteColorDetails(@Field("competeColorId") Integer competeColorId);//竞猜ID

    /**
     * 关注比赛
     */
    @FormUrlEncoded
    @POST("userFollowMatch/followMatch")
    Observable<BaseSingleResult<String>> followMatch(@Field("matchId") Integer matchId,//比赛ID
                                                     @Field("matchType") Integer matchType);// 比赛类型 0足球 1篮球

    /**
     * 点赞 喜欢
     */
    @FormUrlEncoded
    @POST("video/agree")
    Observable<BaseSingleResult> getAgree(@Field("vId") Integer vId,
                                          @Field("type") Integer type);//点赞

    /**
     * 判断关注专家
     */
    @GET("userfollowCompeteColor/selectIsFollowExpert")
    Observable<BaseSingleResult<String>> selectIsFollowExpert(@Query("byUserid") Integer byUserid);//关注专家id

    /**
     * 获取专家信息
     */
    @FormUrlEncoded
    @POST("competeColor/selectCompeteColorExplain")
    Observable<BaseSingleResult<OtherColorExplainBean>> selectCompeteColorExplain(@Field("userId") Integer userId);//用户ID

    /**
     * 获取专家竞猜对局列表
     */
    @FormUrlEncoded
    @POST("competeColor/selectCompeteColorByUserId")
    Observable<BaseLisResult<OtherPersonPublicBean>> selectCompeteColorByUserId(@Field("pageNumber") Integer pageNumber,//页码
                                                                                @Field("userId") Integer userId);//用户ID

    /**
     * 我推荐的专家
     */
    @GET("userfollowCompeteColor/selectList")
    Observable<BaseLisResult<MyRecommendExpertBean>> getMyRecommendselectList(@Query("pageNumber") Integer pageNumber);//页码

    /**
     * 根据用户获取竞猜
     */
    @FormUrlEncoded
    @POST("competeColor/selectByUserIdCompeteColor")
    Observable<BaseLisResult<UserCompeteColorBean>> selectByUserIdCompeteColor(@Field("pageNumber") Integer pageNumber,//页码
                                                                               @Field("competitionType") Integer competitionType);

    /**
     * 获取综合竞猜梯队信息
     */
    @FormUrlEncoded
    @POST("competeColor/selectListOfSynthesizeInfo")//competeType 0综合梯队   1盈利梯队 2成功梯队   默认1
    Observable<BaseLisResult<GuessBean>> selectListOfSynthesizeInfo(@Field("competeType") Integer competeType,//竞猜类型  默认1
                                                                    @Field("pageNumber") Integer pageNumber);//页码

    /**
     * 获取当前用户的竞猜说明
     */
    @POST("competeColor/selectCompeteUserExplain")
    Observable<BaseSingleResult<UserExlpainBean>> selectCompeteUserExplain();


    /**
     * 获取PPAPP竞猜信息借口
     */
    @FormUrlEncoded
    @POST("competeColor/selectListByMatchId")
    Observable<BaseLisResult<MatchRaceColorBean>> selectListByMatchId(@Field("matchId") Integer matchId,//比赛ID
                                                                      @Field("pageNumber") Integer pageNumber);//页码
    /**
     * 发布PPAPP竞猜
     */
    @FormUrlEncoded
    @POST("competeColor/insertCompeteColor")
    Observable<BaseSingleResult<String>> insertCompeteColor(@Field("competeColorRequestModel") String competeColorRequestModel,//赛事+推荐基本信息
                                                      @Field("competeColorMatchRequestModel") String competeColorMatchRequestModel);//赛事详细信息

    /**
     * 获取用户货币信息
     */
    @POST("guess/selectByUserIdCurrencyInfo")
    Observable<BaseSingleResult<Account>> getPersonMoney();

    /**
     * 获取对应用户的押注信息
     */
    @FormUrlEncoded
    @POST("guess/searchByUserIdGuessWinning")
    Observable<BaseSingleResult<String>> searchByUserIdGuessWinning(@Field("matchType") Integer matchType);//类型；0 足球 1 篮球


    /**
     * 存入该用户对应赛事的押注信息
     */
    @FormUrlEncoded
    @POST("guess/insertUserBetting")
    Observable<BaseLisResult<String>> insertUserBetting(@Field("userId") Integer userId,//用户ID
                                                        @Field("matchId") Integer matchId,//赛事ID
                                                        @Field("competitionId") Integer competitionId,//赛事ID
                                                        @Field("matchType") Integer matchType,//0 足球 1 篮球
                                                        @Field("guessId") Integer guessId,//2、主队  3、客队  4、和局
                                                        @Field("bettingAmount") Integer bettingAmount,//下注金额
                                                        @Field("bettingOdds") float bettingOdds,//押注赔率
                                                        @Field("bettingAction") Integer bettingAction,
                                                        @Field("bettingTitle") String bettingTitle);//下注标题

    /**
     * 获取对应用户的押注信息
     */
    @FormUrlEncoded
    @POST("guess/searchByUserIdGuessInfo")
    Observable<BaseLisResult<PersonBetting>> searchByUserIdGuessInfo(@Field("pageNumber") Integer pageNumber,//页码
                                                                     @Field("matchType") Integer matchType);//类型；0 足球 1 篮球

    /**
     * 获取euro/必发/亚盘大小球
     */
    @FormUrlEncoded
    @POST("guess/selectByMatchId")
    Observable<BaseLisResult<GuessGameBean>> selectByMatchId(@Field("matchId") Integer matchId,
                                                             @Field("competitionId") Integer competitionId);

    /**
     * 视频下面的综合展示
     */
    @FormUrlEncoded
    @POST("videoMatch/getAppVideoInfo")
    Observable<BaseLisResult<Perfect>> getPerfect(@Field("matchId") Integer matchId,
                                                  @Field("videoType") Integer videoType); //视频类型 1 完美集锦 0全场集锦

    /**
     * 列表视频/ 根据球员或者球队获取对应的视频
     */
    @FormUrlEncoded
    @POST("video/getTeamOrPlayerVideoList ")
    Observable<BaseLisResult<TeamVedio>> getTeamOrPlayerVideoList(@Field("pageNum") Integer pageNum,//页码
                                                                  @Field("playerId") Integer playerId,//球员id
                                                                  @Field("teamId") Integer teamId,//球队Id
                                                                  @Field("competitionId") Integer competitionId);//赛事ID

    /**
     * 获取比赛直播信息
     */
    @FormUrlEncoded
    @POST("playInfo/getPlayInfo")
    Observable<BaseLisResult<LiveMethod>> getLiveInfo(@Field("matchId") Integer matchId);


    /**
     * 获取最新一条apk版本更新信息
     */
    @GET("apk_info/getNewV")
    Observable<BaseSingleResult<ApkInfo>> checkApkVersion(@Query("versionNum") String versionCode);

    /**
     * 获得简易资讯搜索的热词接口
     */
    @GET("index/hotTag")
    Observable<BaseSingleResult<List<Item>>> gethotTags();

    /**
     * 首次打开App上报设备信息
     */
    @GET("userBasic/oneOpenApp")
    Observable<BaseLisResult<FirstOpen>> oneOpenApp(@Query("platform") String platform,
                                                    @Query("os") String os,
                                                    @Query("token") String token,
                                                    @Query("version") String version,
                                                    @Query("imei") String imei,
                                                    @Query("uid") String uid,
                                                    @Query("channel") String channel,
                                                    @Query("secretKey") String secretKey,
                                                    @Query("registrationId") String registrationId);

    /**
     * 按类型和分组获取新闻
     */
    @GET("news/index")
    Observable<BaseSingleResult<List<News>>> getNewsByTypTabTagToGroup(
            @Query("typeId") int typeId,
            @Query("tabId") int tabId,
            @Query("deviceId") String deviceId,
            @Query("pageSize") int pageSize,
            @Query("pageNumber") int pageNumber);


    /**
     * Builds the same request as getTabNewList: the same news/newslistPage path and the same four
     * query keys in the same order. Both decode into BaseListResult<News>, so the two methods are
     * interchangeable on the wire.
     */
    @GET("news/newslistPage")
    Observable<BaseListResult<News>> getTabIndexChildNewsByTypeTab(
            @Query("teamId") int teamId,
            @Query("deviceId") String deviceId,
            @Query("pageSize") int pageSize,
            @Query("pageNumber") int pageNumber);

    /**
     * Unlike the other news/ queries, teamId is a String here, so a null teamId is left out of the
     * query while type, tab, pageSize and pageNumber, all ints, are always sent. deviceId is
     * omitted the same way when null.
     */
    @GET("news/spTagsDetail")
    Observable<BaseListResult<News>> getNewsByTypeTabTag(
            @Query("type") int type,
            @Query("tab") int tab,
            @Query("teamId") String teamId,
            @Query("deviceId") String deviceId,
            @Query("pageSize") int pageSize,
            @Query("pageNumber") int pageNumber);


    /**
     * Same path, query keys and result type as getTabIndexChildNewsByTypeTab. teamId is an int, so
     * it is always sent, even when 0.
     */
    @GET("news/newslistPage")
    Observable<BaseListResult<News>> getTabNewList(
            @Query("teamId") int teamId,
            @Query("deviceId") String deviceId,
            @Query("pageSize") int pageSize,
            @Query("pageNumber") int pageNumber);

    /**
     * 简易视频列表
     *
     * @param keyword    组  如果传组，对应的键是tab 如果不传  要传标签  如果2个都传， 则先根据标签显示
     * @param tab        里面对应id   先用1
     * @param pageSize
     * @param pageNumber 用这个
     * @return
     */
    @GET("video/appVideolistPage")
    Observable<BaseListResult<News>> getVideoNewsByTabTag(@Query("keyword") String keyword,
                                                          @Query("tags") String tags,
                                                          @Query("tab") int tab,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("pageNumber") int pageNumber);

    /**
     * @param keyword 搜索关键字
     * @return
     */
    @GET("new/appNewsCarouselList")
    Observable<BaseSingleResult<List<LoopNews>>> getTabNewsHotList(
            @Query("keyword") String keyword);

    /**
     * 资讯国际新闻接口
     *
     * @param keyword 搜索关键字
     * @return
     */
    @GET("new/appNewlistPage")
    Observable<BaseListResult<News>> getNewsByTabTag(@Query("keyword") String keyword,
                                                     @Query("tags") String tags,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("pageNumber") int pageNumber);

    /**
     * 头条分类
     *
     * @return
     */
    @FormUrlEncoded
    @POST("index/getFirstTitle")
    Observable<BaseSingleResult<List<TypeObject>>> getHeadLineType(@Field("pageSize") int pageSize,
                                                                   @Field("pageNumber") int pageNumber);

    /**
     * 分类下面的新闻
     *
     * @return
     */
    @FormUrlEncoded
    @POST("index/getNewsInformation")
    Observable<BaseSingleResult<List<TypeObject>>> getNewsInformation(@Field("pageSize") int pageSize,
                                                                      @Field("pageNumber") int pageNumber,
                                                                      @Field("type") int type
    );

    /**
     * 获取文字资讯详情内容
     *
     * @param nid
     * @param accountType 1是原创 2是非原创
     * @return
     */
    @FormUrlEncoded
    @POST("appNews/getDetail")
    Observable<BaseSingleResult<News>> getNewsTextDetail(@Field("nId") int nid,
                                                         @Field("type") int accountType);

    /**
     * 获取原有的文字资讯详情内容
     *
     * @param nid
     * @return
     */
    @GET("news/newsDetails")
    Observable<BaseSingleResult<News>> getOldNewsTextDetail(@Query("nId") int nid);

    /**
     * 获取原有的视频资讯详情内容
     *
     * @param nid
     * @return
     */
    @GET("news/videoDetails")
    Observable<BaseSingleResult<News>> getOldNewsVideoDetail(@Query("nId") int nid);


    /**
     * 获取某个页数的新闻根据标签
     */
    @FormUrlEncoded
    @POST("appLayout/getFirstPageNewsByTags")
    Observable<OtherNews> getOtherNewsDataByTags(@Field("pageNumber") int pageNumber,
                                                 @Field("tags") String tags);


    /**
     * 获取比赛将实体
     *
     * @param pageNum
     * @param gameId
     * @return
     */
    @FormUrlEncoded
    @POST("appNews/getNewsInfo")
    Observable<BaseLisResult<MatchGrandBean>> getNewsInfo(@Field("pageNum") Integer pageNum,
                                                          @Field("gameId") Integer gameId,
                                                          @Field("competitionId") Integer competitionId);


    /**
     * 获取Token值接口
     *
     * @param userId
     * @return
     */
    @GET("live/getToken")
    Observable<BaseSingleResult<RongToken>> getToken(@Query("userId") String userId,
                                                     @Query("userName") String userName,
                                                     @Query("portraitUri") String portraitUri);

    /**
     * 球队排名
     *
     * @param season
     * @param competitionId
     * @return
     */
    @GET("football/competition/standing")
    Observable<BaseSingleResult<List<Ranking>>> getTeamRankings(@Query("season") String season,
                                                                @Query("competitionId") Integer competitionId,
                                                                @Query("homeAway") Integer homeAway);


    /**
     * Posts only pageNumber, so the server sets the page size. Entries decode as PraiseMeBean in
     * BaseLisResult.
     */
    @FormUrlEncoded
    @POST("appUser/getMyCommentLikeMe")
    Observable<BaseLisResult<PraiseMeBean>> getMyCommentLikeMe(@Field("pageNumber") int pageNumber);


    /**
     * Posts pageNumber to appUser/getMyPostComment and decodes the entries as MyPostBean.
     * getFrumList posts the same field to the same path but decodes the entries as Forumc.
     */
    @FormUrlEncoded
    @POST("appUser/getMyPostComment")
    Observable<BaseLisResult<MyPostBean>> getMyPostComment(@Field("pageNumber") int pageNumber);

    /**
     * The method is named getMyReply, but it posts to appUser/replyMyComment. It sends only
     * pageNumber and returns MyReplyActicle items in BaseLisResult.
     */
    @FormUrlEncoded
    @POST("appUser/replyMyComment")
    Observable<BaseLisResult<MyReplyActicle>> getMyReply(@Field("pageNumber") int pageNumber);

    /**
     * 获取我的评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/userMyComment")
    Observable<BaseLisResult<MyComments>> getUserMyComment(@Field("pageNumber") int pageNumber);

    /**
     * 获取我的帖子评论
     */
    @FormUrlEncoded
    @POST("appUser/getMyPostComment")
    Observable<BaseLisResult<Forumc>> getFrumList(@Field("pageNumber") int pageNumber);

    /**
     * 上传头像
     *
     * @return
     */
    @Multipart
    @POST("appUser/uploadMyHeader")
    Observable<BaseSingleResult<String>> uploadMyHeader(@Part MultipartBody.Part mSavePicture);

    /**
     * 获取功能列表
     *
     * @return
     */
    @POST("appIcons/getAppIconList")
    Observable<BaseLisResult<Function>> getFunctionList();

    /**
     * @param file
     * @return
     */
    @Multipart
    @POST("upload/images")
    Observable<BaseSingleResult<String>> uploadPictures(@Part MultipartBody.Part[] file);


}
