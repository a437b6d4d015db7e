/*
 * Presenter for a news tab: it fills a hot-news banner once and pages a news list by keyword and
 * tag into the fragment's adapter. onCreate reads keyword and searchTag from the arguments.
 * getHeaderData builds the column navigation, whose selection updates the filters and triggers a
 * refresh. refreshData and loadMore both funnel into getNewData, which shares pageNumber and
 * hotNews across calls. It relies on the view already exposing its header layout, banner, adapter
 * and refresh layout.
 */
package com.oblatec.ysty.presenter.news;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.banner.Banner;
import com.oblatec.core.widget.banner.loader.ImageLoader;
import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.news.TabNewChildFragment;
import com.oblatec.ysty.listener.CallBackSelect;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.LoopNews;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.TeamsNavigation;

import java.util.ArrayList;
import java.util.List;

public class NewsChildPresent extends SuperPresenter<TabNewChildFragment> {
    /**
     * Chooses the hot-list sport in getNewData: 2 gives football, and 1 or any other value gives
     * basketball. It is set to the tab type when a header column is selected.
     */
    int typeId = 1;
    /**
     * The result branches compare against the literal 20, so load-more is enabled only when a
     * reply holds exactly 20 items.
     */
    int pageSize = 20;
    /**
     * Page numbers start at 1. A refresh resets the page to 1, a load-more increments it, and a
     * failed load-more decrements it back.
     */
    int pageNumber = 1;
    int teamId = 385;
    String tagString = "";

    String keyword = "Basketball";
    List<News> newsList = new ArrayList<>();
    View headerView;
    Banner mHeaderBanner;

    /**
     * Banner items are fetched only while this list is empty. After one non-empty reply, later
     * refreshes skip the hot-news request; an empty reply leaves it empty, so the next call tries
     * again.
     */
    private List<LoopNews> hotNews = new ArrayList<>();

    public List<LoopNews> getHotNews() {
        return hotNews;
    }

    @Override
    public void onCreate() {
        // Without arguments the keyword defaults to "Basketball" and the tag filter to an empty
        // string.
        keyword = getView().getArguments().getString("keyword", "Basketball");
        tagString = getView().getArguments().getString("searchTag", "");
    }

    public void loadMore() {
        // Passing isRefresh false makes getNewData advance pageNumber by one before requesting.
        getNewData(false, true, typeId, teamId, keyword, tagString);
    }

    public void refreshData() {
        getNewData(true, true, typeId, teamId, keyword, tagString);
    }

    String saveFile = "";

    /**
     * 获取顶部大目录分类
     */
    public void getHeaderData(final int tabType) {
        // Only tab types 1 and 2 change saveFile; any other value keeps whatever it held before.
        if (tabType == 1) {
            saveFile = "news_nba_checktype_pref";
        } else if (tabType == 2) {
            saveFile = "news_football_checktype_pref";
        }

        new TeamsNavigation(getView().getContext(), getView().getHeaderColumnView(), tabType, "news_checktype_pref", new CallBackSelect() {
            @Override
            public void selectForumPos(int tid, String tag) {
                typeId = tabType;
                teamId = tid;
                tagString = tag;
                // Choosing the "全部" column clears the tag, so the request is sent with an empty
                // tag string.
                if (tag.equals("全部"))
                    tagString = "";
                getNewData(true, true, typeId, teamId, keyword, tagString);
            }
        });
    }


