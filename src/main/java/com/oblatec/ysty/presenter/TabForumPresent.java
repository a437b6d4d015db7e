/*
 * Loads forum groups for TabForumFragment through JavaCourseModel.getForumsGroup in a single
 * unpaged request. No request is sent until load is true, so the first fetch comes from onResume,
 * which shows the loading view and reloads on every resume. A successful response clears the
 * adapter on refresh, adds any groups, calls openGroup, turns load-more off and stops the refresh
 * indicator.
 */
package com.oblatec.ysty.presenter;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.forum.TabForumFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.Forum;

/**
 * Tab论坛
 **/
public class TabForumPresent extends SuperPresenter<TabForumFragment> {

    @Override
    public void onCreate() {
        // load is false here, so creation sends no request.
        getData(true, false);
    }

    public void refreshData(boolean load) {
        getData(true, load);
    }

    @Override
    public void onResume() {
        // The loading view goes up before each resume fetch, so returning to the tab reloads the
        // list from scratch.
        getView().showLoading();
        getData(true, true);
        super.onResume();
    }

    public void getData(final boolean isRefresh, boolean load) {
        if (load)
            JavaCourseModel.getInstance().getForumsGroup(new ServiceResponse<BaseListResult<Forum>>() {
                @Override
                public void onNext(BaseListResult<Forum> courseListBaseResult) {
                    getView().showContent();
                    if (isRefresh) {
                        // With no adapter yet the callback returns before the list, load-more and
                        // refresh indicator are touched.
                        if (getView().getAdapter() == null) {
                            return;
                        }
                        getView().getAdapter().clear();
                    }

                    // A null body or code 0 shows the empty view; codes other than 0 and 1 neither
                    // show it nor fill the list.
                    if (null == courseListBaseResult || courseListBaseResult.code == 0) {
                        getView().showEmpty();
                    }

                    if (courseListBaseResult != null && courseListBaseResult.code == 1) {
                        if (courseListBaseResult.result != null) {
                            if (courseListBaseResult.result.list != null)
                                if (courseListBaseResult.result.list.size() > 0) {
                                    getView().getAdapter().addAll(courseListBaseResult.result.list);
                                    // openGroup runs only after at least one group has been added.
                                    getView().openGroup();
                                }
                        }
                    }
                    // Load-more stays off because the whole list arrives in one response.
                    getView().getRefreshLayout().setLoadMore(false);
                    getView().stopRefresh();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    getView().showError();
                }
            });
    }
}
