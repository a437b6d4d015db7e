/*
 * Pages through the works of the user whose id the activity holds in useId, and separately fetches
 * that user's explanation bean for display. loadMore, refreshData and getCurrentTimeData move the
 * shared pageNumber field and then call getData, which asks JavaCourseModel for that page and
 * passes the items to the activity's adapter. A refresh replaces the adapter rows and a load-more
 * appends to them. Every response or error ends both the refresh and load-more animations when a
 * refresh layout exists, and a failed load-more steps pageNumber back.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.activity.person.OtherPersonColorActivity;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.OtherColorExplainBean;
import com.oblatec.ysty.modle.bean.OtherPersonPublicBean;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

public class OtherPersonColorPresent extends SuperPresenter<OtherPersonColorActivity> {
    /**
     * Recreated on each response, so it only carries the items of the page just received before
     * they are handed to the adapter.
     */
    private List<OtherPersonPublicBean> matchsList;

    /**
     * Last page requested, starting at 1; getData receives it by value, so the callbacks hold
     * their own copy of the page they asked for.
     */
    int pageNumber = 1;


    public void loadMore() {
        // Increments before requesting, so from 1 the request asks for page 2; onError undoes this
        // if that request fails.
        pageNumber++;
        JLog.i("========loadMore======>" + pageNumber);
        getData(false, pageNumber);
    }

    public void refreshData() {
        pageNumber = 1;
        JLog.i("========refreshData======>" + pageNumber);
        getData(true, pageNumber);

    }

    public void getCurrentTimeData() {
        pageNumber = 1;
        getData(true, pageNumber);
    }

    /**
     * 获取他人的使用说明
     */
    public void getUseInfo() {
        // Only code 1 hands the explanation bean to the activity; any other code toasts the server
        // message, and a transport failure toasts a generic load-failure text.
        JavaCourseModel.getInstance().selectCompeteColorExplain(getView().useId, new ServiceResponse<BaseSingleResult<OtherColorExplainBean>>() {
            @Override
            public void onNext(BaseSingleResult<OtherColorExplainBean> result) {
                super.onNext(result);
                if (result.code == 1) {//获取使用手册成功
                    getView().OtherColorExplainBean(result.result);
                } else {
                    ToastUtils.show(getView().context, "" + result.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getView().context, "加载失败");
            }
        });
    }

    /**
     * 按用户分页获取作品
     */
    public void getData(final boolean isRefresh, final int pageNumber) {
        // The pageNumber parameter shadows the field, which is why onError reaches the field
        // through OtherPersonColorPresent.this.
        JavaCourseModel.getInstance().selectCompeteColorByUserId(pageNumber, getView().useId, new ServiceResponse<BaseLisResult<OtherPersonPublicBean>>() {
            @Override
            public void onNext(BaseLisResult<OtherPersonPublicBean> result) {
                if (result != null) {

                    matchsList = new ArrayList<>();
                    switch (result.code) {
                        case 1:
                            getView().showContent();
                            JLog.i("===========" + result.result);
                            if (isRefresh) {//刷新
                                // A refresh that returns no items clears the old rows and still
                                // reaches the refresh layout calls below.
                                if (result.result != null && 0 != result.result.size()) {
                                    JLog.i("列表大小----》" + result.result.size());
                                    matchsList.clear();
                                    getView().getAdapter().clearData();
                                    matchsList.addAll(result.result);
                                    getView().getAdapter().addAll(matchsList);

                                } else {
                                    getView().getAdapter().clearData();
                                    break;
                                }
                            } else {
                                //加载更多
                                if (result.result != null) {
                                    // A null item list leaves matchsList empty, which leads to the
                                    // no-more-data toast below.
                                    matchsList.addAll(result.result);

                                }

                                if (null != matchsList && matchsList.size() > 0) {
                                    getView().getAdapter().addAll(matchsList);
                                } else {

                                    ToastUtils.show(getView().context, "暂无更多数据！");
                                }

                            }
                            break;
                        default:
                            ToastUtils.show(getView().context, "" + result.msg);

                    }


                }
                // These run for every response, including a null result and codes other than 1.
                if (null != getView().getRefreshLayout()) {
                    getView().getRefreshLayout().finishRefresh();
                }
                if (null != getView().getRefreshLayout()) {
                    getView().getRefreshLayout().finishLoadmore();
                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);


                JLog.i("=======e" + e.getMessage());
                // Rolls back only if no later loadMore or refresh has moved the field since this
                // request. For example, if page 3 fails while the field is still 3, it becomes 2
                // and the next loadMore asks for 3 again. If a refresh has already reset it to 1,
                // it is left alone.
                if (!isRefresh && OtherPersonColorPresent.this.pageNumber == pageNumber) {
                    OtherPersonColorPresent.this.pageNumber--;
                }
                getView().showError();

                if (null != getView().getRefreshLayout()) {
                    getView().getRefreshLayout().finishRefresh();
                }
                if (null != getView().getRefreshLayout()) {
                    getView().getRefreshLayout().finishLoadmore();
                }
            }


        });

    }


}
