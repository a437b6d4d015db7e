/*
 * Loads pages of GuessBean items for one ball type into the fragment's list through
 * JavaCourseModel.selectListOfSynthesizeInfo. onCreate reads the type and loads page 0.
 * refreshData and getCurrentTimeData also start again at page 0 and replace the adapter contents,
 * while loadMore appends the next page. getData is the single request path: code 100002 or an
 * empty first page shows the empty view, code 1 fills the adapter, and other codes toast the
 * server message. The pageNumber field is shared by these calls and by the error callback, which
 * can step it back.
 */
package com.oblatec.ysty.presenter.index;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.fragment.index.RaceColorChildrenFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.GuessBean;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

public class RaceColorPresent extends SuperPresenter<RaceColorChildrenFragment> {

    /**
     * Zero-based index of the page last requested; reset by refreshData and getCurrentTimeData,
     * raised by loadMore and possibly lowered in onError.
     */
    private int pageNumber = 0;
    private int type = 0;
    private Integer pageSize = 20;
    public Matchs matchs;

    private List<GuessBean> matchsList;

    @Override
    public void onCreate() {
        // Bundle.getInt gives 0 when "ballType" is absent, so type 0 is then requested.
        type = getView().getArguments().getInt("ballType");
        getCurrentTimeData();
    }

    public void loadMore() {
        // The page number is raised before the request. A failed request lowers it again, but one
        // that returns nothing leaves it raised.
        pageNumber++;
        JLog.i("========loadMore======>" + pageNumber);
        getData(false, type, pageNumber);
    }

    /**
     * Passes isRefresh true so getData replaces the adapter contents instead of appending.
     */
    public void refreshData() {
        pageNumber = 0;
        JLog.i("========refreshData======>" + pageNumber);
        getData(true, type, pageNumber);
    }

    public void getCurrentTimeData() {
        pageNumber = 0;
        getData(true, type, pageNumber);
    }


    /**
     * 获取服务端数据
     *
     * isRefresh : isRefresh 是否是刷新栏目
     * type : ballType 种类
     * pageNumber : pageNumber 当前页数
     */
    public void getData(final boolean isRefresh, final int type, final int pageNumber) {

        JLog.i("===========pageNumber:" + pageNumber);
        JLog.i("===========type:" + type);

        // For type 2 no request is made while the view reports no login, so neither callback runs.
        if (type == 2 && !getView().weathetLogin()) {
            return;
        }

        JavaCourseModel.getInstance().selectListOfSynthesizeInfo(type, pageNumber, new ServiceResponse<BaseLisResult<GuessBean>>() {
            @Override
            public void onNext(BaseLisResult<GuessBean> result) {

                // A null result skips every branch and only reaches the two finish calls at the
                // end.
                if (result != null) {
                    getView().showContent();
                    //初始化比赛的集合
                    matchsList = new ArrayList<>();

                    // On refresh this code clears the adapter and shows the empty view; it then
                    // finishes the refresh layout and returns.
                    if (result.code == 100002) {

                        //清空集合数据
                        matchsList.clear();
                        if (isRefresh) {
                            //清空
                            getView().getAdapter().clearData();
                            //显示没有数据的界面
                            getView().showEmpty();
                        }
                        getView().getRefreshLayout().finishRefresh();
                        getView().getRefreshLayout().finishLoadmore();
                        return;

                    } else if (result.code == 1) {

                        JLog.i("===========" + result.result);
                        if (isRefresh) {
                            // An empty first page is treated like code 100002 on refresh: cleared
                            // adapter, empty view, and only the refresh animation finished before
                            // returning.
                            if (result.result == null || result.result.size() == 0) {

                                //清空
                                getView().getAdapter().clearData();
                                //显示没有数据的界面
                                getView().showEmpty();
                                getView().getRefreshLayout().finishRefresh();
                                return;
                            }
                            getView().getList(result.result);
                            //清空集合数据
                            matchsList.clear();
                            //清空
                            getView().getAdapter().clearData();
                            //添加数据到集合中
                            matchsList.addAll(result.result);

                            if (matchsList != null && matchsList.size() > 0) {

                                //获取当前日期(yyyy-MM-dd)
                                String currentDate = DateUtils.formatData(System.currentTimeMillis(), "yyyy-MM-dd");
                                //添加到适配器
                                getView().getAdapter().addAll(0, matchsList);

                                // The adapter was cleared and the page inserted at position 0, so
                                // index i is also the adapter position. Example: items 0 to 2
                                // dated yesterday and item 3 today scroll the list to 3; with no
                                // item dated today there is no scroll.
                                for (int i = 0; i < matchsList.size(); i++) {

                                    // date is parsed as a long and formatted like
                                    // System.currentTimeMillis(), so only the yyyy-MM-dd day part
                                    // is compared.
                                    String currentDate2 = DateUtils.formatData(Long.valueOf(matchsList.get(i).date), "yyyy-MM-dd");
                                    if (currentDate2.equals(currentDate)) {
                                        getView().getRecyclerView().scrollToPosition(i);
                                        break;
                                    }
                                }
                            }


                        } else {

                            // matchsList was recreated above, so it holds only this page, which is
                            // added after the rows already in the adapter.
                            if (result.result != null) {
                                //添加数据到集合中
                                matchsList.addAll(result.result);
                            }
                            if (matchsList != null && matchsList.size() > 0) {
                                getView().getList(matchsList);
                                //添加到适配器
                                getView().getAdapter().addAll(matchsList);
                            } else {
                                ToastUtils.show(getView().getContext(), "暂无更多数据！");
                            }
                        }

                    } else {
                        // Any code other than 100002 and 1 lands here; appending "" turns msg into
                        // a String even when it is null.
                        ToastUtils.show(getView().getContext(), result.msg + "");
                    }
                }
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The local pageNumber shadows the field. Example: loadMore raises the field from
                // 2 to 3 and page 3 fails, so it drops back to 2; if a refresh reset it to 0
                // meanwhile, the values differ and nothing changes.
                if (!isRefresh && RaceColorPresent.this.pageNumber == pageNumber) {
                    RaceColorPresent.this.pageNumber--;
                }
                if (getView() != null) {
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            }
        });
    }

}
