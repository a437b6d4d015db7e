/*
 * Fetches the recommended topic list. When the call succeeds with items, it replaces both the
 * activity's own newses list and its adapter contents with the result. An empty result shows the
 * server message instead, a non-success code leaves the screen unchanged, and a failure shows the
 * error view if the activity is still attached.
 */
package com.oblatec.ysty.presenter.person;

import android.content.Context;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.activity.user.RecommendAttentionActivity;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.RecommendTopicBean;

public class RecommendAttentionPresent extends SuperPresenter<RecommendAttentionActivity> {

    public void getData() {

        JavaCourseModel.getInstance().getBbssportsList(new ServiceResponse<BaseLisResult<RecommendTopicBean>>() {
            @Override
            public void onNext(BaseLisResult<RecommendTopicBean> result) {
                super.onNext(result);
                if (result.code == 1) {
                    if (!result.result.isEmpty()&&!result.result.equals("[]")) {
                        // The activity list and the adapter are emptied before they are refilled,
                        // so repeating the call replaces the rows instead of appending duplicates.
                        getView().newses.clear();
                        getView().getList(result.result);
                        getView().getAdapter().clear();
                        getView().getAdapter().clearData();
                        getView().getAdapter().addAll(result.result);
                    } else {
                        ToastUtils.show((Context) getView(), "" + result.msg);
                    }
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
