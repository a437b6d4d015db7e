/*
 * Fetches the guess entries of one match with JavaCourseModel.selectByMatchId and shows them in
 * the fragment's adapter. onCreate reads the match and competition ids from the fragment arguments
 * and loads once. refreshData repeats the same request, and each non-empty successful load
 * replaces the adapter contents. Every response, error included, ends the refresh and load-more
 * animations when a refresh layout exists.
 */
package com.oblatec.ysty.presenter.matchs;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.match.GuessGameFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.GuessGameBean;
import com.oblatec.ysty.utils.JLog;

import java.util.List;

public class GuessGamePresent extends SuperPresenter<GuessGameFragment> {

    /**
     * Read from "match_id" and sent first to selectByMatchId, before competitionId.
     */
    Integer gameId;
    Integer competitionId;

    @Override
    public void onCreate() {

        // Both ids default to 0 when the argument is missing, and that 0 is sent to the server
        // unchanged.
        competitionId = getView().getArguments().getInt("competition_id", 0);
        gameId = getView().getArguments().getInt("match_id", 0);
        JLog.i("----------onCreate-------------");
        getData();
    }

    public void loadMore() {

    }

    /**
     * Repeats the whole request with the same ids; there is no paging, so a refresh replaces the
     * full list.
     */
    public void refreshData() {
        JLog.i("----------refreshData-------------");

        getData();
    }

    public void getData() {

        JLog.i("----------gameId-------------" + gameId);
        JLog.i("----------competitionId-------------" + competitionId);
        JavaCourseModel.getInstance().selectByMatchId(gameId, competitionId, new ServiceResponse<BaseLisResult<GuessGameBean>>() {
            @Override
            public void onNext(BaseLisResult<GuessGameBean> result) {
                JLog.i("----------onNext-------------");
                // A null result leaves the content as it was and only finishes the animations
                // below.
                if (result != null) {
                    if (result.code == 1) {
                        //显示正文
                        getView().showContent();

                        List<GuessGameBean> list = result.result;
                        JLog.i("=====" + result.result);
                        // A null list only toasts and keeps the adapter as it was, while an empty
                        // list switches to the empty view.
                        if (list == null) {
                            Utils.Toast("没有更多数据");
                        } else if (list.isEmpty()) {
                            //显示无数据
                            getView().showEmpty();
                        } else {
                            /**
                             * 显示在页面上
                             */
                            if (getView().getAdapter() != null) {
                                getView().getAdapter().clear();
                                getView().getAdapter().addAll(list);
                            }
                        }
                    } else {
                        // Other codes show the server message and leave the current rows in place.
                        ToastUtils.show(getView().getContext(), result.msg);
                    }
                }
                if (getView().getRefreshLayout() != null) {
                    getView().getRefreshLayout().finishRefresh();
                }
                if (getView().getRefreshLayout() != null) {
                    getView().getRefreshLayout().finishLoadmore();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JLog.i("----------onError-------------" + e.getMessage());
                // Any failure switches the whole page to the error view, even when rows were
                // already shown.
                getView().showError();
                if (getView().getRefreshLayout() != null) {
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            }
        });
    }
}
