/*
 * Runs the search screen: it keeps a local history of search terms in a SQLite records table,
 * lists up to ten matching past terms under the input as the user types, and shows hot-keyword
 * tags. Searching itself and paging are handed to SearchPresent, whose results fill a
 * RecyclerView. There are three ways to start a search: the Enter key, a tag or a history row.
 * Each takes the same path: store the term if it is new, call getData(term, true, true) on the
 * presenter, then showResult swaps the history panel for the result panel and hides the keyboard.
 * The presenter reaches back through the public getters and setHotList. onCreate must bind views
 * before initView and create the database helper before any queryData call.
 */
package com.oblatec.ysty.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.core.widget.list.CustomScrollView;
import com.oblatec.core.widget.tagview.OnTagClickListener;
import com.oblatec.core.widget.tagview.Tag;
import com.oblatec.core.widget.tagview.TagView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.index.HeadLinesMulTypeAdapter;
import com.oblatec.ysty.adapter.search.RecordSQLiteOpenHelper;
import com.oblatec.ysty.adapter.search.SearchHistoryAdapter;
import com.oblatec.ysty.modle.bean.Item;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.presenter.SearchPresent;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.oblatec.ysty.widget.SetTitlebar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the title bar callback so that both the back arrow and the right-hand text close the
 * screen.
 */
