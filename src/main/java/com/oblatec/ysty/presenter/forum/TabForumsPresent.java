/*
 * Pages the forum index list, 20 entries per request, into the fragment's adapter and refresh
 * layout. mPage is the shared cursor: it is reset to 1 on refresh and incremented before each
 * load-more. The response goes through ForumForType.tranDatas, and the result enables or disables
 * load-more. A refresh clears the adapter and scrolls to the top, while a load-more appends. Both
 * the success and the error paths end the refresh and load-more animations.
 */
package com.oblatec.ysty.presenter.forum;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.forum.TabForumTestFragment;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.forum.ForumForType;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.modle.bean.forum.ForumsType;

import java.util.List;

public class TabForumsPresent extends SuperPresenter<TabForumTestFragment> {
    /**
     * 1-based page number, sent as the page argument of getForumIndexs.
     */
    private int mPage = 1;

    @Override
    public void onCreate() {
        // Passing load as false makes getData return without sending a request, so nothing is
        // fetched here; data arrives only through refreshData or loadMore.
        getData(true, false);
    }

    public void loadMore() {
        getData(false,true);
    }

    /**
     *刷新
     */
    public void refreshData() {
        getData(true,true);
    }


    /**
     * 获取数据
     */
    public void getData(final boolean isRefresh, boolean load) {
        if (load) {
            if (isRefresh) {
                mPage = 1;
            } else {
                // The page is advanced before the request, so a second load-more asks for page 3
                // after a refresh has set page 1.
                mPage++;
            }
            // 20 is the page size passed to the server.
            BBSModel.getInstance().getForumIndexs(20, mPage, new ServiceResponse<BaseSingleResult<ForumTypeData>>() {

                @Override
                public void onNext(BaseSingleResult<ForumTypeData> t) {
                    super.onNext(t);
                    if (isRefresh) {
                        // The adapter is cleared before the result is checked, so a refresh that
                        // brings back no data leaves the list empty.
                        getView().getAdapter().clear();
                    }
                    if (t != null) {
                        if (t.result==null){
                            if (isRefresh) {
                                // A null result on refresh shows the empty view, while on
                                // load-more it only shows a toast and keeps the existing items.
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        }else {
                            getView().showContent();
                            if (t.result == null) {
                                if (isRefresh) {
                                    getView().showEmpty();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            } else {
                                // tranDatas also receives isRefresh, so how it groups the items
                                // may differ between a refresh and a load-more.
                                List<ForumsType> list = ForumForType.tranDatas(t.result,isRefresh);
                                if (null == list || list.isEmpty()) {
                                    Utils.Toast("没有更多数据");
                                    // An empty converted list turns load-more off, and further
                                    // paging stays off until a later non-empty response enables it
                                    // again.
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                } else {
                                    if (list.size() > 0) {
                                        getView().getRefreshLayout().setEnableLoadmore(true);
                                    } else {
                                        getView().getRefreshLayout().setEnableLoadmore(false);
                                    }
                                }
                                if (isRefresh) {
                                    getView().getAdapter().addAll(list);
                                    // After a refresh the list is scrolled back to the first item.
                                    getView().getRecyclerView().smoothScrollToPosition(0);
                                }else {
                                    if (null != list && !list.isEmpty()) {
                                        getView().getAdapter().addAll(list);
                                    }
                                }
                            }
                        }
                    }
                    // finishRefresh and finishLoadmore run after every successful response, including a
                    // null t.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                  // A failed request shows the error view in both refresh and load-more mode.
                  getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }

}
