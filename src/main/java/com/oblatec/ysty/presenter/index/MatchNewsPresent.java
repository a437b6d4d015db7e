/*
 * Loads pages of grouped news into an IndexMatchFragment. getData fetches a page of News from
 * JavaCourseModel for the fixed typeId and the given tab, fills the adapter, and keeps a
 * TitleItemDecoration holding the same items so group titles line up with the list. lazyFinish
 * serves as the shouldLoad flag for loadMore and refreshData, so neither sends a request until
 * setLazyFinish(true) has been called. The decoration is attached to the RecyclerView only when
 * getData runs with both isFirstRes and isRefresh true.
 */
package com.oblatec.ysty.presenter.index;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.ysty.fragment.index.IndexMatchFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.utils.decoration.TitleItemDecoration;

import java.util.List;

public class MatchNewsPresent extends SuperPresenter<IndexMatchFragment> {
    /**
     * Passed as shouldLoad by loadMore and refreshData, so while it is false both do nothing.
     */
    private boolean lazyFinish = false;
    /**
     * Sent as the type in every request; the ball type computed in getData does not change it.
     */
    int typeId = 2;
    int pageSize = 20;
    int pageNumber = 1;
    /**
     * Tab passed by loadMore and refreshData. The request itself uses getData's tabId parameter.
     */
    int tabId = 2;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public boolean isLazyFinish() {
        return lazyFinish;
    }

    public void setLazyFinish(boolean lazyFinish) {
        this.lazyFinish = lazyFinish;
    }

    /**
     * Created on the first non-empty refresh and kept from then on. Later refreshes replace its
     * items and load-mores append to it.
     */
    TitleItemDecoration titleItemDecoration = null;

    @Override
    public void onCreate() {
    }

    /**
     * isRefresh false advances pageNumber by one. isFirstRes is false, so the decoration is not
     * attached here.
     */
    public void loadMore() {
        getData(false, false, tabId, lazyFinish);
    }

    /**
     * Restarts at page 1 without attaching the decoration; attaching needs a getData call with
     * isFirstRes true.
     */
    public void refreshData() {
        getData(false, true, tabId, lazyFinish);
    }

    /**
     * @param tabId 标签id
     * @param isRefresh 是否是刷新
     */
    public void getData(final boolean isFirstRes, final boolean isRefresh, int tabId, boolean shouldLoad) {
        //将本地保存的球种id转换为新闻球种id
        int typeIds = SharedPreferencesUtils.getInt(getView().getContext(), "index_balltype_pref", "index_balltype_id", 0);
        // Maps the saved id: 0 gives 4, 1 and 3 give 3, 2 gives 2, and any other value is kept, so
        // a saved 5 stays 5. The result appears only in the log line below.
        int ballTypeId;
        if (typeIds == 0) {
            ballTypeId = 4;
        } else if (typeIds == 1 || typeIds == 3) {
            ballTypeId = 3;
        } else if (typeIds == 2) {
            ballTypeId = 2;
        } else {
            ballTypeId = typeIds;
        }
        if (shouldLoad) {
            if (isRefresh) pageNumber = 1;
            else pageNumber++;
            Log.i(getView().getContext().getPackageName(), "赛事getData关注、重要、全部、完赛接口---------+typeId：" + ballTypeId + ",tabId:" + tabId + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber);
            // The device IMEI is sent with every request, along with typeId, tabId, page size and
            // page number.
            JavaCourseModel.getInstance().getNewsByTypTabTagToGroup(typeId, tabId, Utils.getDeviceIMEI(getView().getContext()),
                    pageSize, pageNumber, new ServiceResponse<BaseSingleResult<List<News>>>() {
                        @Override
                        public void onNext(BaseSingleResult<List<News>> result) {
                            if (isRefresh) {
                                getView().getAdapter().clear();
                                //解决分页组建关闭加载更多
                                getView().getRefreshLayout().setLoadMore(true);
                            }
                            // Both spinners stop before the body is checked, so every onNext path
                            // ends them.
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishRefreshLoadMore();
                            if (result != null) {
                                if (result.result == null) {
                                    getView().showEmpty();
                                } else {
                                    getView().showContent();
                                    if (result.result != null && result.result.size() != 0) {
                                        if (isRefresh) {
                                            if (titleItemDecoration != null) {
                                                titleItemDecoration.replaceAll(result.result);
                                            } else {
                                                // The decoration gets the same list the adapter
                                                // gets, so its titles match adapter positions.
                                                titleItemDecoration = new TitleItemDecoration(getView().getContext(), result.result);
                                            }
                                            getView().getAdapter().replaceAll(result.result);
                                            // Attaching only when isFirstRes is true keeps
                                            // repeated refreshes from adding the decoration to the
                                            // RecyclerView again.
                                            if (isFirstRes)
                                                getView().getRecyclerView().addItemDecoration(titleItemDecoration);
                                        } else {
                                            // If no refresh has created the decoration yet, new
                                            // items go to the adapter only.
                                            if (titleItemDecoration != null) {
                                                titleItemDecoration.addAll(result.result);
                                            }
                                            getView().getAdapter().addAll(result.result);
                                            // A short page ends load-more: 12 items turns it off,
                                            // and 20 keeps it on. Refreshes skip this check, so
                                            // load-more stays on after any refresh.
                                            if (result.result.size() < 20) {
                                                getView().getRefreshLayout().setLoadMore(false);
                                            } else {
                                                getView().getRefreshLayout().setLoadMore(true);
                                            }
                                        }
                                    } else {
                                        // An empty page shows the empty view on refresh; on
                                        // load-more the adapter keeps its items and load-more ends.
                                        if (isRefresh) getView().showEmpty();
                                        else getView().getRefreshLayout().setLoadMore(false);
                                    }
                                }
                            } else {
                                // A null body shows the error view, and any items a refresh
                                // cleared stay cleared.
                                getView().showError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getView().showError();
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishRefreshLoadMore();
                        }
                    });
        }
    }
}
