/*
 * Pages through guess records returned by JavaCourseModel.searchByUserIdGuessInfo for one match
 * type and pushes them into the view's adapter and RefreshLayout. readMatchType sets matchType at
 * creation and again on each resume, before any page is requested. refreshData restarts at page 1
 * and replaces the list, while loadMore advances pageNumber and appends. Every response, success
 * or error, ends by finishing both the refresh and the load-more animation.
 */
package com.oblatec.ysty.presenter;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.App;
import com.oblatec.ysty.adapter.person.PersonBettingAdapter;
import com.oblatec.ysty.fragment.person.PersonBetFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.PersonBetting;
import com.oblatec.ysty.utils.JLog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PersonBetRecordPresent extends SuperPresenter<PersonBetRecordPresent.BetView> {
    /**
     * 1-based number of the last page requested; it is changed before the request is sent, so a
     * failed or empty load-more still leaves it advanced.
     */
    private int pageNumber = 1;
    /**
     * Default of 2 holds when the view is not a PersonBetFragment or its arguments lack
     * "ballType".
     */
    private int matchType = 2;

    /**
     * 两个页面用它: PersonBetFragment 和 PersonBetRecordActivity
     */
    public interface BetView {
        PersonBettingAdapter getAdapter();

        RefreshLayout getRefreshLayout();

        void showContent();

        void showEmpty();

        void showError();
    }

    @Override
    public void onCreate() {
        // 懒加载的 Fragment 先加载第一页、后调 onResume，所以创建时就读球类
        readMatchType();
    }

    @Override
    public void onResume() {
        super.onResume();
        readMatchType();

    }

    private void readMatchType() {
        // Only the fragment has arguments; the activity keeps 2.
        if (getView() instanceof PersonBetFragment) {
            // A PersonBetFragment view must carry non-null arguments, or getInt here throws
            // NullPointerException.
            matchType = ((PersonBetFragment) getView()).getArguments().getInt("ballType", 2);
        }
    }

    public void refreshData(boolean load) {
        getData(true, load);
    }

    public void loadMore() {
        getData(false, true);
    }

    /**
     * isRefresh picks both the page number and whether results replace or extend the adapter.
     */
    public void getData(final boolean isRefresh, boolean load) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber += 1;
        }
        JLog.i("=====pageNumber===>" + pageNumber);
        JLog.i("=====matchTypel===>" + matchType);

        JavaCourseModel.getInstance().searchByUserIdGuessInfo(pageNumber, matchType, new ServiceResponse<BaseLisResult<PersonBetting>>() {
            @Override
            public void onNext(BaseLisResult<PersonBetting> baseLisResult) {
                getView().showContent();
                // Code 1 counts as success and then requires a non-null result list; any other
                // code, or an empty list, takes the else branch.
                if (baseLisResult.code == 1&& !baseLisResult.result.isEmpty()) {
                    if (isRefresh) {
                        getView().getAdapter().replaceAll(baseLisResult.result);
                        // After a refresh load-more is re-enabled whatever the page size, so even
                        // a short first page allows one more request, which then ends in the
                        // no-more-data toast.
                        getView().getRefreshLayout().setEnableLoadmore(true);
                    } else {
                        getView().getAdapter().addAll(baseLisResult.result);
                        // A later page of 20 or more items keeps load-more on; for example 20
                        // items keep it enabled, 13 items disable it so no further page is asked
                        // for.
                        if (baseLisResult.result.size() >= 20) {
                            getView().getRefreshLayout().setEnableLoadmore(true);
                        } else {
                            getView().getRefreshLayout().setEnableLoadmore(false);

                        }
                    }
                } else {
                    // An empty refresh shows the empty view; an empty later page says there is no more.
                    if (isRefresh) {
                        getView().showEmpty();
                    } else {
                        ToastUtils.show(App.getContext(), "暂无更多数据!");
                    }
                }
                // Both are finished because the same callback serves refresh and load-more and
                // does not record which one started the request.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A failed load-more also swaps the list for the error view.
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }
}
