/*
 * Loads the grouped forum list for the fragment in one unpaged request. onCreate passes load as
 * false, so it sends no request; the list loads only when refreshData is called with isFirst true.
 * A successful response clears the adapter, adds any forums, opens the groups, and turns off
 * load-more because there is only one page. The refresh indicator is stopped right after the
 * request is sent and again when a response arrives.
 */
package com.oblatec.ysty.presenter.index;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.index.IndexForumFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.Forum;

public class IndexForumPresent extends SuperPresenter<IndexForumFragment> {

    @Override
    public void onCreate() {
        getData(true,false);
    }

    public void refreshData(boolean isFirst) {
        getData(true,isFirst);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("cccc","onResume！"+this);
    }

    public void getData(final boolean isRefresh, boolean load) {
        if (load) {
            JavaCourseModel.getInstance().getForumsGroup(new ServiceResponse<BaseListResult<Forum>>() {
                @Override
                public void onNext(BaseListResult<Forum> indexForums) {
                    Log.d("cccc","创建啦！"+this);
                    if (isRefresh) {
                        if (getView().getAdapter()==null){
                            // If the adapter does not exist yet, the response is dropped and the
                            // refresh indicator is not stopped here.
                            return;
                        }
                        getView().getAdapter().clear();
                    }
                    // Forums are added only when the code is 1 and both the result and its list
                    // are present, and the groups open only when at least one forum arrived.
                    if (indexForums != null && indexForums.code == 1 && indexForums.result != null && indexForums.result.list != null) {
                        if (indexForums.result.list.size() > 0) {
                            getView().getAdapter().addAll(indexForums.result.list);
                            getView().openGroup();
                        }
                    }
                    // Load-more is turned off because this request has no page argument.
                    getView().getRefreshLayout().setLoadMore(false);
                    getView().stopRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
            // Runs as soon as the request is sent, before any response arrives.
            getView().stopRefresh();
        }
    }
}
