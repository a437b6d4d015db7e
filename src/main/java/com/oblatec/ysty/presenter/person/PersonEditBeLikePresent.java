/*
 * Pages the account's replies from AccountModel.getMyReply into the fragment's adapter, keeping
 * the current page in mPage. Both refreshData and loadMore route through getData, which does
 * nothing unless show is true. A refresh restarts at page 1 and clears the adapter before adding
 * rows, while a load-more requests the next page and appends its rows.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.person.PersonEditBeLikeFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.forum.MyReplyActicle;

/**
 * 我的回复
 */
public class PersonEditBeLikePresent extends SuperPresenter<PersonEditBeLikeFragment> {

    /**
     * Refresh sets this to 1 and loadMore increments it, so pages 1, 2, 3 follow one refresh and
     * two loadMores. When a load-more fails, onError decrements it so the next attempt repeats
     * that page.
     */
    private int mPage = 0;
    int type = 1;


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken from the tab_collect argument, with 1 when the key is missing; setType may replace
        // it afterwards.
        type = getView().getArguments().getInt("tab_collect", 1);

        refreshData(false);
    }


    public void loadMore() {

        getData(false, true);
    }

    public void refreshData(boolean show) {

        getData(true, show);
    }


    public void getData(final boolean isRefresh, final boolean show) {
        if (show) {
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            AccountModel.getInstance().getMyReply(mPage, new ServiceResponse<BaseLisResult<MyReplyActicle>>() {
                @Override
                public void onNext(BaseLisResult<MyReplyActicle> result) {
                    super.onNext(result);

                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    // A null result counts as success with no rows: the empty state appears if the
                    // adapter has no data, otherwise the list marks no more pages.
                    if (result == null || result.code == 1) {
                        if (result != null && result.result != null && result.result.size() > 0) {
                            //设置showContent
                            getView().showContent();
                            getView().getAdapter().addAll(result.result);
                        } else {
                            if (getView().getAdapter().getData() == null || getView().getAdapter().getData().size() == 0) {
                                getView().showEmpty();
                            } else {
                                getView().getRecyclerView().showNoMore();
                            }
                        }
                    } else {
                        // A non-1 code ends paging, and the server message is toasted only if it
                        // is not blank.
                        getView().getRecyclerView().showNoMore();
                        if (StringUtils.isNotBlank(result.msg)) {
                            Utils.Toast(result.msg);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        mPage--;
                    }
                    getView().showError();
                }
            });


        }
    }
}
