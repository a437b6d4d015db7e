/*
 * Pages the account's post comments from AccountModel.getMyPostComment into the fragment's
 * adapter, with mPage as the shared page counter. refreshData and loadMore both go through
 * getData, which sends a request only when show is true. A refresh resets to page 1 and clears the
 * rows, and a load-more advances one page and appends.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.person.PersonEditBeCommentFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.MyPostBean;

/**
 * 我的帖子
 */
public class PersonEditBeCommentPresent extends SuperPresenter<PersonEditBeCommentFragment> {

    /**
     * Starts at 0; a refresh sets it to 1 and each loadMore adds one, so a refresh followed by two
     * loadMores requests pages 1, 2 and 3. A failed load-more subtracts one again, so a retry asks
     * for the same page.
     */
    private int mPage = 0;
    int type = 1;


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the tab_collect argument and falls back to 1 when it is absent; setType can
        // overwrite the value later.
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
            AccountModel.getInstance().getMyPostComment(mPage, new ServiceResponse<BaseLisResult<MyPostBean>>() {
                @Override
                public void onNext(BaseLisResult<MyPostBean> result) {
                    super.onNext(result);

                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    // A null result is handled like a success with no items: the view shows its
                    // empty state if the adapter holds nothing, otherwise the list shows no-more.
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
                        // Any other code stops further paging and toasts the server message only
                        // when it is not blank.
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
