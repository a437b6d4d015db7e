/*
 * Loads a team's roster, groups the players by position and shows the groups in
 * TeamInfoUsersFragment's adapter. onCreate stores the team id and ball type from the fragment
 * arguments, and refreshData passes them to getData, whose callback filters, groups and reorders
 * the players before replacing the adapter contents. The static swap helper moves one list element
 * to a new index and is what reorders the position groups.
 */
package com.oblatec.ysty.presenter.datas.detail;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.datas.detail.TeamInfoUsersFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.OrderTeamObject;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamInfoUsersPresent extends SuperPresenter<TeamInfoUsersFragment> {
    private int mPage = 0;// 页数
    Integer teamId;
    String type;

    @Override
    public void onCreate() {
        teamId = getView().getArguments().getInt("teamId", 0);
        type = getView().getArguments().getString("ballType", "football");
        // With shouldLoad false this call sends no request; the roster first loads through
        // refreshData.
        getData(true, false, teamId, type);
    }

    public void refreshData() {
        getData(true, true, teamId, type);
    }

    public void getData(final boolean isRefresh, boolean shouldLoad, int teamId, final String type) {
        if (shouldLoad) {
            if (isRefresh) {
                mPage = 0;
            } else {
                mPage++;
            }
            Log.d(getView().getContext().getPackageName(), "TeamInfoUsersFragment teamId:" + teamId + ",type:" + type);
            DatasModel.getInstance().getBallTeamPlayers(teamId, type, new ServiceResponse<BaseSingleResult<List<TeamPlayer>>>() {
                @Override
                public void onNext(BaseSingleResult<List<TeamPlayer>> result) {
                    super.onNext(result);
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }
                    getView().showContent();
                    if (result == null) {
                        getView().showError();
                    } else if (result.code == 1) {
                        // A successful response with a null list is treated as an empty roster and
                        // ends in the empty or no-more-data branch.
                        List<TeamPlayer> playerList = result.result != null ? result.result : new ArrayList<TeamPlayer>();
                        //当name和photo 都为空的时候 从列示中移除
                        for (int i = playerList.size() - 1; i >= 0; i--) {
                            // The loop runs from the end so removing an entry does not shift the
                            // indexes still to be visited; a player with only one of name or photo
                            // missing is kept.
                            if (playerList.get(i).name == null && playerList.get(i).photo == null) {
                                playerList.remove(i);
                            }
                        }
                        // LinkedHashMap keeps groups in the order each position first appears; for
                        // positions [G, F, G, C] the groups are G with two players, then F, then
                        // C. A null position forms its own group under a null key.
                        Map<String, List<TeamPlayer>> playerGroupMap = new LinkedHashMap<String, List<TeamPlayer>>();
                        for (int i = 0; i < playerList.size(); i++) {
                            TeamPlayer player = playerList.get(i);
                            String groupName = player.position;
                            // A fresh list is built on every pass but is only kept when this
                            // position has not been seen yet.
                            List<TeamPlayer> players = new ArrayList<>();
                            if (playerGroupMap.containsKey(groupName)) {
                                playerGroupMap.get(groupName).add(player);
                            } else {
                                players.add(player);
                                playerGroupMap.put(groupName, players);
                            }
                        }
                        List<OrderTeamObject> orderTeamObjectList = new ArrayList<>();
                        OrderTeamObject orderTeamObject = null;
                        for (Map.Entry<String, List<TeamPlayer>> entry : playerGroupMap.entrySet()) {
                            // Each position group becomes one OrderTeamObject holding the position
                            // as its name and the same player list object from the map.
                            orderTeamObject = new OrderTeamObject();
                            String playPosition = entry.getKey();
                            List<TeamPlayer> players = entry.getValue();
                            orderTeamObject.groupName = playPosition;
                            orderTeamObject.playerList = players;
                            orderTeamObjectList.add(orderTeamObject);
                        }
                        // The check comes after filtering, so a roster where every player lacks
                        // both name and photo shows as empty; playerList is never null at this
                        // point.
                        if (playerList == null || playerList.size() == 0) {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        } else {
                            // The reordering is by index: it needs at least three groups, or four
                            // for basketball, otherwise that swap is skipped. For
                            // basketball, groups [A,B,C,D] become [A,C,B,D] and then [A,C,D,B].
                            if (orderTeamObjectList.size() > 2) {
                                TeamInfoUsersPresent.swap(orderTeamObjectList, 1, 2);
                            }
                            if ("basketball".equals(type) && orderTeamObjectList.size() > 3) {
                                TeamInfoUsersPresent.swap(orderTeamObjectList, 2, 3);
                            }
                            getView().getAdapter().replaceAll(orderTeamObjectList);
                            // The roster arrives in one response, so load-more stays off.
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        }
                    } else {
                        getView().showError();
                    }
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                }
            });
        }
    }

    /*
    *  将 list 中 from 位置的元素移动到 to 位置，中间的元素依次平移
    *  from 被移动元素的位置  0开始
    *  to  目标位置  0开始
    * */
    public static <T> void swap(List<T> lst, int from, int to) {
        T datum;
        // A null list is rejected with IllegalStateException before any index is read.
        if (lst == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        // The moved element is saved first because the shifting loops overwrite its slot.
        datum = lst.get(from);
        // Moving forward, e.g. from 1 to 3 on [A,B,C,D]: C and D shift left to give [A,C,D,D],
        // then B is written to index 3, giving [A,C,D,B].
        if (from < to) {
            // 中间元素前移一位
            for (int i = from; i < to; i++) {
                lst.set(i, lst.get(i + 1));
            }
            lst.set(to, datum);
        }
        // Moving back, e.g. from 3 to 1 on [A,B,C,D]: C and B shift right to give [A,B,B,C], then
        // D is written to index 1, giving [A,D,B,C]. When from equals to, neither branch runs and
        // the list is unchanged.
        if (from > to) {
            // 中间元素后移一位
            for (int i = from; i > to; i--) {
                lst.set(i, lst.get(i - 1));
            }
            lst.set(to, datum);
        }
    }
}
