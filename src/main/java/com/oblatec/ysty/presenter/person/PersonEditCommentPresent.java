/*
 * Pages the account's comments from AccountModel.getPersonComment into the fragment's adapter,
 * holding the page number in mPage. Both refreshData and loadMore go through getData, which sends
 * a request only when show is true. Refreshing restarts from page 1 and clears the adapter, and
 * loading more asks for the next page and appends.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.person.PersonEditCommentFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.MyComments;

/**
 * 个人评论
 */
public class PersonEditCommentPresent extends SuperPresenter<PersonEditCommentFragment> {

    /**
     * Begins at 0; a refresh sets it to 1 and each loadMore adds one, giving pages 1, 2, 3 for a
     * refresh and two loadMores. A failed load-more reduces it by one, so retrying repeats that
     * page.
     */
    private int mPage = 0;
    int type = 1;


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read from the tab_collect argument with a default of 1; setType can override it.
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
            AccountModel.getInstance().getPersonComment(mPage, new ServiceResponse<BaseLisResult<MyComments>>() {
                @Override
                public void onNext(BaseLisResult<MyComments> result) {
                    super.onNext(result);

                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    // A null result is treated as success without rows: the view goes empty if the
                    // adapter has no data, otherwise the list shows no-more.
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
                        // Any code other than 1 ends paging, and the server message is toasted
                        // only when it is not blank.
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
