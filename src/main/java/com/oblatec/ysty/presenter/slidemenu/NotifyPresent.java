/*
 * Loads paged collection results from AccountModel for one of three tabs into the fragment's
 * adapter, and deletes selected items by their nId list. onCreate reads the tab from the fragment
 * arguments. loadMore and refreshData share getData, which keeps the page counter, and the
 * callback chooses between the content, empty, no-more and error views. The stored edit flag is
 * applied to the adapter each time a page is added, and a successful delete reloads from page 1.
 */
package com.oblatec.ysty.presenter.slidemenu;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.ysty.fragment.slidemenu.CollectFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;

import java.util.ArrayList;
import java.util.List;

public class NotifyPresent extends SuperPresenter<CollectFragment> {

    /**
     * Page last requested: 1 after a refresh, incremented by loadMore, and decremented again when
     * that request fails.
     */
    private int mPage = 0;

    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tab index is read under "tab_collect" and defaults to 0.
        type = getView().getArguments().getInt("tab_collect", 0);
        refreshData(false);
    }

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData(boolean flag) {
        getData(true, flag);
    }

    public void getData(final boolean isRefresh, boolean showProgress) {
        // A false showProgress skips the whole load, including the page change.
        if (showProgress) {
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            // Tabs 0 to 2 are sent as the same number; any other tab becomes 0.
            int type_ = 0;

            if (type == 0) {
                type_ = 0;
            } else if (type == 1) {
                type_ = 1;
            } else if (type == 2) {
                type_ = 2;
            }

            Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(),
                    "collect_edit_pref", "isedit_pref");
            final int finalType_ = type_;


            // Each page holds 20 items, and mPage selects which page the server returns.
            AccountModel.getInstance().getMyCollectByNewsType(finalType_, 20, mPage, new ServiceResponse<BaseListResult<ComprehensiveActicle>>() {
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> response) {
                    super.onNext(response);
                    // Clearing happens before the response is inspected, so a refresh that ends in
                    // the error view leaves the list empty.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    List<ComprehensiveActicle> listNet = new ArrayList<>();
                    // Only code 1 counts as success; any other code, or a missing result, shows
                    // the error view.
                    if (response.code == 1) {
                        getView().showContent();
                        if (response.result != null) {
                            listNet = response.result.list;

                            // Items are added when the page has any, or on any page after the
                            // first; an empty first page goes to the empty view. For example, page
                            // 1 with no items shows empty, while page 2 with no items adds nothing
                            // and, being under 20, shows no more.
                            if ((listNet != null && listNet.size() != 0) || (mPage != 1)) {
                                if (listNet == null) {//请求不到对象，显示没有更多数据
                                    getView().getRecyclerView().showNoMore();

                                } else {
                                    //非空即添加数据到列表
                                    getView().showContent();
                                    // The edit flag read from SPreferenceUtils is applied before
                                    // adding, so the new rows match the current mode.
                                    getView().getAdapter().setEdit(isEdit);
                                    getView().getAdapter().addAll(listNet);
                                    // Fewer than 20 items marks the last page; for example, 12
                                    // items on page 2 brings up the no-more footer.
                                    if (listNet.size() < 20) {
                                        getView().getRecyclerView().showNoMore();
                                    }

                                    // Stops the refresh spinner if it is still running, including
                                    // on load-more, where dismissSwipeRefresh was not called.
                                    if (getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()) {
                                        getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                                    }
                                }

                            } else {
                                getView().showEmpty();
                            }
                        } else {
                            getView().showError();
                        }
                    } else {
                        getView().showError();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isRefresh) {
                        getView().getRecyclerView().dismissSwipeRefresh();
                    } else {
                        // Undoing the increment makes the next loadMore retry the same page.
                        mPage--;
                    }
                    getView().showError();
                }
            });
        }
    }

    /**
     * Joins nIds with commas: IDs 3 and 6 give "3,6", and an empty list sends "".
     */
    public void delList(List<ComprehensiveActicle> list, int type) {

        String newsArr = "";

        StringBuffer sb = new StringBuffer();
        if (list.size() == 0) {
            newsArr = "";
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.size() == 1) {
                    sb.append(list.get(i).nId);
                } else if (i == list.size() - 1) {
                    sb.append(list.get(i).nId);
                } else {
                    sb.append(list.get(i).nId + ",");
                }
            }
            newsArr = sb.toString();
        }

        // The type argument goes to the server unchanged, with no tab mapping.
        AccountModel.getInstance().deleteFavByNIdType(newsArr, type, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> response) {
                super.onNext(response);
                if (response.code == 1) {
                    com.oblatec.core.utils.Utils.Toast("操作成功！");
                    refreshData(true);
                } else {
                    com.oblatec.core.utils.Utils.Toast("对不起，操作失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                com.oblatec.core.utils.Utils.Toast("对不起，服务器出现异常！");
            }
        });
    }
}
