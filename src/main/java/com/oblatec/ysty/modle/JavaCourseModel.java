/*
 * Gathers the app's server requests behind one object. Every method takes its arguments and a
 * ServiceResponse, builds the call from RetrofitModel.getServiceAPI(), composes a
 * SchedulersTransformer onto it and subscribes the ServiceResponse, which then receives the parsed
 * response or the error. Nothing is returned, so callers get results only through the
 * ServiceResponse they pass. Responses come wrapped in BaseSingleResult, BaseLisResult or
 * BaseListResult, except OtherNews, which is taken as it is.
 */
package com.oblatec.ysty.modle;

import com.oblatec.core.model.SuperModel;
import com.oblatec.core.net.SchedulersTransformer;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.modle.bean.AdvertBean;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Column;
import com.oblatec.ysty.modle.bean.CompeteColorDetailBean;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.GuessBean;
import com.oblatec.ysty.modle.bean.GuessGameBean;
import com.oblatec.ysty.modle.bean.GuessMatchItemBean;
import com.oblatec.ysty.modle.bean.GuessMatchTyeBean;
import com.oblatec.ysty.modle.bean.Item;
import com.oblatec.ysty.modle.bean.LoopNews;
import com.oblatec.ysty.modle.bean.MatchGrandBean;
import com.oblatec.ysty.modle.bean.MatchRaceColorBean;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.MyRecommendExpertBean;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.OtherColorExplainBean;
import com.oblatec.ysty.modle.bean.OtherNews;
import com.oblatec.ysty.modle.bean.OtherPersonPublicBean;
import com.oblatec.ysty.modle.bean.Perfect;
import com.oblatec.ysty.modle.bean.PersonBetting;
import com.oblatec.ysty.modle.bean.RecommendExpertBean;
import com.oblatec.ysty.modle.bean.RecommendTopicBean;
import com.oblatec.ysty.modle.bean.RongToken;
import com.oblatec.ysty.modle.bean.TVChannel;
import com.oblatec.ysty.modle.bean.TeamVedio;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.modle.bean.UserCompeteColorBean;
import com.oblatec.ysty.modle.bean.UserExlpainBean;
import com.oblatec.ysty.modle.bean.apk.ApkInfo;
import com.oblatec.ysty.modle.net.RetrofitModel;

import java.util.List;

/**
 * 首页、比赛、竞猜、关注等请求
 */
public class JavaCourseModel extends SuperModel {

    /**
     * Hands back the instance that SuperModel.getInstance keys by this class; callers such as
     * ColumnActivity reach every request through it.
     */
    public static JavaCourseModel getInstance() {
        return getInstance(JavaCourseModel.class);
    }

