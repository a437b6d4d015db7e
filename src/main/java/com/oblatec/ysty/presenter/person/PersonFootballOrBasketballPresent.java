/*
 * Fetches the guess match schedule for the fragment's ball type and selected competition ids, page
 * by page, into the fragment's adapter. refreshData and loadMore read type and compIdList from the
 * view at call time and pass them to getData. getData moves pageNumber and sends the response down
 * separate refresh and load-more branches. Before new items reach the adapter, updateIsCheckedData
 * marks those whose matchId is already in the fragment's checkScheduleList, and getList then
 * receives the adapter's full data. Each non-null response and each error ends by finishing both
 * the load-more and refresh states of the refresh layout.
 */
package com.oblatec.ysty.presenter.person;

import android.text.TextUtils;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.fragment.person.PersonGuessFootballFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.GuessMatchItemBean;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

public class PersonFootballOrBasketballPresent extends SuperPresenter<PersonGuessFootballFragment>{
   //页码 控制上拉刷新和加载更多
    private int pageNumber = 0;
    /**
     * Holds only the latest page: getData clears it on each call and the response replaces it with
     * the returned list, so earlier pages never build up here.
     */
    private List<GuessMatchItemBean> scheduleList;


    //--------------------------------------------------------------------------------------------
    @Override
    public void onCreate() {
        super.onCreate();
    }
    //加载更多
    public void loadMore() {
        // type and compIdList are read from the fragment on each call, so a changed selection
        // there affects the next request without touching this presenter.
        getData(false, getView().type, getView().compIdList);
    }

    //刷新
    public void refreshData() {
        getData(true,getView().type,getView().compIdList);
    }

    /**
     *
     * @param isRefresh 是否是刷新
     * @param ballType 球类型
     * @param competitionId 所选联赛id集合
     */

