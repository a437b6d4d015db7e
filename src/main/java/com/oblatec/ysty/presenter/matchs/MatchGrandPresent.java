/*
 * Loads a paged list for one competition and match, whose ids are read from the fragment
 * arguments. onCreate fetches the first page, refreshData reloads page 1 and loadMore requests the
 * next page. A refresh replaces the adapter contents and scrolls to the top, while load-more
 * appends. Load-more stays enabled only while full pages of 20 arrive, and a failed load-more
 * rolls the page counter back. Both refresh-layout indicators are finished in every callback.
 */
package com.oblatec.ysty.presenter.matchs;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.match.MatchGrandFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.MatchGrandBean;

public class MatchGrandPresent extends SuperPresenter<MatchGrandFragment> {
    private int pageSize = 20;
    private int pageNumber = 1;
    private Integer competitionId;
    private Integer gameId;

    @Override
    public void onCreate() {
        // If these arguments are missing, both ids default to 0.
        competitionId = getView().getArguments().getInt("competition_id", 0);
        gameId = getView().getArguments().getInt("match_id", 0);
        getData(true,false);
    }

    public void loadMore() {
        getData(false,true);
    }


    public void refreshData() {
        getData(true,true);

    }

    /**
     * A refresh resets the page to 1, and otherwise the page is advanced before the request.
     * Example: after a refresh (page 1), two load-mores request pages 2 and 3. If the page-3
     * request fails the counter returns to 2, so the next try asks for page 3 again.
     */
    public void getData(final boolean isRefresh, boolean load) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        JavaCourseModel.getInstance().getNewsInfo(pageNumber, gameId, competitionId, new ServiceResponse<BaseLisResult<MatchGrandBean>>() {
            @Override
            public void onNext(BaseLisResult<MatchGrandBean> matchGrandBeanBaseListResult) {
                if (isRefresh) {
                    // The adapter is cleared before the response is checked. A refresh whose
                    // response is null therefore leaves an empty list behind.
                    getView().getAdapter().clear();
                }
                if (matchGrandBeanBaseListResult != null) {
                    // A null result shows the empty state on a refresh and a "no more data" toast
                    // on load-more.
                    if (matchGrandBeanBaseListResult.result==null){
                        if (isRefresh) {
                            getView().showEmpty();
                        } else {
                            Utils.Toast("没有更多数据");
                        }
                    }else {
                        getView().showContent();
                        if (matchGrandBeanBaseListResult.result != null && matchGrandBeanBaseListResult.result.size() != 0) {
                            // A full page enables load-more. For example, 20 items enable it and
                            // 13 items disable it.
                            if (matchGrandBeanBaseListResult.result.size() > 20 || matchGrandBeanBaseListResult.result.size() == 20) {
                                getView().getRefreshLayout().setEnableLoadmore(true);
                            } else {
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }

                            if (isRefresh) {
                                getView().getAdapter().replaceAll(matchGrandBeanBaseListResult.result);
                                getView().getRecyclerView().smoothScrollToPosition(0);
                            } else {
                                getView().getAdapter().addAll(matchGrandBeanBaseListResult.result);
                            }
                        } else {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }

                            getView().getRefreshLayout().setEnableLoadmore(false);
                        }
                    }
                }
                // Both indicators are finished on every successful callback, because the same
                // handler serves pull-refresh and load-more.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    // Undoes the increment made before the failed request, so the same page is
                    // asked for next time.
                    pageNumber--;
                }
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();

            }
        });
    }
}
