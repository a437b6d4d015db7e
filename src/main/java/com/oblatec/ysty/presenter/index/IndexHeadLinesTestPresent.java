/*
 * Loads pages of headline items into an IndexHeadLinesTestFragment and serves two helpers for
 * match data. getData requests one page of TypeObject items from JavaCourseModel, and its callback
 * fills the fragment's adapter, switches load-more on or off and stops the refresh layout's
 * spinners. loadMore and refreshData both pass shouldLoad true and differ only in isRefresh, which
 * either resets pageNumber to 1 or advances it by one before the request. getMatchsData stores a
 * server result in the matchs field. gainNewMatchs marks the matches whose alarm flag is saved in
 * shared preferences.
 */
package com.oblatec.ysty.presenter.index;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.core.widget.banner.Banner;
import com.oblatec.core.widget.banner.loader.ImageLoader;
import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.LoopNews;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexHeadLinesTestPresent extends SuperPresenter<IndexHeadLinesTestFragment> {
    View headerView;
    Banner mHeaderBanner;
    int pageSize = 20;
    /**
     * Page currently requested, set before each request: after a refresh followed by two
     * load-mores it is 3. It is not stepped back when a request fails or returns nothing.
     */
    int pageNumber = 1;
    /**
     * 实例对象封装
     */
    private Matchs matchs = new Matchs();
    /**
     * Returned by getHotNews. getHotNewsApi clears it after configuring the banner, and no code
     * here adds items to it.
     */
    private List<LoopNews> hotNews = new ArrayList<>();

    @Override
    public void onCreate() {
        // shouldLoad is false here, so getData returns without a request. The first page loads
        // only when refreshData or loadMore runs.
        getData(true,false);
    }

    public void loadMore() {
        getData(false,true);
    }

    public void refreshData() {
        getData(true,true);
    }

    /**
     * shouldLoad false makes the call do nothing. isRefresh chooses between restarting at page 1
     * with a replaced list and appending the next page.
     */
    public void getData(final boolean isRefresh,boolean shouldLoad) {
        if (shouldLoad) {
            if (isRefresh) pageNumber = 1;
            else pageNumber++;
            Log.d(getView().getContext().getPackageName(), "pageNumber为：" + pageNumber);
            JavaCourseModel.getInstance().getHeadLineType(pageSize,pageNumber,new ServiceResponse<BaseSingleResult<List<TypeObject>>>() {

                @Override
                public void onNext(BaseSingleResult<List<TypeObject>> result) {
                    // Clearing happens before the body is checked, so a refresh that returns a
                    // null body leaves the list empty.
                    if (isRefresh) getView().getAdapter().clear();
                    if (result != null) {
                        if (result.result == null) {
                            if (isRefresh) getView().showEmpty();
                            else Utils.Toast("没有更多数据");
                        } else {
                            getView().showContent();
                            if (result.result != null && result.result.size() != 0) {
                                // A page of 20 or more items keeps load-more on because another
                                // page may follow. For example, 20 items enables it and 13
                                // disables it.
                                if (result.result.size() > 20 || result.result.size() == 20) {
                                    getView().getRefreshLayout().setEnableLoadmore(true);
                                } else {
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                }
                                if (isRefresh) {
                                    getView().getAdapter().replaceAll(result.result);
                                    // After a refresh the list scrolls back so the new first page
                                    // is seen from its top.
                                    getView().getRecyclerView().smoothScrollToPosition(0);
                                } else {
                                    getView().getAdapter().addAll(result.result);
                                }
                            } else {
                                if (isRefresh) getView().showEmpty();
                                else Utils.Toast("没有更多数据");
                                // An empty list means there are no further pages, so load-more is
                                // switched off after both a refresh and a load-more.
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }
                        }
                    }
                    // finishRefresh and finishLoadmore run after every successful response, including
                    // a null body, and also in onError.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Any failure shows the error view, even when a load-more fails after earlier
                    // pages were shown.
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }
    /**
     * 获取服务器赛季赛事列表
     *
     * @param ballType       球种
     * @param competitionSeason 赛季
     * @return matchs
     */
    public Matchs getMatchsData(final int ballType,final String competitionSeason) {
        // The callback writes the field matchs. The method returns the field as read right after
        // starting the request, so the caller gets whatever value it held then, which is not
        // necessarily this response.
        DatasModel.getInstance().getScheduleSeasonsByBall1(ballType, competitionSeason, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> result) {
                super.onNext(result);
                // Only code 1 with a body replaces matchs; anything else keeps the previous value.
                if (result.code == 1 && result.result != null) {
                    matchs = result.result;
                    JLog.i("===========chatRoomId:"+matchs.chatRoomId);
                    JLog.i("===========liveRoomId:"+matchs.liveRoomId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        return matchs;
    }

    public List<LoopNews> getHotNews() {
        return hotNews;
    }

    /**
     * 初始化广告位轮播图
     */
    private void getHotNewsApi() {
        // Reads the header view and banner from the fragment, so the fragment's header must exist
        // before this runs.
        headerView = getView().getHeaderLayout();
        mHeaderBanner = getView().getHeaderBanner();
        mHeaderBanner.setBannerStyle(5)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each banner entry's path is turned into text and passed through
                        // StrUtils.getTrueHttp with an upload base address. A placeholder drawable
                        // is used while loading and an error drawable on failure.
                        ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default,
                                R.drawable.ic_error_item_header,
                                StrUtils.getTrueHttp(path + "", "http://api.sports.example/yys-api/uploadFiles/uploadImgs"),
                                imageView);
                    }
                }).start();
        hotNews.clear();
    }

    /**
     * 把当前赛事加入提醒集合中，与本地缓存比对
     */
    public List<Matchs> gainNewMatchs(List<Matchs> curMatchs) {
        // Only ever sets isSetClock to true, so a match already marked stays marked even when its
        // saved flag is false. The list passed in is changed in place and then returned.
        for (int i = 0;i<curMatchs.size();i++){
            // The preference key is the gameId followed by the suffix yys, looked up in
            // list_alarm_clock with false as the default. For example, gameId 42 is looked up as
            // 42yys.
            boolean isSetClock = (boolean) SharedPreferencesUtils.getParam(getView().getContext(), "list_alarm_clock", curMatchs.get(i).gameId +"yys", false);
            if (isSetClock){
                curMatchs.get(i).isSetClock = true;
            }
        }
        return curMatchs;
    }
}
