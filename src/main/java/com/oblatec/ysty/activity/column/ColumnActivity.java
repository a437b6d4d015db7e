/*
 * Shows every column of one category from the server as a grid of toggles and keeps the user's
 * picks in the local column table. onCreate reads columnType, wires the adapter and calls
 * getColumn. A successful response fills columns, and showColumns then marks each entry by what
 * ColumnManage already stores. Each tap flips one BallTeam, and saveColumns rewrites the whole
 * category at once, so there is no separate save step on leaving. columns and columnList stay
 * index-aligned, which saveColumns relies on.
 */
package com.oblatec.ysty.activity.column;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ColumnsAdapter;
import com.oblatec.ysty.fragment.datas.ColumnItem;
import com.oblatec.ysty.fragment.datas.ColumnManage;
import com.oblatec.ysty.fragment.datas.SQLHelper;
import com.oblatec.ysty.listener.CallBackSelect;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BallTeam;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.Column;
import com.oblatec.ysty.widget.SetTitlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目管理：extra "columnType" 为 "2"（视频）或 "3"（比赛）。列出这一类的全部栏目，
 * 选中的是用户的栏目，点一下选中/取消，选择立即经 ColumnManage 存进本地 column 表，
 * MatchScoreActivity 用 ColumnManage.getUserColumn 读回。
 */
public class ColumnActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    /**
     * The extra as given; it is both the key ColumnManage stores rows under and the choice of
     * server category in getColumn.
     */
    private String columnType;
    /**
     * Server order of the columns; saveColumns walks it by index alongside columnList.
     */
    private List<Column> columns = new ArrayList<>();
    /**
     * One BallTeam per entry of columns at the same index, carrying the checked flag that the grid
     * shows and toggles.
     */
    private List<BallTeam> columnList = new ArrayList<>();
    private ColumnsAdapter columnsAdapter;
    private ColumnManage columnManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        columnType = getIntent().getStringExtra("columnType");
        setContentView(R.layout.appscr_activity_column);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "栏目管理", "", false, 0, null, this);
        // ColumnActivity hands SQLHelper this activity, but SQLHelper keeps only the application
        // context.
        columnManage = ColumnManage.getManage(new SQLHelper(this));

        columnsAdapter = new ColumnsAdapter(this, R.layout.item_more_columns, columnList, new CallBackSelect() {
            @Override
            public void selectForumPos(int pos, String name) {
                BallTeam team = columnList.get(pos);
                // Unchecking the only checked entry is refused before anything changes; checking
                // an entry, or unchecking one of several, goes through.
                if (team.isChecked && checkedCount() == 1) {
                    ToastUtils.show(ColumnActivity.this, "至少保留一个栏目");
                    return;
                }
                team.isChecked = !team.isChecked;
                columnsAdapter.notifyDataSetChanged();
                // The store is rewritten on every tap, after the grid has been refreshed.
                saveColumns();
            }
        });
        ((GridView) findViewById(R.id.appscr_column_grid)).setAdapter(columnsAdapter);
        getColumn();
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retry repeats the same request; showColumns rebuilds columnList from scratch, so a retry
        // does not duplicate entries.
        getColumn();
    }

    /**
     * 与打开本页的 tab 取同一类栏目：视频 tab 是 getColumn(1)，比赛 tab 是 getColumn(2)。
     */
    private void getColumn() {
        showLoading();
        // A columnType of "2" asks for category 1; any other value, including null, asks for
        // category 2.
        JavaCourseModel.getInstance().getColumn("2".equals(columnType) ? 1 : 2, new ServiceResponse<BaseLisResult<Column>>() {
            @Override
            public void onNext(BaseLisResult<Column> result) {
                // An empty or missing list shows the empty page before code is checked, so an
                // empty list with code 1 still counts as empty. A non-empty list with any other
                // code shows the error page.
                if (result == null || result.result == null || result.result.isEmpty()) {
                    showEmpty();
                } else if (result.code == 1) {
                    // columns is replaced, not appended to, before showColumns reads it.
                    columns.clear();
                    columns.addAll(result.result);
                    showColumns();
                    showContent();
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }

    /**
     * 还没存过这一类时全部算选中（tab 默认显示全部栏目）。
     */
    private void showColumns() {
        List<ColumnItem> userColumns = columnManage.getUserColumn(columnType);
        // The category counts as saved when any row of it exists, selected or not. Example: with
        // server ids 5, 7 and 9 and a stored user row for 7, only 7 is checked; with no stored
        // rows, all three start checked.
        boolean saved = !userColumns.isEmpty() || !columnManage.getOtherColumn(columnType).isEmpty();
        columnList.clear();
        for (Column column : columns) {
            boolean checked = !saved;
            for (ColumnItem item : userColumns) {
                if (item.id == column.mId) {
                    checked = true;
                    break;
                }
            }
            columnList.add(new BallTeam(column.mId, column.name, checked));
        }
        columnsAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the checked entries in columnList with a full pass on each tap.
     */
    private int checkedCount() {
        int count = 0;
        for (BallTeam team : columnList) {
            if (team.isChecked) {
                count++;
            }
        }
        return count;
    }

    /**
     * 这一类的栏目整体重写：选中的存为用户栏目，其余存为其它栏目，各按列表顺序。
     */
    private void saveColumns() {
        List<ColumnItem> userList = new ArrayList<>();
        List<ColumnItem> otherList = new ArrayList<>();
        // Index i in columns and columnList refers to the same column, because showColumns built
        // columnList from columns in order.
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            ColumnItem item = new ColumnItem();
            item.id = column.mId;
            item.name = column.name;
            // Any type other than the basketball string, including null, is stored as football.
            item.ballType = ColumnItem.TYPE_BASKETBALL_STR.equals(column.type) ? ColumnItem.TYPE_BASKETBALL : ColumnItem.TYPE_FOOTBALL;
            if (columnList.get(i).isChecked) {
                userList.add(item);
            } else {
                otherList.add(item);
            }
        }
        // Deleting first keeps the table free of stale or duplicate rows for this category, since
        // SQLHelper sets no unique key on id. Each save then numbers orderId from 0 within its own
        // list.
        columnManage.deleteAllColumn(columnType);
        columnManage.saveUserColumn(userList, columnType);
        columnManage.saveOtherColumn(otherList, columnType);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }
}
