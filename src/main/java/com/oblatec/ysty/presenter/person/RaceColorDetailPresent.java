/*
 * Loads one compete-color detail record by the id held in the attached activity and shows its
 * match summaries in that activity's adapter. getData sends the request. Its callback stores the
 * returned bean in the public competeColorDetailBean field, which getbean returns, and replaces
 * the adapter's rows with the record's match list. A non-success code only shows the server
 * message, and a network failure switches the view to its error state.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.activity.matchs.RaceColorDetailActivity;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.CompeteColorDetailBean;
import com.oblatec.ysty.modle.bean.CompeteColorMatchSynthesizeInfoModel;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

public class RaceColorDetailPresent extends SuperPresenter<RaceColorDetailActivity> {
    private int pageNumber = 0;
    private int type = 0;
    private Integer pageSize = 20;
    private List<CompeteColorMatchSynthesizeInfoModel> matchsList;
    /**
     * Set from each response whose code is 1, and null until the first such response arrives.
     */
    public CompeteColorDetailBean competeColorDetailBean;
    public Matchs matchs;

    @Override
    public void onCreate() {
    }

    public void getData(boolean oneDate) {
        int id = getView().competecolorId;
        JLog.i("===========type:" + type);
        JavaCourseModel.getInstance().getCompeteColorDetails(id, new ServiceResponse<BaseSingleResult<CompeteColorDetailBean>>() {
            @Override
            public void onNext(BaseSingleResult<CompeteColorDetailBean> result) {
                if (result != null) {
                    // A fresh list is built on every non-null response, so matches from an earlier
                    // call are never carried into this one.
                    matchsList = new ArrayList<CompeteColorMatchSynthesizeInfoModel>();
                    if (result.code == 1) {

                        getView().showContent();
                        JLog.i("===========" + result.result + "");
                        competeColorDetailBean = result.result;
                        // Stores the same bean in the field that the line above has already set.
                        getColorDetailBean(competeColorDetailBean);
                            /*页面值填充*/
                        if (result.result != null && competeColorDetailBean.competeColorMatchSynthesizeInfoList.size() != 0) {
                            JLog.i("列表大小----》" + competeColorDetailBean.competeColorMatchSynthesizeInfoList.size());
                            matchsList.clear();
                            getView().getAdapter().clearData();
                            // Both branches copy every match in the original order. oneDate
                            // changes only how the copy is made, not what ends up in the list.
                            if (oneDate) {
                                for (int i = 0; i < competeColorDetailBean.competeColorMatchSynthesizeInfoList.size(); i++) {
                                    matchsList.add(competeColorDetailBean.competeColorMatchSynthesizeInfoList.get(i));
                                }
                            } else {
                                matchsList.addAll(competeColorDetailBean.competeColorMatchSynthesizeInfoList);
                            }
                            getView().getAdapter().addAll(matchsList);
                        }
                    } else {
                        // Concatenating with an empty string turns a null msg into the text "null"
                        // instead of passing null to the toast.
                        ToastUtils.show(getView().context, "" + result.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base class handles the error first, and then the activity switches to its
                // error state.
                getView().showError();
            }
        });
    }

    /*获取BEAN*/
    private void getColorDetailBean(CompeteColorDetailBean competeColorDetailBean) {
        this.competeColorDetailBean = competeColorDetailBean;
    }

    public CompeteColorDetailBean getbean() {
        return this.competeColorDetailBean;
    }
}
