/*
 * Drives SearchActivity's tag search and its hot-tag list, both fetched through JavaCourseModel.
 * Creation loads hot tags; getData sends the query to getSearchList in pages of pageSize and
 * stores it in tags, so loadMore can ask for the next page of the same search. setTags stores a
 * query without fetching. A refresh clears the adapter, fills it with the first page and scrolls
 * to the top, while a load-more appends.
 */
package com.oblatec.ysty.presenter;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.activity.SearchActivity;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Item;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.utils.JLog;

import java.util.List;

public class SearchPresent extends SuperPresenter<SearchActivity> {

    /**
     * Sent as the page size; the load-more check below compares against the literal 20, not this
     * field.
     */
    int pageSize = 20;
    int pageNumber = 1;
    /**
     * Last query, null until setTags or getData stores one.
     */
    String tags;

    @Override
    public void onCreate() {
        super.onCreate();
        getHotSearch();
    }

    public void loadMore() {
        // Reuses the stored query; if none was ever set, null is passed on as the tag.
        getData(tags, false, true);
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void getData(String tags, final boolean isRefresh, boolean load) {

        // With load false the call does nothing: page number, stored tags and the view stay as
        // they were.
        if (load) {
            if (isRefresh) {
                pageNumber = 1;
            } else {
                // Advanced before the request, so a failed page is skipped by the next loadMore.
                pageNumber += 1;
            }
            this.tags = tags;
            JLog.i("搜索的标志" + tags);
            JavaCourseModel.getInstance().getSearchList(tags, pageSize, pageNumber, new ServiceResponse<BaseSingleResult<List<TypeObject>>>() {
                @Override
                public void onNext(BaseSingleResult<List<TypeObject>> baseSingleResult) {
                    // The adapter is cleared before the response is inspected, so a refresh that
                    // brings back nothing leaves the list empty.
                    if (isRefresh)
                        getView().getAdapter().clear();
                    // A null response skips all list handling and goes straight to finishing the
                    // refresh and load-more animations.
                    if (baseSingleResult != null)
                        if (baseSingleResult.result == null) {
                            // A null result list means no data: empty view on refresh, toast on
                            // load-more, and the load-more setting is left unchanged.
                            if (isRefresh)
                                getView().showEmpty();
                            else
                                Utils.Toast("没有更多数据");
                        } else {
                            getView().showContent();
                            if (baseSingleResult.result != null && baseSingleResult.result.size() != 0) {
                                // Twenty or more items keep load-more enabled; for example 20
                                // items enable it, while 7 items turn it off so the list ends
                                // there.
                                if (baseSingleResult.result.size() > 20 || baseSingleResult.result.size() == 20) {
                                    getView().getRefreshLayout().setEnableLoadmore(true);
                                } else {
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                }
                                if (isRefresh) {
                                    getView().getAdapter().replaceAll(baseSingleResult.result);
                                    // After a new search replaces the list, the view scrolls back
                                    // to the first item.
                                    getView().getRecyclerView().smoothScrollToPosition(0);
                                } else {
                                    getView().getAdapter().addAll(baseSingleResult.result);
                                }
                            } else {
                                if (isRefresh) {
                                    getView().showEmpty();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                                // An empty list always disables load-more, unlike the null case
                                // above.
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }
                        }
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // The error view is shown for a failed load-more as well as a failed refresh.
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }

    }

    /**
     * Only a non-empty hot-tag list reaches setHotList; an empty or null result leaves the view
     * unchanged, and errors go only to the base handler.
     */
    public void getHotSearch() {
        JavaCourseModel.getInstance().gethotTags(new ServiceResponse<BaseSingleResult<List<Item>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Item>> baseSingleResult) {
                if (baseSingleResult != null)
                    if (baseSingleResult.result != null && baseSingleResult.result.size() != 0) {
                        getView().setHotList(baseSingleResult.result);
                    }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }
}
