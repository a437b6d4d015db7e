/*
 * Drives a paged list of experts in the focus-experts activity. refreshData restarts at page 1 and
 * replaces the adapter contents, while loadMoreData requests the next page and appends it. Both go
 * through getMyRecommendselectList, whose flag marks a refresh, and pageNumber is the page counter
 * that the two paths share. getSelectRecommendExpert is a separate request, and its successful
 * result is not applied to the view.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.activity.person.MyFocusGuessExpertsActivity;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.MyRecommendExpertBean;
import com.oblatec.ysty.modle.bean.RecommendExpertBean;

public class RecommendExpertsPresenter extends SuperPresenter<MyFocusGuessExpertsActivity> {

    /**
     * Pages are numbered from 1, and every refresh resets the counter to this value.
     */
    private int pageNumber = 1;


    public void refreshData() {
        pageNumber = 1;
        getMyRecommendselectList(true);

    }

    public void loadMoreData() {
        // The page is advanced before the request and is rolled back if the request fails, but not
        // on an empty page. The next loadMore asks for the following page.
        pageNumber++;
        getMyRecommendselectList(false);
    }


    public void getMyRecommendselectList(final boolean flag) {

        JavaCourseModel.getInstance().getMyRecommendselectList(pageNumber,new ServiceResponse<BaseLisResult<MyRecommendExpertBean>>() {
            @Override
            public void onNext(BaseLisResult<MyRecommendExpertBean> result) {
                super.onNext(result);
                if (result.code == 1) {
                    getView().showContent();
                    // A refresh empties the adapter first, so the empty state reflects only this
                    // page. For example, a refresh that returns zero items shows the empty view
                    // even if rows were on screen before.
                    if (flag) {
                        getView().getMyRecommendExpertAdapter().clear();
                        getView().getMyRecommendExpertAdapter().clearData();
                        if (!result.result.isEmpty()&&!result.result.equals("[]")) {
                            getView().weatherShowEmpty(false);
                            getView().getMyRecommendExpertAdapter().addAll(result.result);
                        } else {
                            getView().weatherShowEmpty(true);
                        }
                    } else {
                        // During a load-more the empty view stays hidden because earlier pages
                        // remain on screen. An empty page here only produces a toast.
                        getView().weatherShowEmpty(false);
                        if (!result.result.isEmpty()&&!result.result.equals("[]")) {
                            getView().getMyRecommendExpertAdapter().addAll(result.result);
                        } else {
                            ToastUtils.show(getView().context, "暂无更多数据");
                        }
                    }
                } else {
                    ToastUtils.show(getView().context, "" + result.msg);
                }
                // Both indicators are stopped after every response, whatever the code, so
                // whichever one started is ended. The error path stops them too.
                getView().getrefreshview().finishRefresh();
                getView().getrefreshview().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a load-more advanced the counter, so only a load-more is rolled back. For
                // example, if page 3 fails, pageNumber returns to 2 and the next loadMoreData asks
                // for page 3 again.
                if (!flag) {
                    pageNumber--;
                }
                // The activity may have been detached by the time the error arrives, so it is
                // checked before it is used.
                if (getView() != null) {
                    getView().showError();
                    getView().getrefreshview().finishRefresh();
                    getView().getrefreshview().finishLoadmore();
                }
            }
        });
    }


    /**
     * 获取推荐专家
     */
    public void getSelectRecommendExpert() {
        JavaCourseModel.getInstance().getSelectRecommendExpert(new ServiceResponse<BaseLisResult<RecommendExpertBean>>() {
            @Override
            public void onNext(BaseLisResult<RecommendExpertBean> result) {
                super.onNext(result);
                if (result.code == 1) {
                    if (!result.result.isEmpty()) {

                    }
                } else {
                    // A successful response changes nothing on screen. Only a non-success code
                    // gives visible feedback.
                    ToastUtils.show(getView().context, "" + result.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().showError();
                }
            }
        });
    }

}
