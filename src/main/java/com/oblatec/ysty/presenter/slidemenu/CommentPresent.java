/*
 * Pages through the user's collection list from AccountModel by type for the fragment's tab, and
 * deletes selected entries by ID. onCreate reads the tab from the arguments; loadMore and
 * refreshData then both feed getData, which keeps the page counter. Tabs 0 to 2 are sent as the
 * type unchanged, and delList forwards its type argument as given. A failed request switches the
 * view to its error state.
 */
package com.oblatec.ysty.presenter.slidemenu;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.ysty.fragment.slidemenu.CommentFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;

import java.util.List;

public class CommentPresent extends SuperPresenter<CommentFragment> {

    /**
     * Page last requested; set to 1 on refresh and incremented on loadMore.
     */
    private int mPage = 0;

    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tab index comes from the "tab_collect" argument and is 0 when absent.
        type = getView().getArguments().getInt("tab_collect", 0);
        refreshData(false);
    }


    public void loadMore() {
        getData(false, true);
    }

    public void refreshData(boolean flag) {
        getData(true, flag);
    }

    public void getData(final boolean isRefresh, boolean showProgress) {
        // With showProgress false the call does nothing, and mPage stays unchanged.
        if (showProgress) {
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            // Tabs 0, 1 and 2 map to the same type value; any other tab falls back to 0.
            int type_ = 0;

            if (type == 0) {
                type_ = 0;
            } else if (type == 1) {
                type_ = 1;
            } else if (type == 2) {
                type_ = 2;
            }

            Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(),
                    "collect_edit_pref", "isedit_pref");
            final int finalType_ = type_;


            // Page size is fixed at 20, so page n covers items (n-1)*20 onward on the server side.
            AccountModel.getInstance().getMyCollectByNewsType(finalType_, 20, mPage, new ServiceResponse<BaseListResult<ComprehensiveActicle>>() {
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> response) {
                    super.onNext(response);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                }
            });
        }
    }

    /**
     * Builds a comma-separated nId string: three items with IDs 4, 8 and 15 give "4,8,15", and an
     * empty list gives "".
     */
    public void delList(List<ComprehensiveActicle> list, int type) {

        String newsArr = "";


        StringBuffer sb = new StringBuffer();
        if (list.size() == 0) {
            newsArr = "";
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.size() == 1) {
                    sb.append(list.get(i).nId);
                } else if (i == list.size() - 1) {
                    sb.append(list.get(i).nId);
                } else {
                    sb.append(list.get(i).nId + ",");
                }
            }
            newsArr = sb.toString();
        }

        // The type parameter is sent as given, with no tab-to-type mapping.
        AccountModel.getInstance().deleteFavByNIdType(newsArr, type, new ServiceResponse<BaseSingleResult<Boolean>>() {

            @Override
            public void onNext(BaseSingleResult<Boolean> response) {
                super.onNext(response);
                if (response.code == 1) {
                    com.oblatec.core.utils.Utils.Toast("操作成功！");
                    // A successful delete reloads from page 1.
                    refreshData(true);
                } else {
                    com.oblatec.core.utils.Utils.Toast("对不起，操作失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                com.oblatec.core.utils.Utils.Toast("对不起，服务器出现异常！");
            }
        });


    }


}
