/*
 * Presenter that loads the type-1 list of Perfect items for a VideoRecordFragment and moves the
 * view between content and empty states. onCreate seeds matchId from the "columnId" argument.
 * getData replaces it with the view's match id, calls JavaCourseModel.getPerfect and hands the
 * result list to the view, or shows the empty view on a failure code or a network error.
 */
package com.oblatec.ysty.presenter.matchs;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.activity.matchs.VideoRecordFragment;
import com.oblatec.ysty.interfaces.VideoPlayCallBack;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.Perfect;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordPresent extends SuperPresenter<VideoRecordFragment> {
    private VideoPlayCallBack callBack;
    private int mPage = 1;
    private Integer matchId = -1;
    private Integer videoType = 2;

    @Override
    public void onCreate() {
        // This uses a default of 0 when the argument is absent. getData replaces the value with
        // getView().getMatchId() before each request.
        matchId = getView().getArguments().getInt("columnId", 0);
    }

    public void loadMore() {
    }

    public void refreshData() {

    }

    public void getData() {
        matchId = getView().getMatchId();
        // Type 1 here, against type 2 in PerfectPresent. Everything else in the request and
        // callback matches.
        JavaCourseModel.getInstance().getPerfect(matchId, 1, new ServiceResponse<BaseLisResult<Perfect>>() {
            @Override
            public void onNext(BaseLisResult<Perfect> t) {
                if (matchId != -1) {
                    if (videoType != -1) {
                        List<Perfect> data = new ArrayList<Perfect>();
                        // Code 1 means success. The view shows content, receives the list, and
                        // then flips to empty when the list has no items. For example, 0 items
                        // gives showContent, then setData([]), then showEmpty.
                        if (t.code == 1) {
                            getView().showContent();
                            data = t.result;
                            getView().setData(data);
                            if (data.size()<1){
                                getView().showEmpty();
                            }
                        }else {
                            getView().showEmpty();
                        }
                    } else {
                        getView().showEmpty();
                    }
                } else {
                    getView().showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showEmpty();
            }
        });
    }
}
