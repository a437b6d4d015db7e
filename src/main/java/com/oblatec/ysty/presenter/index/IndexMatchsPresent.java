/*
 * Loads pages of matches into an IndexMatchsFragment. refreshData and loadMore call getData, which
 * requests one page of Matchs from JavaCourseModel and fills the fragment's adapter. A refresh
 * replaces the list and scrolls to the first match on the server's current day. A load-more
 * appends, and if the page comes back empty it steps pageNumber back so the same page is requested
 * again. onCreate starts no request.
 */
package com.oblatec.ysty.presenter.index;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.fragment.index.IndexMatchsFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.Matchs;

import java.util.List;

public class IndexMatchsPresent extends SuperPresenter<IndexMatchsFragment> {

    int pageSize = 20;
    /**
     * Page last requested: set to 1 on refresh and advanced before each load-more. Only the empty
     * load-more branch undoes that advance.
     */
    int pageNumber = 1;

    @Override
    public void onCreate() {
    }

    public void loadMore() {
        getData(false,true);
    }

    public void refreshData() {
        getData(true,true);
    }

    /**
     * 获取赛事接口数据
     * @param isRefresh 是否是刷新
     * @param shouldLoad 是否加载
     */
    public void getData(final boolean isRefresh,boolean shouldLoad) {
        if (shouldLoad) {
            if (isRefresh) pageNumber = 1;
            else pageNumber++;
            Log.i(getView().getContext().getPackageName(), "赛事getData关注、重要、全部、完赛接口---------pageSize:" + pageSize + ",pageNumber:" + pageNumber);
            // Only pageNumber is sent with the request; pageSize appears just in the log line
            // above.
            JavaCourseModel.getInstance().getIndexMatchs(pageNumber,new ServiceResponse<BaseListResult<Matchs>>() {
                @Override
                public void onNext(BaseListResult<Matchs> result) {
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }
                    // The content view is shown before the body is checked, and the branches below
                    // may switch it to the error or empty view.
                    getView().showContent();
                    if (result != null) {
                        // A null body counts as an error on refresh but as an empty list on
                        // load-more.
                        if (result.result == null) {
                            if (isRefresh) {
                                getView().showError();
                            } else {
                                getView().showEmpty();
                            }
                        } else {
                            getView().showContent();
                            if (isRefresh){
                                List<Matchs> list = result.result.list;
                                if (list != null && list.size() > 0){
                                    // The server's currentTime, reduced to its day, is the target
                                    // day for the scroll below.
                                    String time = DateUtils.formatData(result.result.currentTime,"yyyy-MM-dd");
                                    getView().getAdapter().replaceAll(list);
                                    // 滚动到与当前日期相同的第一场赛事
                                    for (int i = 0; i < list.size(); i++) {
                                        // A match with no date is compared using the device's
                                        // current time instead. The loop stops at the first match
                                        // on the server's day: if items 0 to 4 fall on earlier
                                        // days and item 5 on that day, the list jumps to position
                                        // 5. If no match is on that day, nothing scrolls.
                                        String nowDate = DateUtils.formatData(list.get(i).date == null ? System.currentTimeMillis() : list.get(i).date, "yyyy-MM-dd");
                                        if (nowDate.equals(time)) {
                                            getView().getRecyclerView().scrollToPosition(i);
                                            break;
                                        }
                                    }
                                }else {
                                    getView().showError();
                                }
                            }else {
                                List<Matchs> list = result.result.list;
                                if (list != null && list.size() > 0){
                                    getView().getAdapter().addAll(list);
                                }else {
                                    ToastUtils.show(getView().getContext(),"获取数据失败！");
                                    // Undoes the increment made before the request, so after an
                                    // empty page 3 the next load-more asks for page 3 again.
                                    pageNumber = pageNumber - 1;
                                }
                            }
                        }
                    }else {
                        getView().showError();
                    }
                    // finishRefresh and finishLoadmore run on every onNext path, whatever the result was.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }
}
