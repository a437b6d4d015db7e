/*
 * Loads pages of other news, filtered by a tag, into an IndexOtherNewsFragment. onCreate reads the
 * tag from the fragment arguments but does not load anything. refreshData and loadMore call
 * getOtherNewsData with that tag, which fetches a page from JavaCourseModel and appends it to the
 * adapter.
 */
package com.oblatec.ysty.presenter.index;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.index.IndexOtherNewsFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.OtherNews;

public class IndexOtherNewsPresent extends SuperPresenter<IndexOtherNewsFragment> {
    int pageSize = 20;
    int pageNumber = 1;
    /**
     * Tag read from the arguments, null when the key is absent, and passed unchanged to every
     * request.
     */
    private String otherNewTag;

    @Override
    public void onCreate() {
        otherNewTag = getView().getArguments().getString("otherNewTag", null);
    }

    public void loadMore() {
        getOtherNewsData(false,true,otherNewTag);
    }

    public void refreshData() {
        getOtherNewsData(true,true,otherNewTag);
    }

    /**
     * 获取其他新闻的数据
     *
     * @param tags 新闻标签
     */
    public void getOtherNewsData(final boolean isRefresh, boolean shouldLoad, String tags) {
        if (shouldLoad) {
            if (isRefresh) pageNumber = 1;
            else pageNumber++;
            Log.i(getView().getContext().getPackageName(), "其他新闻数据接口---------+tags："+tags+",pageSize:" + pageSize + ",pageNumber:" + pageNumber);
            // pageSize is only logged; the request carries just the page number and the tags.
            JavaCourseModel.getInstance().getOtherNewsDataByTags(pageNumber, tags, new ServiceResponse<OtherNews>() {
                @Override
                public void onNext(OtherNews result) {
                    if (isRefresh){
                        getView().getAdapter().clear();
                    }
                    // Both spinners are stopped and the content view is shown before the response
                    // is checked, so every onNext path ends refresh and load-more.
                    getView().showContent();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                    // Only code 1 counts as success; any other code or a null body shows the error
                    // view.
                    if (result != null && result.code == 1) {
                        if (result.result == null || result.result.size() == 0){
                            // An empty page shows the empty view only when the adapter holds
                            // nothing, such as right after a refresh cleared it. On load-more the
                            // existing items stay visible.
                            if (getView().getAdapter().isEmpty())
                                getView().showEmpty();
                        }else {
                            // Refresh results are appended after the clear above, which gives the
                            // same list that replacing would.
                            getView().getAdapter().addAll(result.result);
                        }
                    }else {
                        getView().showError();
                    }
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
