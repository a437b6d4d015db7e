/*
 * Reads the ball type from the arguments, and takes the match id from the fragment each time it
 * requests a page. pageNumber is advanced by loadMore and reset to 1 by both refresh paths.
 * Responses with code 1 feed the adapter, and other codes show the server message as a toast.
 */
package com.oblatec.ysty.presenter.matchs;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.fragment.match.MatchRaceColorFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.MatchRaceColorBean;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list for one match. Load-more appends to the adapter, while pull-refresh and
 * getCurrentTimeData replace its contents.
 */
public class MatchRaceColorPresent extends SuperPresenter<MatchRaceColorFragment> {
    /**
     * Starts at 0, so a load-more before any refresh asks for page 1. After refreshData, the next
     * load-more asks for page 2.
     */
    private int pageNumber = 0;
    private int type = 0;
    private Integer pageSize = 20;
    public Matchs matchs;
    private List<MatchRaceColorBean> matchsList;

    @Override
    public void onCreate() {
        type = getView().getArguments().getInt("ballType", 0);
    }

    public void loadMore() {
        pageNumber += 1;
        JLog.i("========loadMore======>" + pageNumber);
        getData(false,getView().matchId,pageNumber);
    }


    public void refreshData() {
        // Pull-refresh reloads the first page and replaces the list.
        pageNumber = 1;
        JLog.i("========refreshData======>" + pageNumber);
        getData(true,getView().matchId,pageNumber);
    }

    public void getCurrentTimeData() {
        pageNumber=1;
        getData(true,getView().matchId,pageNumber);
    }

    /**
     * The pageNumber parameter hides the field of the same name, and the request uses the
     * parameter.
     */
    public void getData( final boolean isRefresh,int matchId,int pageNumber) {
        JLog.i("===========type:"+type);
        JavaCourseModel.getInstance().selectListByMatchId(matchId,pageNumber,new ServiceResponse<BaseLisResult<MatchRaceColorBean>>() {
            @Override
            public void onNext(BaseLisResult<MatchRaceColorBean> matchsBaseListResult) {
                if (matchsBaseListResult != null) {
                    getView().showContent();
                    // A fresh list is made for each response, so matchsList only ever holds the
                    // latest page.
                    matchsList=new ArrayList<>();
                    if (matchsBaseListResult.code==1){
                        JLog.i("==========="+matchsBaseListResult.result);
                        if (isRefresh) {
                            // A refresh that returns no rows shows the empty state and returns
                            // before clearData, so the adapter keeps its old rows.
                            if (matchsBaseListResult.result==null||matchsBaseListResult.result.size()==0){
                                getView().showEmpty();
                                return;
                            }
                            else {
                                JLog.i("列表大小----》"+matchsBaseListResult.result.size());
                                matchsList.clear();
                                getView().getAdapter().clearData();
                                matchsList.addAll(matchsBaseListResult.result);
                                getView().getAdapter().addAll(matchsList);
                            }

                        } else {
                            // An empty load-more page only shows a toast. pageNumber stays
                            // advanced, so the next load-more asks for the page after it.
                            if (matchsBaseListResult.result != null) {
                                matchsList.addAll(matchsBaseListResult.result);
                            }
                            if (matchsList != null && matchsList.size() > 0) {
                                getView().getAdapter().addAll(matchsList);
                            } else {
                                ToastUtils.show(getView().getContext(), "暂无更多数据！");
                            }
                        }

                    }else {
                        // Appending "" turns a null msg into the text "null" instead of throwing.
                        ToastUtils.show(getView().getContext(), matchsBaseListResult.msg + "");
                    }

                }
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The page counter is not rolled back on failure.
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }

}
