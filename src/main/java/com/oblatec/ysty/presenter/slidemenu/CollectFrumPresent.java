/*
 * Manages a paged list of collected items for a fragment, and handles batch deletion of collected
 * entries. onCreate reads the tab index from the fragment arguments, but its first refresh passes
 * flag false, so no page loads until refreshData(true) or loadMore runs. Refresh and load-more
 * share mPage. Each response either appends rows, shows the no-more footer or shows the empty
 * view. delList joins the selected ids and, after a successful delete, reloads from page 1.
 */
package com.oblatec.ysty.presenter.slidemenu;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.slidemenu.CollectFrumFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;

import java.util.List;

public class CollectFrumPresent extends SuperPresenter<CollectFrumFragment> {
    /**
     * Holds the last page requested, which is not necessarily a page that loaded. It stays 0 until
     * the first request.
     */
    private int mPage = 0;

    public void setType(int type) {
        this.type = type;
    }

    int type = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Defaults to tab 0 when the argument is missing.
        type = getView().getArguments().getInt("tab_collect", 0);
        refreshData(false);
    }

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData(boolean flag) {
        getData(true, flag);
    }

    public void getData(final boolean refresh, boolean flag) {
        if (flag) {
            // A refresh restarts at page 1. A load-more advances the page before requesting, and
            // the page is rolled back on failure.
            if (refresh) {
                mPage = 1;
            } else {
                mPage += 1;
            }

            Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(), "collect_edit_pref", "isedit_pref");
            int newsType = type;
            // The request always asks for news type 4 with 20 items per page, whatever the tab
            // index.
            AccountModel.getInstance().getMyCollectByNewsType(4, 20, mPage, new ServiceResponse<BaseListResult<ComprehensiveActicle>>() {
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> respose) {
                    super.onNext(respose);
                    // The adapter is cleared inside the callback, so the old rows stay visible
                    // until the new page arrives.
                    if (refresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }

                    // A non-success code ends the list with the no-more footer. The server message
                    // is toasted only when it is not blank.
                    if (respose != null && respose.code != 1) {
                        getView().getRecyclerView().showNoMore();
                        if (StringUtils.isNotBlank(respose.msg))
                            Utils.Toast(respose.msg);
                    } else if (respose.result != null && respose.result.list.size() > 0) {
                        getView().showContent();
                        getView().getAdapter().addAll(respose.result.list);
                    } else {
                        // An empty page after earlier rows means the end of the list, while no
                        // rows at all means the collection is empty. For example, an empty page 3
                        // under 40 shown rows gives the no-more footer.
                        if (getView().getAdapter().getData() != null &&
                                getView().getAdapter().getData().size() != 0) {
                            getView().getRecyclerView().showNoMore();
                        } else {
                            getView().showEmpty();
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (refresh) {
                        getView().getRecyclerView().dismissSwipeRefresh();
                    } else {
                        // A refresh always sets mPage to 1, so only a load-more needs to be rolled
                        // back here.
                        mPage--;
                    }
                    getView().showError();
                }
            });

        }
    }

    /**
     * 批量删除收藏
     */
    public void delList(List<ComprehensiveActicle> delData, final int type) {
        // Builds a comma-separated id string. For example, ids 7, 9 and 12 become "7,9,12", and a
        // single id gets no comma.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < delData.size(); i++) {
            if (delData.size() == 1) {
                buffer.append(delData.get(i).nId);
            } else {
                if (i != delData.size() - 1) {
                    buffer.append(delData.get(i).nId + ",");
                } else {
                    buffer.append(delData.get(i).nId);
                }
            }

        }
        // An empty selection still sends the request, with an empty id string.
        String dataId = (delData.size() == 0 ? "" : buffer.toString());
        int newsType = type;
        // Maps the tab index to the server news type: 0 becomes 1, 1 becomes 2 and 2 becomes 4.
        // Any other value is passed through unchanged.
        if (newsType == 0) {
            newsType = 1;
        } else if (newsType == 1) {
            newsType = 2;
        } else if (newsType == 2) {
            newsType = 4;
        }
        AccountModel.getInstance().deleteFavByNIdType(dataId, newsType, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> resultObject) {
                super.onNext(resultObject);
                if (resultObject.code == 1) {
                    Utils.Toast("操作成功！");
                    // Reloads from page 1 so that the deleted items disappear from the list.
                    refreshData(true);
                } else {
                    Utils.Toast("对不起，操作失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，服务器出现异常！");
            }
        });
    }

}
