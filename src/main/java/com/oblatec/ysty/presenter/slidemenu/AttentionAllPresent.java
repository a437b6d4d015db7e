/*
 * Loads forum groups into the attention fragment's adapter. onCreate and refreshData both call
 * getData with refresh set, and a request is made only when freshable is true. The success
 * callback clears the adapter and resets load-more. It then chooses the empty or content state
 * from the response code, adds any returned groups and stops the refresh indicator.
 */
package com.oblatec.ysty.presenter.slidemenu;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.slidemenu.AttentionAllFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.Forum;

public class AttentionAllPresent extends SuperPresenter<AttentionAllFragment> {

    @Override
    public void onCreate() {
        // freshable is false here, so the initial call sends no request.
        getData(true, false);
    }

    public void refreshData(boolean freshable) {
        getData(true, freshable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("cccc", "onResume！" + this);
    }

    public void getData(final boolean refresh, boolean freshable) {
        if (freshable) {
            JavaCourseModel.getInstance().getForumsGroup(new ServiceResponse<BaseListResult<Forum>>() {
                @Override
                public void onNext(BaseListResult<Forum> respose) {
                    Log.d("cccc", "创建啦！" + this);
                    if (refresh) {
                        getView().getAdapter().clear();
                        getView().getRefreshLayout().setLoadMore(true);
                    }
                    // A null response or code 0 shows the empty view. Any other code ends in the
                    // content view, even when the list is empty or the code is not 1. Only code 1
                    // adds rows.
                    if (respose == null || respose.code == 0) {
                        getView().showEmpty();
                    }
                    if (respose != null
                            && respose.code == 1) {
                        if (respose.result != null
                                && respose.result.list != null
                                && respose.result.list.size() > 0) {
                            getView().getAdapter().addAll(respose.result.list);
                            // The groups are opened only after rows have been added.
                            getView().openGroup();
                        }
                    }
                    if (respose != null && respose.code != 0) {
                        getView().showContent();
                    }
                    getView().getRefreshLayout().setLoadMore(false);
                    getView().stopRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                }
            });
            // Runs once getForumsGroup has returned. The success callback calls stopRefresh a
            // second time.
            getView().stopRefresh();
        }
    }

}