    /**
     * Sends the location code unchanged; the answer is a single AdvertBean inside
     * BaseSingleResult.
     */
    public void adInfoSelectList(Integer location, ServiceResponse<BaseSingleResult<AdvertBean>> service) {
        RetrofitModel.getServiceAPI().adInfoSelectList(location)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Takes no arguments; the response holds one List<Forum> inside BaseSingleResult.
     */
    public void attentionGetList(ServiceResponse<BaseSingleResult<List<Forum>>> service) {
        RetrofitModel.getServiceAPI().attentionGetList()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Passes both strings in one request, and the result type is Object. The int overload at the
     * end instead takes one tId and yields Boolean.
     */
    public void attentionTeam(String attentions, String cancels, ServiceResponse<BaseSingleResult<Object>> service) {
        RetrofitModel.getServiceAPI().attentionTeam(attentions, cancels)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * The version code goes as a string; the reply is one ApkInfo in BaseSingleResult.
     */
    public void checkApkVersion(String versionCode, ServiceResponse<BaseSingleResult<ApkInfo>> service) {
        RetrofitModel.getServiceAPI().checkApkVersion(versionCode)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Routes to the service's collectNewsOpt, passing opType, type and contentId in that order;
     * the outcome is a Boolean.
     */
    public void collectOpt(int opType, int type, int contentId, ServiceResponse<BaseSingleResult<Boolean>> service) {
        RetrofitModel.getServiceAPI().collectNewsOpt(opType, type, contentId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * byUserid is a boxed Integer and is passed as it is; the reply is a String in
     * BaseSingleResult.
     */
    public void followColorExpert(Integer byUserid, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().followColorExpert(byUserid)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * matchId and matchType go in that order; the reply is a String in BaseSingleResult.
     */
    public void followMatch(Integer matchId, Integer matchType, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().followMatch(matchId, matchType)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Paged, with pageSize first, then pageNumber, then identify; each page is one
     * List<TypeObject> in BaseSingleResult.
     */
    public void getAttentionNews(int pageSize, int pageNumber, String identify, ServiceResponse<BaseSingleResult<List<TypeObject>>> service) {
        RetrofitModel.getServiceAPI().getAttentionNews(pageSize, pageNumber, identify)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * No parameters; the results come as a BaseLisResult of RecommendTopicBean.
     */
    public void getBbssportsList(ServiceResponse<BaseLisResult<RecommendTopicBean>> service) {
        RetrofitModel.getServiceAPI().getBbssportsList()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * type is forwarded alone; the results are GuessMatchTyeBean entries in BaseLisResult.
     */
    public void getColorCompetitionlist(Integer type, ServiceResponse<BaseLisResult<GuessMatchTyeBean>> service) {
        RetrofitModel.getServiceAPI().getColorCompetitionlist(type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * category selects the set of columns. ColumnActivity sends 1 or 2 and DatasTestFragment sends
     * 2, and both read result and code from the BaseLisResult.
     */
    public void getColumn(Integer category, ServiceResponse<BaseLisResult<Column>> service) {
        RetrofitModel.getServiceAPI().getColumn(category)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Returns one detail object for the given id, in BaseSingleResult.
     */
    public void getCompeteColorDetails(Integer competeColorId, ServiceResponse<BaseSingleResult<CompeteColorDetailBean>> service) {
        RetrofitModel.getServiceAPI().getCompeteColorDetails(competeColorId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * competitionId is a String here, while type and pageNumber are Integers; pages of
     * GuessMatchItemBean arrive in BaseLisResult.
     */
    public void getCompeteColorGamelist(Integer type, String competitionId, Integer pageNumber, ServiceResponse<BaseLisResult<GuessMatchItemBean>> service) {
        RetrofitModel.getServiceAPI().getCompeteColorGamelist(type, competitionId, pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * No parameters; the Forum groups use the BaseListResult wrapper, not BaseLisResult.
     */
    public void getForumsGroup(ServiceResponse<BaseListResult<Forum>> service) {
        RetrofitModel.getServiceAPI().getForumsGroup()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * pageSize comes before pageNumber; each page is a List<TypeObject>.
     */
    public void getHeadLineType(int pageSize, int pageNumber, ServiceResponse<BaseSingleResult<List<TypeObject>>> service) {
        RetrofitModel.getServiceAPI().getHeadLineType(pageSize, pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Only a page number is sent; pages of Matchs come in BaseListResult.
     */
    public void getIndexMatchs(int pageNumber, ServiceResponse<BaseListResult<Matchs>> service) {
        RetrofitModel.getServiceAPI().getIndexMatchs(pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Paged by pageNumber alone; the items are MyRecommendExpertBean in BaseLisResult.
     */
    public void getMyRecommendselectList(Integer pageNumber, ServiceResponse<BaseLisResult<MyRecommendExpertBean>> service) {
        RetrofitModel.getServiceAPI().getMyRecommendselectList(pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * keyword, tags, pageSize and pageNumber are forwarded in that order; News pages use
     * BaseListResult.
     */
    public void getNewsByTabTag(String keyword, String tags, int pageSize, int pageNumber, ServiceResponse<BaseListResult<News>> service) {
        RetrofitModel.getServiceAPI().getNewsByTabTag(keyword, tags, pageSize, pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * typeId and tabId pick the list, and deviceId goes along with the paging values. The News
     * come as a List in BaseSingleResult, a different wrapper from the one getNewsByTabTag uses.
     */
    public void getNewsByTypTabTagToGroup(int typeId, int tabId, String deviceId, int pageSize, int pageNumber, ServiceResponse<BaseSingleResult<List<News>>> service) {
        RetrofitModel.getServiceAPI().getNewsByTypTabTagToGroup(typeId, tabId, deviceId, pageSize, pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Takes pageNum, gameId and competitionId as boxed Integers; the items are MatchGrandBean in
     * BaseLisResult.
     */
    public void getNewsInfo(Integer pageNum, Integer gameId, Integer competitionId, ServiceResponse<BaseLisResult<MatchGrandBean>> service) {
        RetrofitModel.getServiceAPI().getNewsInfo(pageNum, gameId, competitionId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * The paging values come before type in the argument order; each page is a List<TypeObject>.
     */
    public void getNewsInformation(int pageSize, int pageNumber, int type, ServiceResponse<BaseSingleResult<List<TypeObject>>> service) {
        RetrofitModel.getServiceAPI().getNewsInformation(pageSize, pageNumber, type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * The only call whose response type, OtherNews, is not one of the result wrappers.
     */
    public void getOtherNewsDataByTags(int pageNumber, String tags, ServiceResponse<OtherNews> service) {
        RetrofitModel.getServiceAPI().getOtherNewsDataByTags(pageNumber, tags)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * matchId and videoType go together; the items are Perfect in BaseLisResult.
     */
    public void getPerfect(Integer matchId, Integer videoType, ServiceResponse<BaseLisResult<Perfect>> service) {
        RetrofitModel.getServiceAPI().getPerfect(matchId, videoType)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * competitionId is an Integer, type a String and pageNum an int; pages of Matchs come in
     * BaseListResult.
     */
    public void getScoreMatchs(Integer competitionId, String type, int pageNum, ServiceResponse<BaseListResult<Matchs>> service) {
        RetrofitModel.getServiceAPI().getScoreMatchs(competitionId, type, pageNum)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Sends tags plus the paging values; the results are a List<TypeObject> in BaseSingleResult.
     */
    public void getSearchList(String tags, int pageSize, int pageNumber, ServiceResponse<BaseSingleResult<List<TypeObject>>> service) {
        RetrofitModel.getServiceAPI().getSearchList(tags, pageSize, pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * No parameters; the items are RecommendExpertBean in BaseLisResult.
     */
    public void getSelectRecommendExpert(ServiceResponse<BaseLisResult<RecommendExpertBean>> service) {
        RetrofitModel.getServiceAPI().getSelectRecommendExpert()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * No parameters; the items are TVChannel in BaseListResult.
     */
    public void getTVChannel(ServiceResponse<BaseListResult<TVChannel>> service) {
        RetrofitModel.getServiceAPI().getTVChannel()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * keyword only; the reply is a List<LoopNews> in BaseSingleResult.
     */
    public void getTabNewsHotList(String keyword, ServiceResponse<BaseSingleResult<List<LoopNews>>> service) {
        RetrofitModel.getServiceAPI().getTabNewsHotList(keyword)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Four boxed Integers in this order: pageNum, playerId, teamId, competitionId; the items are
     * TeamVedio in BaseLisResult.
     */
    public void getTeamOrPlayerVideoList(Integer pageNum, Integer playerId, Integer teamId, Integer competitionId, ServiceResponse<BaseLisResult<TeamVedio>> service) {
        RetrofitModel.getServiceAPI().getTeamOrPlayerVideoList(pageNum, playerId, teamId, competitionId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Sends the user id, name and portrait address as strings; one RongToken comes back in
     * BaseSingleResult.
     */
    public void getToken(String userId, String userName, String portraitUri, ServiceResponse<BaseSingleResult<RongToken>> service) {
        RetrofitModel.getServiceAPI().getToken(userId, userName, portraitUri)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Like getNewsByTabTag, with an extra int tab between tags and the paging values.
     */
    public void getVideoNewsByTabTag(String keyword, String tags, int tab, int pageSize, int pageNumber, ServiceResponse<BaseListResult<News>> service) {
        RetrofitModel.getServiceAPI().getVideoNewsByTabTag(keyword, tags, tab, pageSize, pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * No parameters; the reply is a List<Item> in BaseSingleResult.
     */
    public void gethotTags(ServiceResponse<BaseSingleResult<List<Item>>> service) {
        RetrofitModel.getServiceAPI().gethotTags()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Both arguments are already strings, so any model objects must be serialized before the call;
     * the reply is a String.
     */
    public void insertCompeteColor(String competeColorRequestModel, String competeColorMatchRequestModel, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().insertCompeteColor(competeColorRequestModel, competeColorMatchRequestModel)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Nine values are forwarded in order; bettingOdds is the only float, and the reply is a
     * BaseLisResult<String>.
     */
    public void insertUserBetting(Integer userId, Integer matchId, Integer competitionId, Integer matchType, Integer guessId, Integer bettingAmount, float bettingOdds, Integer bettingAction, String bettingTitle, ServiceResponse<BaseLisResult<String>> service) {
        RetrofitModel.getServiceAPI().insertUserBetting(userId, matchId, competitionId, matchType, guessId, bettingAmount, bettingOdds, bettingAction, bettingTitle)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * params is one string passed through untouched; the reply is a String.
     */
    public void saveUserandBbsId(String params, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().saveUserandBbsId(params)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * pageNumber then matchType; the items are PersonBetting in BaseLisResult.
     */
    public void searchByUserIdGuessInfo(Integer pageNumber, Integer matchType, ServiceResponse<BaseLisResult<PersonBetting>> service) {
        RetrofitModel.getServiceAPI().searchByUserIdGuessInfo(pageNumber, matchType)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * matchType only; the reply is a String.
     */
    public void searchByUserIdGuessWinning(Integer matchType, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().searchByUserIdGuessWinning(matchType)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * matchId then competitionId; the items are GuessGameBean in BaseLisResult.
     */
    public void selectByMatchId(Integer matchId, Integer competitionId, ServiceResponse<BaseLisResult<GuessGameBean>> service) {
        RetrofitModel.getServiceAPI().selectByMatchId(matchId, competitionId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * pageNumber then competitionType; the items are UserCompeteColorBean in BaseLisResult.
     */
    public void selectByUserIdCompeteColor(Integer pageNumber, Integer competitionType, ServiceResponse<BaseLisResult<UserCompeteColorBean>> service) {
        RetrofitModel.getServiceAPI().selectByUserIdCompeteColor(pageNumber, competitionType)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * pageNumber then userId; the items are OtherPersonPublicBean in BaseLisResult.
     */
    public void selectCompeteColorByUserId(Integer pageNumber, Integer userId, ServiceResponse<BaseLisResult<OtherPersonPublicBean>> service) {
        RetrofitModel.getServiceAPI().selectCompeteColorByUserId(pageNumber, userId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * userId only; the reply is one OtherColorExplainBean.
     */
    public void selectCompeteColorExplain(Integer userId, ServiceResponse<BaseSingleResult<OtherColorExplainBean>> service) {
        RetrofitModel.getServiceAPI().selectCompeteColorExplain(userId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * No parameters; the reply is one UserExlpainBean.
     */
    public void selectCompeteUserExplain(ServiceResponse<BaseSingleResult<UserExlpainBean>> service) {
        RetrofitModel.getServiceAPI().selectCompeteUserExplain()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * byUserid only; the reply is a String, the same type followColorExpert uses.
     */
    public void selectIsFollowExpert(Integer byUserid, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().selectIsFollowExpert(byUserid)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * matchId then pageNumber; the items are MatchRaceColorBean in BaseLisResult.
     */
    public void selectListByMatchId(Integer matchId, Integer pageNumber, ServiceResponse<BaseLisResult<MatchRaceColorBean>> service) {
        RetrofitModel.getServiceAPI().selectListByMatchId(matchId, pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * competeType then pageNumber; the items are GuessBean in BaseLisResult.
     */
    public void selectListOfSynthesizeInfo(Integer competeType, Integer pageNumber, ServiceResponse<BaseLisResult<GuessBean>> service) {
        RetrofitModel.getServiceAPI().selectListOfSynthesizeInfo(competeType, pageNumber)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * 关注或取消关注一个论坛球队（梯队）
     */
    public void attentionTeam(int tId, ServiceResponse<BaseSingleResult<Boolean>> service) {
        // Overload of attentionTeam keyed by one int; its result is Boolean, where the string
        // version's result is Object.
        RetrofitModel.getServiceAPI().attentionTeam(tId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }
}
