/*
 * Builds one lookup table, in the static initializer, that maps request keys of the form "METHOD
 * path" to Route handlers. Each handler is a method reference into AccountRoutes, ForumRoutes,
 * MatchRoutes or NewsRoutes that takes the parsed Request and the shared Store and returns the
 * answer object, or throws IOException. The table is a package-visible HashMap that is filled
 * once, when the class is initialized. route() uses put, so a later line with the same key would
 * replace an earlier one. Two keys may point at the same handler, as the two upload keys do. The
 * "same route" comment lines add no entry.
 */
package server;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the routes table, one line per ServiceAPI path and
 * method ("METHOD path" as the app sends it), each naming the handler that computes the answer from
 * the store and the request. The comment gives the return type the app parses.
 */
public class Routes {

    public interface Route {
        Object handle(Request req, Store store) throws java.io.IOException;
    }

    static final Map<String, Route> TABLE = new HashMap<>();

    private static void route(String key, Route route) {
        TABLE.put(key, route);
    }

    static {
        // AccountRoutes
        route("GET apk_info/getNewV", AccountRoutes::checkApkVersion);  // BaseSingleResult<ApkInfo>
        route("POST appIcons/getAppIconList", AccountRoutes::getFunctionList);  // BaseLisResult<Function>
        route("GET appUser/getInfo", AccountRoutes::getInfo);  // BaseSingleResult<Account>
        route("GET appUser/getMyBeComment", AccountRoutes::getMyBeComment);  // BaseListResult<ComprehensiveActicle>
        route("GET appUser/getMyBeLike", AccountRoutes::getMyBeLike);  // BaseListResult<ComprehensiveActicle>
        route("GET appUser/getMyCollect", AccountRoutes::getMyCollect);  // BaseListResult<ComprehensiveActicle>
        route("GET appUser/getMyComment", AccountRoutes::getMyComment);  // BaseListResult<ComprehensiveActicle>
        route("POST appUser/getMyCommentLikeMe", AccountRoutes::getMyCommentLikeMe);  // BaseLisResult<PraiseMeBean>
        route("GET appUser/getMyInfo", AccountRoutes::getEditPersonInfo);  // BaseSingleResult<Account>
        route("GET appUser/getMyPopic", AccountRoutes::getMyPopic);  // BaseListResult<ComprehensiveActicle>
        route("POST appUser/getMyPostComment", AccountRoutes::getMyPostComment);  // BaseLisResult<MyPostBean>
        //   same route: getFrumList -> BaseLisResult<Forumc>
        route("POST appUser/login", AccountRoutes::login);  // BaseSingleResult<Account>
        route("POST appUser/loginOut", AccountRoutes::loginOut);  // BaseSingleResult<Boolean>
        route("POST appUser/register", AccountRoutes::register);  // BaseSingleResult<String>
        route("POST appUser/registerUser", AccountRoutes::register1);  // BaseSingleResult<Account>
        route("POST appUser/replyMyComment", AccountRoutes::getMyReply);  // BaseLisResult<MyReplyActicle>
        route("POST appUser/selectByPraise", AccountRoutes::selectByPraise);  // BaseLisResult<PraiseModelsBean>
        route("POST appUser/sms", AccountRoutes::sendVerificationcode);  // BaseSingleResult<String>
        route("POST appUser/update", AccountRoutes::updatePassword);  // BaseSingleResult<String>
        route("POST appUser/updateAffirm", AccountRoutes::checkVerificationcode);  // BaseSingleResult<String>
        route("POST appUser/updateMyInfo", AccountRoutes::updatePersonInfo);  // BaseSingleResult<Boolean>
        route("POST appUser/uploadMyHeader", AccountRoutes::uploadMyHeader);  // BaseSingleResult<String>
        route("POST appUser/userMyComment", AccountRoutes::getUserMyComment);  // BaseLisResult<MyComments>
        route("POST guess/selectByUserIdCurrencyInfo", AccountRoutes::getPersonMoney);  // BaseSingleResult<Account>
        route("GET live/getToken", AccountRoutes::getToken);  // BaseSingleResult<RongToken>
        route("POST recommendedAttention/bbssportsList", AccountRoutes::getBbssportsList);  // BaseLisResult<RecommendTopicBean>
        route("POST recommendedAttention/saveUserandBbsId", AccountRoutes::saveUserandBbsId);  // BaseSingleResult<String>
        route("POST report/report", AccountRoutes::report);  // BaseSingleResult<Object>
        route("POST upload/images", AccountRoutes::uploadPictures);  // BaseSingleResult<String>
        route("POST 上传多张图片路径(图文并传)", AccountRoutes::uploadPictures);  // uploadRichText: BaseSingleResult<String> (the path as ServiceAPI names it)
        route("GET userBasic/oneOpenApp", AccountRoutes::oneOpenApp);  // BaseLisResult<FirstOpen>

        // ForumRoutes
        route("POST bbs/homeList", ForumRoutes::getForumIndexs);  // BaseSingleResult<ForumTypeData>
        route("POST bbs/insertCommentsOrReply", ForumRoutes::insertCommentsOrRepl);  // BaseSingleResult<String>
        //   same route: insertCommentsOrReply -> BaseSingleResult
        route("POST bbs/insertSportsPost", ForumRoutes::publishBBS);  // BaseSingleResult<String>
        route("POST bbs/insertUserCollection", ForumRoutes::collectFrum);  // BaseSingleResult<Boolean>
        route("POST bbs/selectByPostId", ForumRoutes::getLevelByPostId);  // BaseSingleResult<ForumTypeData.SportsPostBean>
        route("POST bbs/selectByTeamIdAndTypeInfoList", ForumRoutes::getForumDetailByIdType);  // BaseSingleResult<ForumTypeData.UserFollowProjectBean>
        route("POST bbs/selectSportsPostList", ForumRoutes::getDatasByPage);  // BaseSingleResult<List<ForumTypeData.SportsPostBean>>
        route("POST bbscollocation/getCollocation", ForumRoutes::getForumPlate);  // ForumPlate
        route("POST forum/attentionTeam", ForumRoutes::attentionTeam);  // BaseSingleResult<Boolean>
        route("POST forum/attentionTopic", ForumRoutes::attentionTopic);  // BaseSingleResult<Boolean>
        //   same route: collectContent -> BaseSingleResult<Boolean>
        route("GET forum/commentDetails", ForumRoutes::getTopicComments);  // BaseListResult<BBS>
        route("GET forum/forumDataList", ForumRoutes::getForumsGroup);  // BaseListResult<Forum>
        route("POST forum/like", ForumRoutes::likeBBSOpt);  // BaseSingleResult<Boolean>
        route("POST forum/likeAndDisLike", ForumRoutes::likeAndDisLike);  // BaseSingleResult<Boolean>
        route("POST forum/replyToComment", ForumRoutes::replyToComment);  // BaseSingleResult<Boolean>
        route("POST forum/replyToLandlord", ForumRoutes::replyToTopicTeam);  // BaseSingleResult<Object>
        route("GET forum/topicHead", ForumRoutes::getBBSTeamDetail);  // BaseSingleResult<Teams>
        route("GET forum/topicList", ForumRoutes::getBBSesByTeamId);  // BaseListResult<BBS>
        route("POST sportType/getBbsSportType", ForumRoutes::getForumChildList);  // ForumHasChildPlateList
        route("POST sportType/isConcern", ForumRoutes::getForumFocus);  // BaseSingleResult<Integer>
        route("POST team/type/attention", ForumRoutes::attention);  // BaseSingleResult<Boolean>
        //   same route: attentionTeam -> BaseSingleResult<Object>
        route("GET team/type/cancel", ForumRoutes::cancelAttentionUpdateTeam);  // BaseSingleResult<Object>
        route("GET team/type/list", ForumRoutes::attentionGetList);  // BaseSingleResult<List<Forum>>

        // MatchRoutes
        route("GET basketball/teamStanding", MatchRoutes::getBasketBallTeamRankings);  // BaseSingleResult<List<Ranking>>
        route("POST competeColor/competeColorCompetitionlist", MatchRoutes::getColorCompetitionlist);  // BaseLisResult<GuessMatchTyeBean>
        route("POST competeColor/competeColorGamelist", MatchRoutes::getCompeteColorGamelist);  // BaseLisResult<GuessMatchItemBean>
        route("POST competeColor/getCompeteColorDetails", MatchRoutes::getCompeteColorDetails);  // BaseSingleResult<CompeteColorDetailBean>
        route("POST competeColor/insertCompeteColor", MatchRoutes::insertCompeteColor);  // BaseSingleResult<String>
        route("POST competeColor/selectByUserIdCompeteColor", MatchRoutes::selectByUserIdCompeteColor);  // BaseLisResult<UserCompeteColorBean>
        route("POST competeColor/selectCompeteColorByUserId", MatchRoutes::selectCompeteColorByUserId);  // BaseLisResult<OtherPersonPublicBean>
        route("POST competeColor/selectCompeteColorExplain", MatchRoutes::selectCompeteColorExplain);  // BaseSingleResult<OtherColorExplainBean>
        route("POST competeColor/selectCompeteUserExplain", MatchRoutes::selectCompeteUserExplain);  // BaseSingleResult<UserExlpainBean>
        route("POST competeColor/selectListByMatchId", MatchRoutes::selectListByMatchId);  // BaseLisResult<MatchRaceColorBean>
        route("POST competeColor/selectListOfSynthesizeInfo", MatchRoutes::selectListOfSynthesizeInfo);  // BaseLisResult<GuessBean>
        route("GET competition/description", MatchRoutes::getDataExplain);  // BaseSingleResult<String>
        route("GET football/competition/shooter", MatchRoutes::getShooters);  // BaseSingleResult<List<TeamPlayer>>
        route("GET football/competition/standing", MatchRoutes::getTeamRankings);  // BaseSingleResult<List<Ranking>>
        route("POST guess/insertUserBetting", MatchRoutes::insertUserBetting);  // BaseLisResult<String>
        route("POST guess/searchByUserIdGuessInfo", MatchRoutes::searchByUserIdGuessInfo);  // BaseLisResult<PersonBetting>
        route("POST guess/searchByUserIdGuessWinning", MatchRoutes::searchByUserIdGuessWinning);  // BaseSingleResult<String>
        route("POST guess/selectByMatchId", MatchRoutes::selectByMatchId);  // BaseLisResult<GuessGameBean>
        route("POST playInfo/getPlayInfo", MatchRoutes::getLiveInfo);  // BaseLisResult<LiveMethod>
        route("GET schedule/detail", MatchRoutes::getScoreMatchsDetails);  // BaseSingleResult<Matchs>
        route("GET schedule/getModeStage", MatchRoutes::getModeStage);  // BaseSingleResult<ScheduleObject>
        route("GET schedule/getSchedules", MatchRoutes::getSchedulesByQuerys);  // BaseSingleResult<ScheduleObject>
        route("GET schedule/getSeasons", MatchRoutes::getScheduleSeasonsByBall);  // BaseSingleResult<String[]>
        //   same route: getScheduleSeasonsByBall1 -> BaseSingleResult<Matchs>
        route("GET schedule/schedules", MatchRoutes::getScoreMatchs);  // BaseListResult<Matchs>
        route("GET score/getScoreList", MatchRoutes::getScoreList);  // BaseSingleResult<List<TeamPlayer>>
        route("POST score/selectPlayerScore", MatchRoutes::selectPlayerScore);  // BaseLisResult<TeamPlayer>
        route("POST score/selectTeamScore", MatchRoutes::selectTeamScore);  // BaseLisResult<Teams>
        route("GET team/info", MatchRoutes::getBallTeamInfo);  // BaseSingleResult<BallTeam>
        route("GET team/player", MatchRoutes::getPlayerInfo);  // BaseSingleResult<TeamPlayer>
        route("GET team/schedules", MatchRoutes::getBallTeamSchedules);  // BaseSingleResult<List<Schedule>>
        route("GET team/teamPlayers", MatchRoutes::getBallTeamPlayers);  // BaseSingleResult<List<TeamPlayer>>
        route("POST userFollowMatch/followMatch", MatchRoutes::followMatch);  // BaseSingleResult<String>
        route("POST userfollowCompeteColor/followColorExpert", MatchRoutes::followColorExpert);  // BaseSingleResult<String>
        route("GET userfollowCompeteColor/selectIsFollowExpert", MatchRoutes::selectIsFollowExpert);  // BaseSingleResult<String>
        route("GET userfollowCompeteColor/selectList", MatchRoutes::getMyRecommendselectList);  // BaseLisResult<MyRecommendExpertBean>
        route("GET userfollowCompeteColor/selectRecommendExpert", MatchRoutes::getSelectRecommendExpert);  // BaseLisResult<RecommendExpertBean>
        route("POST videoMatch/getAppVideoInfo", MatchRoutes::getPerfect);  // BaseLisResult<Perfect>

        // NewsRoutes
        route("POST adInfo/selectList", NewsRoutes::adInfoSelectList);  // BaseSingleResult<AdvertBean>
        route("POST appLayout/getFirstPageNewsByTags", NewsRoutes::getOtherNewsDataByTags);  // OtherNews
        route("POST appLayout/getLayout", NewsRoutes::getColumn);  // BaseLisResult<Column>
        route("POST appNews/getDetail", NewsRoutes::getNewsTextDetail);  // BaseSingleResult<News>
        route("POST appNews/getNewsInfo", NewsRoutes::getNewsInfo);  // BaseLisResult<MatchGrandBean>
        route("GET channel/getChannel", NewsRoutes::getTVChannel);  // BaseListResult<TVChannel>
        route("POST common/favo", NewsRoutes::collectNewsOpt);  // BaseSingleResult<Boolean>
        route("POST common/favoDelete", NewsRoutes::deleteFavByNIdType);  // BaseSingleResult<Boolean>
        route("POST common/favoList", NewsRoutes::listFavByNIdType);  // BaseListResult<ComprehensiveActicle>
        route("POST common/favoModify", NewsRoutes::updateFavByNIdType);  // BaseSingleResult<Boolean>
        //   same route: favoModify -> BaseSingleResult
        route("POST common/favoStatus", NewsRoutes::getFavoStatusById);  // BaseSingleResult<Boolean>
        route("GET index/attentionNews", NewsRoutes::getAttentionNews);  // BaseSingleResult<List<TypeObject>>
        route("POST index/getFirstTitle", NewsRoutes::getHeadLineType);  // BaseSingleResult<List<TypeObject>>
        route("POST index/getNewsInformation", NewsRoutes::getNewsInformation);  // BaseSingleResult<List<TypeObject>>
        route("GET index/hotTag", NewsRoutes::gethotTags);  // BaseSingleResult<List<Item>>
        route("GET index/match", NewsRoutes::getIndexMatchs);  // BaseListResult<Matchs>
        route("POST index/search", NewsRoutes::getSearchList);  // BaseSingleResult<List<TypeObject>>
        route("GET new/appNewlistPage", NewsRoutes::getNewsByTabTag);  // BaseListResult<News>
        route("GET new/appNewsCarouselList", NewsRoutes::getTabNewsHotList);  // BaseSingleResult<List<LoopNews>>
        route("GET news/headLine", NewsRoutes::getHeadlines);  // BaseSingleResult<List<News>>
        route("GET news/index", NewsRoutes::getNewsByTypTabTagToGroup);  // BaseSingleResult<List<News>>
        route("GET news/newsDetails", NewsRoutes::getOldNewsTextDetail);  // BaseSingleResult<News>
        route("GET news/newslistPage", NewsRoutes::getTabIndexChildNewsByTypeTab);  // BaseListResult<News>
        //   same route: getTabNewList -> BaseListResult<News>
        route("GET news/spTagsDetail", NewsRoutes::getNewsByTypeTabTag);  // BaseListResult<News>
        route("GET news/videoDetails", NewsRoutes::getOldNewsVideoDetail);  // BaseSingleResult<News>
        route("POST newsComment/likeAndDisLike", NewsRoutes::likeToComment);  // BaseSingleResult<Boolean>
        route("POST newsComment/newsComment", NewsRoutes::commentToNews);  // BaseSingleResult<String>
        route("GET newsComment/newsCommentList", NewsRoutes::getCommentsByNid);  // BaseListResult<BBS>
        route("GET newsComment/newsReplyCommentlist", NewsRoutes::newsReplyCommentlist);  // BaseListResult<BBS>
        route("POST newsComment/newsReplyToComment", NewsRoutes::newsReplyToComment);  // BaseSingleResult<Boolean>
        route("POST video/agree", NewsRoutes::getAgree);  // BaseSingleResult
        route("GET video/appVideolistPage", NewsRoutes::getVideoNewsByTabTag);  // BaseListResult<News>
        route("POST video/getTeamOrPlayerVideoList", NewsRoutes::getTeamOrPlayerVideoList);  // BaseLisResult<TeamVedio>
        route("GET video/getVideoList", NewsRoutes::getVideoList);  // BaseListResult<Video>
        route("GET video/play_detail", NewsRoutes::getPlayDetail);  // BaseSingleResult<VideoDetails>
    }
}
