/*
 * Loads pages of news items into a fragment's list and drives its adapter, pull-to-refresh layout
 * and content, empty and error states. onCreate copies the tab, keyword and search tag from the
 * fragment arguments. getNewData then sets the page number, requests one page from
 * JavaCourseModel, and in the callback uses the page size to decide whether load-more stays
 * available. A refresh restarts at page 1 and replaces the adapter contents, while a load-more
 * moves to the next page and appends.
 */
package com.oblatec.ysty.presenter.common;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.common.NewsHadHeaderFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

public class NewsHeaderPresent extends SuperPresenter<NewsHadHeaderFragment> {
    private String TAG = NewsHeaderPresent.class.getSimpleName();
    /**
     * Sent as the page size. The callback's literal threshold of 20 matches this default, so a
     * full page means more may follow.
     */
    int pageSize = 20;
    /**
     * 1-based page index. A refresh resets it and a load-more bumps it before the request is sent;
     * neither callback changes it.
     */
    int pageNumber = 1;
    int tab = 1;
    List<News> newsList = new ArrayList<>();
    String tags;
    String keyword = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Missing arguments fall back to tab 1 and an empty keyword and search tag.
        tab = getView().getArguments().getInt("tabSelected", 1);
        keyword = getView().getArguments().getString("keyword", "");
        tags = getView().getArguments().getString("searchTag", "");
    }


    /**
     * Nothing happens unless load is true. Example: after a refresh at page 1, a load-more sets
     * pageNumber to 2 and then asks for that page.
     */
    public void getNewData(final boolean isRefresh, boolean load, int tabId, String tag,String keyword) {
        if (load) {
            if (isRefresh) {
                pageNumber = 1;
            } else {
                pageNumber = pageNumber + 1;
            }

            JavaCourseModel.getInstance().getVideoNewsByTabTag(tag, "", tabId, pageSize, pageNumber,
                    new ServiceResponse<BaseListResult<News>>() {
                        @Override
                        public void onNext(BaseListResult<News> newsBaseResult) {
                            super.onNext(newsBaseResult);
                            if (isRefresh) {
                                // The adapter is emptied on refresh before any branch runs, so a
                                // refresh that ends in an error leaves the list blank.
                                getView().getAdapter().clear();
                            }

                            getView().showContent();
                            if (newsBaseResult != null) {
                                if (newsBaseResult.result != null) {
                                    if (newsBaseResult.result.list != null && newsBaseResult.result.list.size() != 0) {
                                        // A short page of 1 to 19 items is treated as the last
                                        // one, so load-more is switched off. For example, a second
                                        // page of 7 items is appended and no third page is
                                        // offered. A list longer than 20 matches neither branch,
                                        // which leaves the adapter and the flag unchanged.
                                        if (newsBaseResult.result.list.size() > 0 && newsBaseResult.result.list.size() < 20) {
                                            getView().getRefreshLayout().setEnableLoadmore(false);
                                            // A new list is built for each response, so this field
                                            // holds only the latest page, not the running total.
                                            newsList = new ArrayList<>();
                                            newsList.addAll(newsBaseResult.result.list);
                                            if (isRefresh) {
                                                getView().getAdapter().replaceAll(newsList);
                                            } else {
                                                getView().getAdapter().addAll(newsList);
                                            }
                                        } else if (newsBaseResult.result.list.size() == 20) {
                                            getView().getRefreshLayout().setEnableLoadmore(true);
                                            newsList = new ArrayList<>();
                                            newsList.addAll(newsBaseResult.result.list);
                                            if (isRefresh) {
                                                getView().getAdapter().replaceAll(newsList);
                                            } else {
                                                getView().getAdapter().addAll(newsList);
                                            }
                                        }
                                    } else {
                                        // An empty or null list ends paging. On refresh the empty
                                        // state is shown; on load-more nothing is added.
                                        newsList = new ArrayList<>();
                                        if (isRefresh) {
                                            getView().getAdapter().removeAll(newsList);
                                            getView().showEmpty();
                                        } else {
                                            getView().getAdapter().addAll(newsList);
                                        }

                                        getView().getRefreshLayout().setEnableLoadmore(false);
                                    }
                                } else {
                                    // A response whose result is missing is handled the same way
                                    // as a null response.
                                    getView().showError();
                                }
                            } else {
                                getView().showError();
                            }
                            // Runs after every onNext outcome, including null results; onError
                            // also finishes both indicators.
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishLoadmore();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A page number advanced before a failed load-more stays advanced.
                            super.onError(e);
                            getView().showError();
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishLoadmore();
                        }
                    });
        }
    }
}