    //获取数据(刷新or加载更多)
    public void getData(final boolean isRefresh, final Integer ballType, final String competitionId) {
        JLog.i("==========competitionId======"+competitionId);
        //刷新
        if (isRefresh) {
            // A refresh resets the page to 1 and each load-more raises it before the request, so
            // the first load-more after a refresh asks for page 2.
            pageNumber = 1;//页码重置为1
        } else {
            //加载更多
            pageNumber++;
        }
        //初始化集合
        if (scheduleList==null){
            scheduleList = new ArrayList<>();
        }else{
            scheduleList.clear();
        }

        JLog.i("==========pageNumber======"+pageNumber);
        JavaCourseModel.getInstance().getCompeteColorGamelist(ballType, competitionId, pageNumber, new ServiceResponse<BaseLisResult<GuessMatchItemBean>>() {
            @Override
            public void onNext(BaseLisResult<GuessMatchItemBean> matchItemBeanBaseListResult) {
                super.onNext(matchItemBeanBaseListResult);
                if (matchItemBeanBaseListResult==null){
                    getView().showError();
                }else{
                    // Only the refresh branch looks at the response code; the load-more branch
                    // goes by the result list alone.
                    if (isRefresh){
                        getView().showContent();
                        //成功获取到数据
                        if (matchItemBeanBaseListResult.code == 1) {
                            // A non-empty refreshed page clears the adapter and replaces
                            // scheduleList with the returned list before selection flags are set,
                            // so the adapter ends up holding only this page.
                            if (matchItemBeanBaseListResult!=null && matchItemBeanBaseListResult.result!=null && matchItemBeanBaseListResult.result.size()>0) {
                                //清空原有列表
                                getView().getAdapter().clearData();
                                //获为新数据集合赋值
                                scheduleList = matchItemBeanBaseListResult.result;

                                //判断 获取到的集合和已经选择的集合有没有相同 有---》给同样的添加选择
                                scheduleList=updateIsCheckedData(scheduleList);

                                //重新布局
                                getView().getAdapter().addAll(scheduleList);

                                // getList receives the adapter's whole data, not just the new
                                // page, so the fragment gets the full displayed list.
                                getView().getList(getView().getAdapter().getData());
                                if (!isRefresh && matchItemBeanBaseListResult.result.size() < 20) {
                                    //已加载完全部数据
                                    ToastUtils.show(getView().getContext(), "暂无更多数据");
                                }
                            } else {
                                getView().showEmpty();
                                // Returning here skips the end of onNext, so both refresh-layout
                                // calls run first.
                                getView().getRefreshLayout().finishLoadmore();
                                getView().getRefreshLayout().finishRefresh();
                                return;
                            }
                        } else {
                            //显示无赛事提示
                            if (matchItemBeanBaseListResult.msg != null && matchItemBeanBaseListResult.msg.contains("无数据")) {

                                // A failure whose message contains 无数据 is treated as an empty list
                                // rather than an error. It finishes both refresh-layout calls before
                                // returning as well.
                                getView().showEmpty();
                                getView().getRefreshLayout().finishLoadmore();
                                getView().getRefreshLayout().finishRefresh();
                                return;
                            } else {
                                //弹出相应提示
                                if (!TextUtils.isEmpty(matchItemBeanBaseListResult.msg)) {
                                    // Any other failure shows the server message as a toast when
                                    // it is non-empty, then falls through to the shared
                                    // refresh-layout calls at the end of onNext.
                                    ToastUtils.show(getView().getContext(), "" + matchItemBeanBaseListResult.msg);
                                }
                            }
                        }

                    }else{
                        //加载更多
                        if (matchItemBeanBaseListResult.result == null||matchItemBeanBaseListResult.result.isEmpty()) {
                            //没有更多数据
                            ToastUtils.show(getView().getContext(), "暂无更多数据！");
                        } else {
                            // Load-more appends this page after the existing items without
                            // clearing the adapter. A null or empty page in the check above only
                            // shows a toast and leaves the items as they are.
                            if (matchItemBeanBaseListResult.result.size()>0&&(!matchItemBeanBaseListResult.result.equals("[]"))) {
                                //赋值新集合
                                scheduleList = matchItemBeanBaseListResult.result;
                                //判断 获取到的集合和已经选择的集合有没有相同 有---》给同样的添加选择
                                scheduleList=updateIsCheckedData(scheduleList);
                                //布局
                                getView().getAdapter().addAll(scheduleList);
                                getView().getList(getView().getAdapter().getData());
                            } else {
                                ToastUtils.show(getView().getContext(), "暂无更多数据！");
                            }


                        }
                    }
                    //结束刷新和加载状态
                    getView().getRefreshLayout().finishLoadmore();
                    getView().getRefreshLayout().finishRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JLog.i("=======onError======="+e.getMessage());
                // Errors show the error view for both refresh and load-more, and still end both
                // refresh-layout states so the indicators stop.
                getView().showError();
                //结束刷新和加载状态
                getView().getRefreshLayout().finishLoadmore();
                getView().getRefreshLayout().finishRefresh();

            }
        });
    }



    //==============================数据处理工具方法===============================================
    /**
     * 判断接口获取到的数据是否和已选中的列表又相同的实体
     * @param list
     * @return
     */
    private List<GuessMatchItemBean> updateIsCheckedData(List<GuessMatchItemBean> list){
        //对比新获取到的列表数据和已经选中的列表数据
        for (int i=0;i<list.size();i++){
            // Each new item is compared by matchId with every checked item, so 20 new items
            // against 3 checked ones take 60 comparisons. Matches are set checked, and this method
            // never unchecks an item.
            for (int j=0;j<getView().checkScheduleList.size();j++){
                if (list.get(i).matchId==getView().checkScheduleList.get(j).matchId){
                    //有相同的item 给App显示成选中状态
                    list.get(i).setChecked(true);
                }
            }

        }
        // The same list object is marked in place and returned, so the caller's reassignment keeps
        // the same reference.
        return list;
    }
}
