/*
 * Wraps each data request of the service API in one method. Each method passes its arguments
 * unchanged and in signature order to the same-named call on RetrofitModel.getServiceAPI(),
 * applies a new SchedulersTransformer to the returned stream, and subscribes the caller's
 * ServiceResponse to it. No method returns a value or keeps state, so results reach the caller
 * only through the response it passes in.
 */
package com.oblatec.ysty.modle;

import com.oblatec.core.model.SuperModel;
import com.oblatec.core.net.SchedulersTransformer;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.modle.bean.data.BallTeam;
import com.oblatec.ysty.modle.bean.data.LiveMethod;
import com.oblatec.ysty.modle.bean.data.Ranking;
import com.oblatec.ysty.modle.bean.data.Schedule;
import com.oblatec.ysty.modle.bean.data.ScheduleObject;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.modle.net.RetrofitModel;

import java.util.List;

/**
 * 数据模型
 */
public class DatasModel extends SuperModel {

    /**
     * 获得数据实例
     */
    public static DatasModel getInstance() {
        // Delegates to SuperModel's generic getInstance with this class, so how instances are
        // created or reused follows that method.
        return getInstance(DatasModel.class);
    }

    /**
     * 根据联赛名称获取赛季
     * @param ballType
     * @param ename
     * @param response
     */
    public void getScheduleSeasonsByBall(int ballType, String ename, ServiceResponse<BaseSingleResult<String[]>> response) {
        // compose is applied before subscribe so the response subscribes to the transformed stream
        // rather than the raw API stream; every method below follows the same two steps.
        RetrofitModel.getServiceAPI().getScheduleSeasonsByBall(ballType, ename)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);

    }

    /**
     * 根据联赛名称获取赛季
     * @param ballType
     * @param ename
     * @param response
     */
    public void getScheduleSeasonsByBall1(int ballType, String ename, ServiceResponse<BaseSingleResult<Matchs>> response) {
        // Takes the same arguments as getScheduleSeasonsByBall but makes a different API call,
        // whose result is typed as Matchs instead of a String array.
        RetrofitModel.getServiceAPI().getScheduleSeasonsByBall1(ballType, ename)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);

    }

    /**
     * 赛程
     * @param ballType
     * @param season
     * @param round
     * @param ename
     * @param response
     */
    public void getSchedulesByQuerys(int ballType, String season, String round, String ename, ServiceResponse<BaseSingleResult<ScheduleObject>> response) {
        // season and round are plain strings passed straight through, so no format or range is
        // checked here.
        RetrofitModel.getServiceAPI().getSchedulesByQuerys(ballType, season, round, ename)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);

    }
    /**
     * 赛程
     * @param ballType
     * @param round
     * @param season
     * @param response
     */
    public void getModeStage(int ballType, String season, String round, ServiceResponse<BaseSingleResult<ScheduleObject>> response) {
        // Arguments go in the order ballType, season, round, as in the signature; unlike
        // getSchedulesByQuerys, no ename is sent.
        RetrofitModel.getServiceAPI().getModeStage(ballType, season, round)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);

    }

    /**
     * 作用：球队信息
     * @param teamid 球队ID
     * @param ballType 联赛类型
     * @param ename 联赛名称
     * @param response
     */
    public void getBallTeamInfo(Integer teamid, Integer ballType, String ename, ServiceResponse<BaseSingleResult<BallTeam>> response) {
        // The boxed Integer parameters are passed on as they are, so a null teamid or ballType
        // reaches the API call unchanged.
        RetrofitModel.getServiceAPI().getBallTeamInfo(teamid,ballType, ename)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }

    /**
     * 作用：获取球队球员
     * @param teamid
     * @param ename
     * @param response
     */
    public void getBallTeamPlayers(Integer teamid,String ename, ServiceResponse<BaseSingleResult<List<TeamPlayer>>> response) {
        // The players arrive as a List inside a BaseSingleResult, the same wrapper that carries
        // the single TeamPlayer from getPlayerInfo.
        RetrofitModel.getServiceAPI().getBallTeamPlayers(teamid,ename)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }
    /**
     * 作用：获取球队获取赛程战绩
     * @param teamid
     * @param ename
     * @param response
     */
    public void getBallTeamSchedules(Integer teamid,Integer ballType,String ename,String type, ServiceResponse<BaseSingleResult<List<Schedule>>> response) {
        // Takes four values; ballType comes second and type is a String passed last, after ename.
        RetrofitModel.getServiceAPI().getBallTeamSchedules(teamid,ballType,ename,type)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }

    /**
     * 作用：球员信息
     * @param playerId
     * @param flag
     * @param ballType
     * @param response
     */
    public void getPlayerInfo(String playerId, Boolean flag, int ballType, int type, ServiceResponse<BaseSingleResult<TeamPlayer>> response) {
        // flag is a boxed Boolean while ballType and type are primitives, so only flag or playerId
        // can be null when handed to the API.
        RetrofitModel.getServiceAPI().getPlayerInfo(playerId,flag,ballType,type)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }
    /**
     * 作用：足球球队排名
     * @param ename
     * @param ballType
     * @param type
     * @param response
     */
    public void getTeamRankings(String ename, Integer ballType, Integer type, ServiceResponse<BaseSingleResult<List<Ranking>>> response) {
        // ename leads here, unlike most methods where ballType comes first; type is an Integer,
        // whereas the basketball variant takes it as a String.
        RetrofitModel.getServiceAPI().getTeamRankings(ename,ballType,type)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }


    /**
     * 作用：蓝球球队排名
     * @param ename
     * @param ballType
     * @param type
     * @param response
     */
    public void getBasketBallTeamRankings(String ename, Integer ballType, String type, ServiceResponse<BaseSingleResult<List<Ranking>>> response) {
        // Same Ranking list wrapper as getTeamRankings, but a separate API call with type given as
        // a String.
        RetrofitModel.getServiceAPI().getBasketBallTeamRankings(ename,ballType,type)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }

    /**
     * 作用：射手数据
     * @param season
     * @param ballType
     * @param response
     */
    public void getShooters(String season, Integer ballType, ServiceResponse<BaseSingleResult<List<TeamPlayer>>> response) {
        // Needs only season and ballType, with no team or league name.
        RetrofitModel.getServiceAPI().getShooters(season,ballType)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }

    /**
     * 作用：积分
     * @param season
     * @param ename
     * @param response
     */
    public void getScoreList(String season, String ename, ServiceResponse<BaseSingleResult<List<TeamPlayer>>> response) {
        // Results are typed as TeamPlayer lists, like the shooter and team-player calls.
        RetrofitModel.getServiceAPI().getScoreList(season,ename)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }

    /**
     * 作用：球队积分
     * @param ballType
     * @param teamid
     * @param season
     * @param response
     */
    public void selectTeamScore(int ballType, int teamid,String season,int stage, ServiceResponse<BaseLisResult<Teams>> response) {
        // The result comes in a BaseLisResult rather than a BaseSingleResult; every argument
        // except season is a primitive int and cannot be null.
        RetrofitModel.getServiceAPI().selectTeamScore(ballType,teamid,season,stage)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }
    /**
     * 获取球员得分
     * @param ballType
     * @param teamid
     * @param season
     * @param response
     */
    public void selectPlayerScore(int ballType, int teamid, String season, int stage, ServiceResponse<BaseLisResult<TeamPlayer>> response) {
        // Takes the same four arguments in the same order as selectTeamScore, with TeamPlayer as
        // the element type.
        RetrofitModel.getServiceAPI().selectPlayerScore(ballType,teamid,season,stage)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }

    /**
     * 作用：获取Live详细信息
     * @param matchId 编号
     * @param response
     */
    public void getLiveInfo(int matchId, ServiceResponse<BaseLisResult<LiveMethod>> response) {
        // The only request here keyed solely by a match id.
        RetrofitModel.getServiceAPI().getLiveInfo(matchId)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }

    /**
     * 作用：数据详细说明
     * @param type
     * @param d2
     * @param ballType
     * @param response
     */
    public void getDataExplain(String type, String d2, Integer ballType, ServiceResponse<BaseSingleResult<String>> response) {
        RetrofitModel.getServiceAPI().getDataExplain(type,d2,ballType)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);
    }

    /**
     * 获取球队对阵数据
     * @param d2
     * @param season
     * @param ballType
     * @param response
     */
    public void getScoreMatchsDetails(Integer d2, String season, Integer ballType,ServiceResponse<BaseSingleResult<Matchs>> response) {
        // d2 is an Integer here, while getDataExplain takes its d2 as a String; the Matchs result
        // type is shared with getScheduleSeasonsByBall1.
        RetrofitModel.getServiceAPI().getScoreMatchsDetails(d2,season,ballType)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);

    }


}