@RequirePresenter(SearchPresent.class)
public class SearchActivity extends SuperBarActivity<SearchPresent> implements SetTitlebar.ITitleCallback {

    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.lv_search_history)
    CustomListView lvSearchHistory;
    @Bind(R.id.slv_search_history)
    CustomScrollView slvSearchHistory;
    @Bind(R.id.tagview)
    TagView tagView;
    /**
     * Rows behind the history list. queryData clears and refills this list, and the row click
     * handler indexes into it by position, so it must stay in step with what the list shows.
     */
    List<Item> historys = new ArrayList<>();
    /**
     * Writable handle, opened and closed inside each write. Reads go through
     * helper.getReadableDatabase instead.
     */
    private SQLiteDatabase db;
    private RecordSQLiteOpenHelper helper;
    //查询记录适配
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Footer row of the history list. A click on it reaches the item listener with id -1, which
     * clears all history.
     */
    private View historyFootView;
    private HeadLinesMulTypeAdapter mMultiTypeItemAdapter;
    /**
     * recyclerview展示数据
     */
    RecyclerView mRecyclerView;

    /**
     * Refresh is disabled in initView, so this layout only ever triggers load-more.
     */
    RefreshLayout xRefreshView;

    /**
     * Found by the same id as xRefreshView. It is the result panel, and its visibility is always
     * toggled opposite to slvSearchHistory.
     */
    View resultView;

    /**
     * 适配器
     */
    public SearchHistoryAdapter getSearchHistoryAdapter() {
        return searchHistoryAdapter;
    }

    public HeadLinesMulTypeAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    /**
     * 下拉刷新展示
     */
    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private SetTitlebar titlebar;
    Context mContext;
    private View middleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        middleLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_search, null);
        middleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titlebar = new SetTitlebar();
        titlebar.updateTitlebar(this, headerBar, true, "搜索", "取消", true, 0, this);
        titlebar.setMiddleView(middleLayout);
        titlebar.getTv_title_bill().setTextSize(12);
        // Binding comes after the title bar receives middleLayout and before initView, whose
        // listeners use the bound fields.
        ButterKnife.bind(this);

        showContent();
        initView();
        // Creates the database helper and then queries with an empty term, so the screen opens on
        // the ten most recent searches.
        initDatas();

    }

    private void initView() {

        historyFootView = LayoutInflater.from(this).inflate(R.layout.item_search_history_foot, null);
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        resultView = findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        xRefreshView.setEnableRefresh(false);
        // Paging is left to the presenter, which adds the next page through getAdapter and
        // getRefreshLayout.
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getPresenter().loadMore();
            }
        });

        /**
         * 监听输入法的回车键
         */
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down half of Enter, so one press searches once rather than
                // twice. Returning false lets the key event continue to its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //回车键处理的操作
                    if (!hasData(edtSearch.getText().toString().trim())) {
                        insertData(edtSearch.getText().toString().trim());
                    }
                    // Refilters the history by the term just stored, so the list now includes it.
                    queryData(edtSearch.getText().toString().trim());
                    getPresenter().getData(edtSearch.getText().toString().trim(), true, true);
                    showResult();
                }
                return false;
            }
        });

        /**
         *监听输入框变化
         */
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the delete icon only while the box has text. afterTextChanged repeats
                // this.
                if (edtSearch.length() == 0) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempName = edtSearch.getText().toString();
                //根据tempName去模糊查询数据库中有没有数据
                if (tempName.length() == 0) {
                    resultView.setVisibility(View.VISIBLE);
                    slvSearchHistory.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    resultView.setVisibility(View.GONE);
                    slvSearchHistory.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.VISIBLE);
                }

                //查询数据库并把结果显示在listview列表上
                queryData(tempName);
            }
        });

        //热门关键词点击监听
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int position, Tag tag) {
                // Stores the untrimmed tag text, but the search below uses the trimmed text.
                if (!hasData("" + tag.text)) {
                    insertData("" + tag.text);
                }
                // setText triggers the watcher, which brings the history panel back. showResult
                // must therefore run afterwards to leave the results visible.
                edtSearch.setText(tag.text);
                getPresenter().getData(tag.text.trim(), true, true);
                showResult();
            }
        });

        // Must run after mRecyclerView has been found above, because it attaches the adapter to
        // it.
        searchView();
        /**
         * 监听清空按钮监听
         */
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text makes the watcher show the result panel. The two visibility
                // lines below then override that and show the history instead.
                edtSearch.setText("");
                ivDelete.setVisibility(View.GONE);
                queryData("");
                resultView.setVisibility(View.GONE);
                slvSearchHistory.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Brings the result panel forward and hides the keyboard. Every search path calls it after the
     * presenter request.
     */
    private void showResult() {
        resultView.setVisibility(View.VISIBLE);
        slvSearchHistory.setVisibility(View.GONE);
        hideSoftInput();
    }

    /**
     * Passed to the multi-type adapter when it is constructed. Nothing else in this class writes
     * to it.
     */
    private List<TypeObject> matchGroups = new ArrayList<>();

    /**
     * 热门词
     */
    public void setHotList(List<Item> tagViews) {

        tagView.removeAllTags();
        for (Item item : tagViews) {
            if (item.id == null) {
                item.id = 1;
            }
            if (!TextUtils.isEmpty(item.name)) {
                // The unary plus unboxes the Integer id to an int.
                Tag tag = new Tag(+item.id, item.name);
                tag.tagTextColor = Color.parseColor("#1e1e1e");
                tag.layoutColor = getResources().getColor(R.color.white);
                tag.layoutBorderColor = getResources().getColor(R.color.text_bg_columns_border_default);
                tag.layoutBorderSize = 1f;
                tag.tagTextSize = 12f;
                tag.radius = 10f;
                tagView.addTag(tag);
            }
        }
    }

    private void initDatas() {
        helper = new RecordSQLiteOpenHelper(this);
        //默认都查一下
        queryData("");
    }


    /**
     * 填充视图
     */
    private void searchView() {
        // Chooses the row layout from each item's indexType: 1 header, 2 hot title, 3 live, 4 rich
        // text, 5/7/8 video, 6 pictures. Any other value, such as 9, falls back to the rich-text
        // layout.
        mMultiTypeItemAdapter = new HeadLinesMulTypeAdapter(this, matchGroups, new SimpleMulItemViewType<TypeObject>() {
            @Override
            public int getItemViewType(int position, TypeObject dataBeen) {
                return dataBeen.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                int item = R.layout.item_headline_richtext;
                if (viewType == 1) {
                    item = R.layout.layout_hot_newsheader;
                } else if (viewType == 2) {
                    item = R.layout.item_headline_titlehot;
                } else if (viewType == 3) {
                    item = R.layout.item_headline_live;
                } else if (viewType == 4) {
                    item = R.layout.item_headline_richtext;
                } else if (viewType == 5 || viewType == 7 || viewType == 8) {
                    item = R.layout.item_headline_videos;
                } else if (viewType == 6) {
                    item = R.layout.item_headline_pictures;
                }
                return item;
            }
        });

        //点击事件
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                Log.i(getClass().getSimpleName(), "viewType：" + viewType + ",position:" + position);

                // Passes the view type, position and adapter so that IntentNewsDetail can look up
                // the clicked item and open its detail page.
                new IntentNewsDetail(mContext).intentNewsDetail(mContext, view, viewType, position, getAdapter());
            }
        });

        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
    }


    /**
     * 模糊查询数据，并且显示在ListView列表上
     */
    private void queryData(String tempName) {

        historys.clear();
        // Matches the term anywhere in a name, newest id first, at most ten rows. For example,
        // "ab" matches "cab". An empty term becomes "%%" and returns the ten latest. A % or _
        // typed by the user acts as a wildcard.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name like ? order by id desc limit 0,10",
                new String[]{"%" + tempName + "%"});
        while (cursor.moveToNext()) {
            Item item = new Item();
            item.id = cursor.getInt(cursor.getColumnIndex("_id"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            historys.add(item);
        }
        cursor.close();
        // A new adapter is built on every call, including each keystroke.
        searchHistoryAdapter = new SearchHistoryAdapter(this, historys, R.layout.item_search_history);
        lvSearchHistory.setAdapter(searchHistoryAdapter);
        // Removes any existing footer before re-adding it, so the list never shows two. The footer
        // is added only when there are rows, so an empty history has no clear button.
        if (lvSearchHistory.getFooterViewsCount() > 0) {
            lvSearchHistory.removeFooterView(historyFootView);
        }
        //如果历史记录没有数据，不显示清空历史记录按钮
        if (historys.size() != 0) {
            lvSearchHistory.addFooterView(historyFootView);
        }
        lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the footer has id -1. Clearing then re-querying leaves an empty list with
                // no footer.
                if (id == -1) {
                    //清空历史记录
                    deleteData();
                    //重新查询数据并显示
                    queryData("");
                    hideSoftInput();
                } else {
                    // Real rows line up one-to-one with historys, because the footer case is
                    // handled first.
                    String name = historys.get(position).name;
                    edtSearch.setText("" + name);
                    getPresenter().getData(name.trim(), true, true);
                    showResult();
                }
            }
        });
        searchHistoryAdapter.notifyDataSetChanged();

        // Uses the untrimmed length, so a space alone still shows the delete icon.
        if (tempName.length() > 0) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }


    /**
     * 清空历史记录
     */
    private void deleteData() {
        // Deletes every history row, not just the rows matching the current filter.
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    /**
     * 检查数据库中是否已经有该条记录
     */
    private boolean hasData(String tempName) {
        // Exact, whole-string match. Only its existence is used, to avoid storing duplicates.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        //判断是否有下一个
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    /**
     * 插入一条数据
     */
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        // No duplicate check here. Enter and hot-tag clicks check hasData first.
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }


    /**
     * The back arrow and the right-hand title text both simply close the screen.
     */
    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        finish();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        //拿到inputmanager
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /**
         * edt为当前焦点所在view
         */
        inputMethodManager.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }
}
