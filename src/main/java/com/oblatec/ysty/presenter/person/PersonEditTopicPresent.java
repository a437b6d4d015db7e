/*
 * Loads the user's own topic articles page by page into the fragment's adapter, and sets the
 * fragment's content, empty, error and no-more states from each response. loadMore and refreshData
 * both lead to getData, which sends a request only when its second argument is true. mPage is the
 * shared page cursor: a refresh resets it to 1, a load-more raises it before the request, and it
 * is stepped back when that load-more fails.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.person.PersonEditTopicFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;

import java.util.ArrayList;
import java.util.List;

public class PersonEditTopicPresent extends SuperPresenter<PersonEditTopicFragment> {
    /**
     * Set from the "tab_collect" fragment argument in onCreate, defaulting to 1; setType can
     * overwrite it later.
     */
    int type=1;
    private int mPage=0;
    public void setType(int type) {
        this.type = type;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        type = getView().getArguments().getInt("tab_collect", 1);
        // refreshData(false) reaches getData with isfirst false, so this call sends no request; a
        // fetch needs refreshData(true) or loadMore.
        refreshData(false);
    }
    public void loadMore() {
        getData(false,true);
    }

    public void refreshData(boolean isfirst) {
        getData(true,isfirst);
    }


    public void getData(final boolean isRefresh,boolean isfirst) {
        if (isfirst) {
            if (isRefresh){
                mPage=1;
            }
            else {
                // Raised before the request so the call asks for the next page. The failure paths
                // below lower it again, so the next loadMore asks for the same page.
                mPage++;
            }
            // The 20 here matches the size check below: a page with fewer than 20 items marks the
            // list as having no more.
            AccountModel.getInstance().getMyPopic(20, mPage, new ServiceResponse<BaseListResult<ComprehensiveActicle>>() {
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> comprehensiveActicleResponce) {
                    super.onNext(comprehensiveActicleResponce);
                    if (isRefresh) {
                        // On refresh the adapter is cleared as soon as the answer arrives, before
                        // the code is checked. So a refresh that comes back with an error code
                        // still leaves the list empty.
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                     List<ComprehensiveActicle> acticleList =new ArrayList<ComprehensiveActicle>();
                    if (comprehensiveActicleResponce.code == 1) {
                        if (comprehensiveActicleResponce.result != null && comprehensiveActicleResponce.result.list != null) {
                            acticleList.addAll(comprehensiveActicleResponce.result.list);
                        }
                        getView().showContent();
                        if (comprehensiveActicleResponce.result != null) {
                            List<ComprehensiveActicle> comprehensiveList = comprehensiveActicleResponce.result.list;
                            // 首页为空时显示空页面，其余情况按加载更多处理
                            if ((comprehensiveList != null && comprehensiveList.size() != 0) || mPage != 1) {
                                // Reached only when the list is non-empty or this is not page 1.
                                // For example, on page 3 an empty list adds nothing and, being
                                // under 20, shows no-more, while on page 1 an empty list goes to
                                // showEmpty instead.
                                if (comprehensiveList == null) {
                                    getView().getRecyclerView().showNoMore();
                                } else {
                                    getView().showContent();
                                    getView().getAdapter().addAll(comprehensiveList);
                                    if (comprehensiveList.size() < 20) {
                                        getView().getRecyclerView().showNoMore();
                                    }
                                    if (getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()) {
                                        getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                                    }
                                }
                            } else {
                                getView().showEmpty();
                            }
                        } else {
                            getView().showError();
                        }
                    } else {
                        if (!isRefresh) {
                            mPage--;
                        }
                        getView().showError();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        mPage--;
                    }
                    getView().showError();
                }
            });
        }
    }


}