    /**
     * 获取内容列表数据
     *
     * @param isRefresh 是否是刷新类型
     */
    public void getNewData(final boolean isRefresh, boolean load, int typeId, int teamId, String keyword, final String tags) {
        // With load false the method does nothing at all, including leaving pageNumber unchanged.
        if (load) {
            // These are read from the view on every call because the hot-news callback uses them
            // later, after the request returns.
            headerView = getView().getHeaderLayout();
            mHeaderBanner = getView().getmHeaderBanner();
            if (isRefresh) {
                pageNumber = 1;
            } else {
                pageNumber++;
            }

            if (hotNews.size() == 0) {
                Log.i(NewsChildPresent.class.getSimpleName(), "ICQLazyFragment1111 :typeId：" + typeId + ",keyword:" + keyword);
                String hotType = "basketball";
                if (typeId == 1) {
                    hotType = "basketball";
                } else if (typeId == 2) {
                    hotType = "football";
                }

                JavaCourseModel.getInstance().getTabNewsHotList(hotType, new ServiceResponse<BaseSingleResult<List<LoopNews>>>() {
                    @Override
                    public void onNext(BaseSingleResult<List<LoopNews>> t) {
                        getView().showContent();
                        if (t != null) {

                            List<LoopNews> hotContent = t.result;

                            // Image and title lists are built in step, index by index, so banner
                            // entry N shows hotContent[N]'s image with its title.
                            if (hotContent != null && hotContent.size() > 0) {
                                hotNews.addAll(hotContent);
                                List<String> images = new ArrayList<>();
                                List<String> titles = new ArrayList<>();
                                for (int pos = 0; pos < hotContent.size(); pos++) {
                                    images.add(hotContent.get(pos).imgUrl);
                                    titles.add(hotContent.get(pos).title);
                                }

                                mHeaderBanner.setImages(images)
                                        .setBannerTitles(titles)
                                        .setBannerStyle(5)
                                        .setImageLoader(new ImageLoader() {
                                            @Override
                                            public void displayImage(Context context, Object path, ImageView imageView) {
                                                // Each banner path is turned into a string and
                                                // passed through StrUtils.getTrueHttp with a base
                                                // upload address, using the default drawable while
                                                // loading and the error drawable on failure.
                                                ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, StrUtils.getTrueHttp(path + "", "http://api.sports.example/yys-api/uploadFiles/uploadImgs"), imageView);
                                            }
                                        }).start();
                                mHeaderBanner.setVisibility(View.VISIBLE);
                            } else {
                                mHeaderBanner.setVisibility(View.GONE);
                            }

                            // The header is added whenever the reply is non-null, even when the
                            // banner was hidden because the reply held no items.
                            getView().getAdapter().addHeaderView(headerView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
            }

            Log.i(NewsChildPresent.class.getSimpleName(), "ICQLazyFragment1111 : getData查询失败typeId：" + typeId + ",teamId:" + teamId + ",keyword:" + keyword + ",tags:" + tags + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber + ",isRefresh:" + isRefresh);

            // The list request carries only keyword, tags, pageSize and the already adjusted
            // pageNumber.
            JavaCourseModel.getInstance().getNewsByTabTag(keyword, tags,
                    pageSize, pageNumber, new ServiceResponse<BaseListResult<News>>() {
                        @Override
                        public void onNext(BaseListResult<News> t) {
                            super.onNext(t);
                            // On a refresh the adapter is cleared before the reply is checked, so
                            // a refresh that returns an error leaves an empty list under the error
                            // view.
                            if (isRefresh)
                                getView().getAdapter().clear();
                            getView().showContent();
                            // A null reply or a null result body both end on the error view.
                            if (t == null) {//网络返回异常
                                getView().showError();
                            } else if (t.result == null) {
                                getView().showError();
                            } else if (t.result.list == null || t.result.list.size() == 0) {
                                newsList = new ArrayList<>();
                                // With no items, a refresh shows the empty view while a load-more
                                // adds nothing; both disable further load-more.
                                if (isRefresh) {
                                    getView().getAdapter().removeAll(newsList);
                                    getView().showEmpty();
                                } else {
                                    getView().getAdapter().addAll(newsList);
                                }
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            } else if (t.result.list.size() > 0 && t.result.list.size() < 20) {//不足一页的数据
                                getView().getRefreshLayout().setEnableLoadmore(false);
                                newsList = new ArrayList<>();
                                newsList.addAll(t.result.list);
                                if (isRefresh) {
                                    getView().getAdapter().replaceAll(newsList);
                                } else {
                                    getView().getAdapter().addAll(newsList);
                                }
                            } else if (t.result.list.size() == 20) {//有更多数据
                                // A full page of 20 keeps load-more enabled so the next page can
                                // be requested.
                                getView().getRefreshLayout().setEnableLoadmore(true);
                                newsList = new ArrayList<>();
                                newsList.addAll(t.result.list);
                                if (isRefresh) {
                                    getView().getAdapter().replaceAll(newsList);
                                } else {
                                    getView().getAdapter().addAll(newsList);
                                }

                            }
                            // finishRefresh() and finishLoadmore() run after every onNext
                            // outcome, including the error branches, and from onError.
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishLoadmore();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed load-more decrements pageNumber to undo its earlier
                            // increment. For example, page 2 plus one gives 3; if that request
                            // fails it goes back to 2, so the next loadMore asks for 3 again.
                            if (!isRefresh)
                                pageNumber--;
                            getView().showError();
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishLoadmore();
                        }
                    });
        }
    }
}
