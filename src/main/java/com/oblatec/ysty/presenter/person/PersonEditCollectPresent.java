/*
 * Pages the items returned by AccountModel.getMyCommentLikeMe into the fragment's adapter,
 * tracking the page in mPage. refreshData and loadMore both call getData, which requests nothing
 * while show is false. Refreshing restarts at page 1 and empties the adapter first, while loading
 * more fetches the following page and appends it.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.person.PersonEditCollectFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.PraiseMeBean;

/**
 * 赞了我的评论
 */
public class PersonEditCollectPresent extends SuperPresenter<PersonEditCollectFragment> {

    /**
     * At 0 until the first refresh sets it to 1; each loadMore adds one, so refresh, loadMore,
     * loadMore asks for pages 1, 2, 3. A load-more error takes one back off, so the same page is
     * requested again.
     */
    private int mPage = 0;
    int type = 1;


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the tab_collect argument, or 1 when that key is absent; setType can change it
        // later.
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
            AccountModel.getInstance().getMyCommentLikeMe(mPage, new ServiceResponse<BaseLisResult<PraiseMeBean>>() {
                @Override
                public void onNext(BaseLisResult<PraiseMeBean> result) {
                    super.onNext(result);

                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    // A null result takes the success path with no rows: the empty state is shown
                    // if the adapter is empty, otherwise no-more is shown.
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
                        // Other codes stop paging, with a toast of the server message only when it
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
