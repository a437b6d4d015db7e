/*
 * Loads the current user's guess records for one ball type, page by page, into the fragment's
 * adapter. The ball type comes from the "ballType" fragment argument. refreshData and
 * getCurrentTimeData reset pageNumber to 1 while loadMore raises it, and each passes the field's
 * value to getData. A code-1 response replaces the adapter's items on refresh or appends them on
 * load-more; other codes show the server message. Both refresh-layout states are finished once the
 * response is handled.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.fragment.person.PersonGuessFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.UserCompeteColorBean;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

public class PersonGuessPresenter extends SuperPresenter<PersonGuessFragment>{
    //页码 控制上拉刷新和加载更多
    private int pageNumber = 0;

    //每次加载返回的数据集合
    private List<UserCompeteColorBean> matchsList;
    public Matchs matchs;
    private int type=0;
    private Integer pageSize=20;
    
    //--------------------------------------------------------------------------------------------

    @Override
    public void onCreate() {
        // getInt without a default gives 0 when the argument is missing, and that value is then
        // sent as the type of every request.
        type= getView().getArguments().getInt("ballType");
    }

    //加载更多
    public void loadMore() {
        // Raised before the request; onError below lowers it only when this request failed and
        // nothing has moved the field since.
        pageNumber++;
        JLog.i("========loadMore======>"+pageNumber);
        getData(false, type,pageNumber);
    }

    //刷新
    public void refreshData() {
        pageNumber = 1;
        JLog.i("========refreshData======>"+pageNumber);
        getData(true,type,pageNumber);
    }
    public void getCurrentTimeData(){
        pageNumber = 1;
        getData(true,type,pageNumber);
    }

    //获取数据(刷新or加载更多)
    public void getData(final boolean isRefresh, int type,int pageNumber) {
        JLog.i("===========type:"+type);
        // The type and pageNumber parameters shadow the fields of the same name. The request uses
        // the values captured at call time, and onError compares the captured page with the field.
        JavaCourseModel.getInstance().selectByUserIdCompeteColor(pageNumber,type, new ServiceResponse<BaseLisResult<UserCompeteColorBean>>() {

            @Override
            public void onNext(BaseLisResult<UserCompeteColorBean> userCompeteColorBeanBaseLisResult) {
                // A null response skips every view-state change and only reaches the
                // refresh-layout calls at the end of onNext.
                if (userCompeteColorBeanBaseLisResult != null) {
                    getView().showContent();
                    // A new list is built for each response, so on load-more it holds only the
                    // newly returned page, which is then appended to the adapter.
                    matchsList=new ArrayList<>();//添加新的集合
                    if (userCompeteColorBeanBaseLisResult.code == 1) {
                        //成功获取到数据
                        JLog.i("==========="+userCompeteColorBeanBaseLisResult.result);
                        if (isRefresh) {
                            //刷新
                            if (userCompeteColorBeanBaseLisResult.result==null||userCompeteColorBeanBaseLisResult.result.size()==0) {
                                getView().showEmpty();
                                // An empty first page shows the empty view, ends the refresh state
                                // and returns before the refresh layout calls below.
                                getView().getRefreshLayout().finishRefresh();
                                getView().getRefreshLayout().finishLoadmore();
                                return;
                            } else {
                                //清空原有列表
                                JLog.i("列表大小----》"+userCompeteColorBeanBaseLisResult.result.size());
                                matchsList.clear();
                                getView().getAdapter().clearData();
                                //重新布局
                                matchsList.addAll(userCompeteColorBeanBaseLisResult.result);
                                getView().getAdapter().addAll(matchsList);

                            }
                        } else {
                            //加载更多
                            if (userCompeteColorBeanBaseLisResult.result!=null){
                                matchsList.addAll(userCompeteColorBeanBaseLisResult.result);
                            }
                            // With a missing or empty page the adapter is left as it is and only a
                            // toast is shown.
                            if (matchsList==null||matchsList.size()<=0) {
                                //没有更多数据
                                ToastUtils.show(getView().getContext(), "暂无更多数据！");
                            } else {
                                //布局
                                getView().getAdapter().addAll(matchsList);
                            }
                        }
                    } else {
                        //弹出相应提示
                        ToastUtils.show(getView().getContext(), ""+userCompeteColorBeanBaseLisResult.msg);
                    }

                }
                //结束刷新和加载状态
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolls back only a failed load-more whose page still equals the field. If
                // loadMore moves the field to 3 and the call fails while it is still 3, it goes
                // back to 2. If a refresh has reset it to 1 in the meantime, 1 differs from 3 and
                // nothing changes.
                if (!isRefresh && PersonGuessPresenter.this.pageNumber == pageNumber) {
                    PersonGuessPresenter.this.pageNumber--;
                }
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }
}
