/*
 * Loads the user's collected items page by page from AccountModel for one of three tabs, fills the
 * fragment's adapter and recycler view, and deletes selected items by ID. onCreate reads the tab
 * index from the fragment arguments, and getData translates it into a request type before each
 * call. loadMore and refreshData both go through getData, which owns the page counter mPage. A
 * successful delete triggers a reload from page 1. Results arrive asynchronously through
 * ServiceResponse callbacks, which update the view.
 */
package com.oblatec.ysty.presenter.slidemenu;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.slidemenu.CollectVideoFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;

import java.util.List;

public class CollectVideoPresent extends SuperPresenter<CollectVideoFragment> {

    /**
     * Last page requested, 1-based once loading starts. A refresh sets it to 1, loadMore advances
     * it, and a failed loadMore steps it back.
     */
    private int mPage = 0;

    /**
     * Tab index from the fragment arguments, expected to be 0 to 2; getData maps it to the request
     * type.
     */
    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tab index is read under the key "tab_collect" and defaults to 0 when absent.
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
        // When showProgress is false nothing happens: the page counter stays put and no request is
        // sent.
        if (showProgress) {
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            // Tab 0 maps to type 1, tab 1 to 2 and tab 2 to 4; any other tab keeps the default of
            // 1.
            int type_ = 1;

            if (type == 0) {
                type_ = 1;
            } else if (type == 1) {
                type_ = 2;
            } else if (type == 2) {
                type_ = 4;
            }

            Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(),
                    "collect_edit_pref", "isedit_pref");
            final int finalType_ = type_;


            // Requests 20 items per page; for example, the second loadMore after a refresh asks
            // for page 3.
            AccountModel.getInstance().getMyCollectByNewsType(finalType_, 20, mPage, new ServiceResponse<BaseListResult<ComprehensiveActicle>>() {
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> response) {
                    super.onNext(response);
                    // A refresh replaces the list, so the old items are cleared before the new
                    // page is added.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }

                    // A code other than 1 ends paging with the no-more footer, and the server
                    // message is shown as a toast when it is not blank.
                    if (response != null && response.code != 1) {
                        getView().getRecyclerView().showNoMore();
                        if (StringUtils.isNotBlank(response.msg)) {
                            Utils.Toast(response.msg);
                            return;
                        }
                    } else {
                        // On success a non-empty page is appended. An empty page shows the empty
                        // view when the adapter holds no items, otherwise the no-more footer; for
                        // example, an empty page 3 after 40 loaded items gives the footer.
                        if (response.result != null && response.result.list.size() > 0) {
                            getView().showContent();
                            getView().getAdapter().addAll(response.result.list);
                        } else {
                            //列表为空时显示空白页面，否则显示没有更多
                            if (getView().getAdapter().getData() == null ||
                                    getView().getAdapter().getData().size() == 0) {
                                getView().showEmpty();
                            } else {
                                getView().getRecyclerView().showNoMore();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isRefresh) {
                        getView().getRecyclerView().dismissSwipeRefresh();
                    } else {
                        // Stepping the counter back makes the next loadMore retry the failed page:
                        // a failure on page 3 leaves mPage at 2, so the retry asks for 3 again.
                        mPage--;
                    }
                    getView().showError();
                }
            });
        }
    }

    /**
     * Deletes the given items by joining their nId values into a comma list. IDs 7, 9 and 12
     * become "7,9,12", one item gives "7", and an empty list gives "".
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
        // Uses the same tab-to-type mapping as getData, except that an unknown tab value is passed
        // through unchanged, so 5 stays 5.
        int type_ = type;

        if (type == 0) {
            type_ = 1;
        } else if (type == 1) {
            type_ = 2;
        } else if (type == 2) {
            type_ = 4;
        }

        AccountModel.getInstance().deleteFavByNIdType(newsArr, type_, new ServiceResponse<BaseSingleResult<Boolean>>() {

            @Override
            public void onNext(BaseSingleResult<Boolean> response) {
                super.onNext(response);
                if (response.code == 1) {
                    com.oblatec.core.utils.Utils.Toast("操作成功！");
                    // Reloads from page 1 so the deleted items drop out of the list.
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
