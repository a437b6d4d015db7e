/*
 * Reads the browsing history for one tab from a local LitePal table of Article rows, 20 per page,
 * and fills the fragment's adapter. It also deletes selected rows from both NewsDaoUtils and
 * LitePal. onCreate takes the tab from the fragment arguments, builds the database helper and DAO
 * once, then calls refreshData. loadMore and refreshData both go through getData, which computes
 * the row offset from the page counter and calls getLocalData directly. No network is involved, so
 * each page is ready before getData returns.
 */
package com.oblatec.ysty.presenter.slidemenu;

import android.util.Log;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.ysty.db.news.NewsDaoUtils;
import com.oblatec.ysty.db.news.NewsDatabaseHelper;
import com.oblatec.ysty.fragment.slidemenu.HistoryFragment;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 描述：历史记录 -- presenter
 */
public class HistoryPresent extends SuperPresenter<HistoryFragment> {

    private NewsDaoUtils userDao;
    private NewsDatabaseHelper helper;

    /**
     * 1-based page counter; page n covers rows (n-1)*20 to n*20-1 of the filtered query.
     */
    private int mPage = 0;
    /**
     * Tab index from the "tab_history" argument; getLocalData maps it to the stored aType.
     */
    int pageIndex = 0;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pageIndex = getView().getArguments().getInt("tab_history", 0);
        /*----数据从本地数据库中读取----*/
        if (helper == null) {
            // The helper is created only once, with database version 3, and reused for later
            // calls.
            helper = new NewsDatabaseHelper(getView().getContext(), NewsDatabaseHelper.dbName,
                    null, 3);
        }
        if (userDao == null) {
            userDao = new NewsDaoUtils(getView().getContext(), helper);
        }
        /*---加载数据-----*/
        refreshData(false);
    }


    public void loadMore() {
        getData(false, true);
    }

    public void refreshData(boolean flag) {
        getData(true, flag);
    }

    public void getData(final boolean isRefresh, boolean showProgress) {
        // With showProgress false nothing is read and the page counter does not move.
        if (showProgress) {
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }

            Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(),
                    "history_edit_pref", "isedit_pref");
            // Page 3 reads with offset 40, which gives the 41st to 60th newest rows of this type.
            List<Article> listLitepal = getLocalData((mPage - 1) * 20, 20);
            if (isRefresh) {
                getView().getAdapter().clear();
                getView().getRecyclerView().dismissSwipeRefresh();
            }

            // Only an empty first page shows the empty view. An empty later page keeps the content
            // and just gets the no-more footer below.
            if (listLitepal.size() == 0 && (mPage == 1)) {
                getView().showEmpty();
            } else {
                getView().showContent();
            }
            getView().getAdapter().setEdit(isEdit);
            getView().getAdapter().addAll(listLitepal);
            // A short page of fewer than 20 rows means the table has no further rows for this
            // type.
            if (listLitepal.size() < 20) {
                getView().getRecyclerView().showNoMore();
            }

            // Stops any swipe spinner still running, which covers the load-more path where
            // dismissSwipeRefresh is not called.
            if (getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()) {
                getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
            }

        }
    }

    /*--------从 LitePal 读取本地数据 --------*/
    private List<Article> getLocalData(int offset, int size) {

        List<Article> litelist = new ArrayList<>();
        int type_ = 1;
        // Tab 0 maps to aType 1, tab 1 to 2, tab 2 to 4, and any other tab to 6.
        if (pageIndex == 0) {
            type_ = 1;
        } else if (pageIndex == 1) {
            type_ = 2;
        } else if (pageIndex == 2) {
            type_ = 4;
        } else {
            type_ = 6;
        }
        try {
            /*---取数据---*/

            JLog.i("-----新闻数据列表类型---------" + type_ );
            // Filters on aType and orders by descending id, so the newest rows come first.
            List<Article> listLit = DataSupport.where("aType = ?", type_ + "").order("id desc").limit(size).offset(offset).find(Article.class);
            JLog.i("-----新闻数据列表---------" + listLit.size() );
            if (listLit != null && listLit.size() > 0) {
                litelist.addAll(listLit);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any database error the page is treated as empty, which leads to the empty view or
            // the no-more footer.
            litelist = new ArrayList<>();
            Log.e("DB_ERROR", "Get bean dao error cause by " + e.getMessage());
        }
        return litelist;
    }


    /**
     * 删除本地数据
     */
    public void delList(List<Article> list) {
        // Deletes through the DAO first, then removes each matching LitePal row by aType and nId
        // and drops the item from the adapter. An exception midway leaves the earlier items
        // already deleted and shows a failure toast.
        try {
            /*---删除数据-*/
            if (userDao == null) {
                // Recreates the DAO when needed, reusing the helper built in onCreate.
                userDao = new NewsDaoUtils(getView().getContext(), helper);
            }
            userDao.delectDatas(list);
            for (int i = 0; i < list.size(); i++) {
                DataSupport.deleteAll(Article.class, "aType = ? and nId = ?", list.get(i).aType + "", list.get(i).nId + "");
                getView().getAdapter().remove(list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.oblatec.core.utils.Utils.Toast("对不起，操作失败！");
        }
    }

}
