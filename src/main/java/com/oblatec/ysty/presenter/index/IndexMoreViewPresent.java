/*
 * Loads pages of news for one tab type into an IndexMoreViewFragment. onCreate reads the type from
 * the fragment's arguments and keeps it in tabType, which loadMore and refreshData pass to
 * getData. getData also stores whatever type it is given, so a direct call switches later pages to
 * that type. Each request fetches one page of TypeObject items from JavaCourseModel, and its
 * callback fills the adapter, sets load-more and stops the spinners.
 */
package com.oblatec.ysty.presenter.index;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.index.IndexMoreViewFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.TypeObject;

import java.util.List;

public class IndexMoreViewPresent extends SuperPresenter<IndexMoreViewFragment> {

    int pageSize = 20;
    int pageNumber = 1;
    int tabType = 1;

    @Override
    public void onCreate() {
        // Falls back to type 1 when the argument is missing. The getData call that follows has
        // shouldLoad false and sends no request.
        tabType = getView().getArguments().getInt("indexFragmentSelectedType", 1);
        getData(true,false,tabType);
    }

    public void loadMore() {
        getData(false,true,tabType);
    }

    public void refreshData() {
        getData(true,true,tabType);
    }

    /**
     * pageNumber is set before the request: 1 on refresh, or one more than before on load-more. It
     * is not rolled back after a failure or an empty page.
     */
    public void getData(final boolean isRefresh, boolean shouldLoad, final int type) {
        if (shouldLoad) {
            if (isRefresh) pageNumber = 1;
            else pageNumber++;
            tabType = type;
            Log.i(getView().getContext().getPackageName(), "getData关注、重要、全部、完赛接口---------+type："+tabType+",pageSize:" + pageSize + ",pageNumber:" + pageNumber);
            JavaCourseModel.getInstance().getNewsInformation(pageSize, pageNumber, type, new ServiceResponse<BaseSingleResult<List<TypeObject>>>() {

                @Override
                public void onNext(BaseSingleResult<List<TypeObject>> result) {
                    if (isRefresh){
                        getView().getAdapter().clear();
                    }
                    if (result != null) {
                        if (result.result == null) {
                            if (isRefresh) getView().showEmpty();
                            else Utils.Toast("没有更多数据");
                        } else {
                            getView().showContent();
                            if (result.result != null && result.result.size() != 0) {
                                // Pages of 20 or more keep load-more enabled, and shorter pages
                                // end it; for example, 7 items turns it off.
                                if (result.result.size() > 20 || result.result.size() == 20) {
                                    getView().getRefreshLayout().setEnableLoadmore(true);
                                } else {
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                }
                                if (isRefresh){
                                    getView().getAdapter().replaceAll(result.result);
                                    // Scrolls to the top so a refreshed list starts from its first
                                    // item.
                                    getView().getRecyclerView().smoothScrollToPosition(0);
                                }else {
                                    getView().getAdapter().addAll(result.result);
                                }
                            } else {
                                // An empty list shows the empty view on refresh and a toast on
                                // load-more, and load-more is turned off either way.
                                if (isRefresh) getView().showEmpty();
                                else Utils.Toast("没有更多数据");
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }
                        }
                    }
                    // finishRefresh and finishLoadmore run after every successful response, including a
                    // null body.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }
}
