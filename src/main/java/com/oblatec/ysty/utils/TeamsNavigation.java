/*
 * Drives a column bar of BallTeam entries: a fixed indicator with tabs for the first five entries,
 * and a grid of all entries that a switch icon shows in its place. Both views share one
 * columnList, and its isChecked flags mark the selection. Picking in either view clears every flag
 * and sets the chosen one. It also saves the list as JSON and the chosen tagid in
 * SharedPreferences under keys built from type, and reports a tagid and name through
 * CallBackSelect. The constructors store every argument before calling initHeaderColumns, because
 * update reads sp_fileName and type and can invoke the callback while it loads the list from
 * preferences or a bundled asset.
 */
package com.oblatec.ysty.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.core.widget.gridview.InListViewGridView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ColumnsAdapter;
import com.oblatec.ysty.listener.CallBackSelect;
import com.oblatec.ysty.modle.bean.BallTeam;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分栏导航的封装类
 */
public class TeamsNavigation {
    private Context context;
    private TextView mTv_switch;
    private ColumnsAdapter columnsMenuAdapter;
    /**
     * One list is shared by both adapters and the saved JSON. update refills it in place instead
     * of replacing it, so both adapters keep seeing the same object.
     */
    private List<BallTeam> columnList = new ArrayList<>();
    private InListViewGridView mRv_columns;
    /**
     * true while the indicator is visible and the grid is hidden; each switch click flips it.
     */
    boolean isShowGrid = true;
    private ImageView mIv_column_switch;
    private LinearLayout rootLayout;
    /**
     * Only the six-argument constructor can set this, so the five-argument one leaves the header
     * layout hidden.
     */
    boolean isShowRootLayout = false;
    private FixedIndicatorView fixedIndicatorView;
    MyAdapter myAdapter;
    private int type;
    private CallBackSelect callBackSelect;
    /**
     * Both constructors overwrite this default before update reads it.
     */
    private String sp_fileName = "index_checktype_pref";
    private View mLayoutView;

    public TeamsNavigation(Context context, View layoutView, int type, String sp_fileName, CallBackSelect callBackSelect) {
        this.context = context;
        mLayoutView = layoutView;
        this.type = type;
        this.callBackSelect = callBackSelect;
        this.sp_fileName = sp_fileName;
        // This call must come last, because update inside it reads sp_fileName and type and may
        // call callBackSelect, all of which are assigned above.
        initHeaderColumns(this.mLayoutView);


    }

    public TeamsNavigation(Context context, View layoutView, int type, String sp_fileName, boolean isShowRootLayout, CallBackSelect callBackSelect) {
        this.context = context;
        mLayoutView = layoutView;
        this.type = type;
        this.callBackSelect = callBackSelect;
        this.sp_fileName = sp_fileName;
        this.isShowRootLayout = isShowRootLayout;
        initHeaderColumns(this.mLayoutView);
    }

    private void initHeaderColumns(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.ll_news_header);
        if (isShowRootLayout) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);

        }
        mRv_columns = (InListViewGridView) view.findViewById(R.id.gv_colums_menu);
        mTv_switch = (TextView) view.findViewById(R.id.tv_switch);
        mIv_column_switch = (ImageView) view.findViewById(R.id.iv_column_switch);
        fixedIndicatorView = (FixedIndicatorView) view.findViewById(R.id.fiv_news_column);

        // update fills columnList before the adapters exist, so setDatas below sees the loaded
        // list and its checked entry. Because both adapters are still null here, update skips its
        // notify step.
        update(type);

        //适配隐藏栏目 自定义的栏目
        columnsMenuAdapter = new ColumnsAdapter(context, R.layout.item_more_columns, columnList, new CallBackSelect() {
            @Override
            public void selectForumPos(int pos, String name) {

                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }

                columnList.get(pos).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();

                fixedIndicatorView.setCurrentItem(pos);
                // Positions above 4 have no indicator tab, so both text colors are set to the
                // default and no tab looks highlighted. Positions 0 to 4 use the checked color for
                // the selected tab.
                if (pos > 4) {
                    int textColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                    fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(textColor, textColor).setSize(16.0F, 16.0F));
                } else {
                    int selectColor = context.getResources().getColor(R.color.text_bg_columns_checked);
                    int unSelectColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                    fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16.0F, 16.0F));
                }

                //存储用户最后一次选中的篮球联赛或足球联赛
                SharedPreferencesUtils.setParam(context, sp_fileName, type + "_type", columnList.get(pos).tagid);
                // The whole list is saved with its new isChecked flags, so the next update
                // restores this selection from preferences.
                String objectToStr = new Gson().toJson(columnList);
                SharedPreferencesUtils.setParam(context, sp_fileName, type + "_json", objectToStr);


                //反馈选中结果
                callBackSelect.selectForumPos(columnList.get(pos).tagid, name);
            }
        });
        mRv_columns.setAdapter(columnsMenuAdapter);


        // Builds the indicator after columnsMenuAdapter exists. The listeners below are attached
        // only afterwards, so setCurrentItem during setDatas cannot reach them.
        setDatas(fixedIndicatorView, columnList);


        //指示器滑动监听
        fixedIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int prelect) {
                // select is a tab index from 0 to 4. It equals the list index because the tabs
                // show the first five entries in order.
                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                columnList.get(select).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();


                int selectColor = context.getResources().getColor(R.color.text_bg_columns_checked);
                int unSelectColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                // Restores two-color highlighting, in case a grid pick beyond the fifth entry had
                // set a single color.
                fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16.0F, 16.0F));

                //反馈选中结果
                callBackSelect.selectForumPos(columnList.get(select).tagid, columnList.get(select).tagname);

                //存储用户最后一次选中的篮球联赛或足球联赛

                SharedPreferencesUtils.setParam(context, sp_fileName, type + "_type", columnList.get(select).tagid);

                String objectToStr = new Gson().toJson(columnList);
                SharedPreferencesUtils.setParam(context, sp_fileName, type + "_json", objectToStr);


            }
        });

        //显示在指示器下面的全部栏目,,点击全部按钮的展示

        mIv_column_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isShowGrid is true, this click shows the grid and the switch text and hides
                // the indicator. The next click reverses it, so the two views replace each other
                // instead of showing side by side.
                if (isShowGrid) {
                    mRv_columns.setVisibility(View.VISIBLE);
                    mTv_switch.setVisibility(View.VISIBLE);
                    fixedIndicatorView.setVisibility(View.GONE);
                    isShowGrid = false;
                } else {
                    mRv_columns.setVisibility(View.GONE);
                    mTv_switch.setVisibility(View.GONE);
                    fixedIndicatorView.setVisibility(View.VISIBLE);
                    isShowGrid = true;
                }

            }
        });
    }


    /**
     指示器的适配器
     @param indicator
     @param team
     */
    private void setDatas(Indicator indicator, List<BallTeam> team) {


        myAdapter = new MyAdapter(team);
        indicator.setAdapter(myAdapter);
        // A transparent bar of size 0 draws no visible marker, so the selection shows only through
        // text color.
        indicator.setScrollBar(new ColorBar(context, Color.TRANSPARENT, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        // The transition listener is replaced for each index until the loop reaches the checked
        // entry. The listener left in place depends on whether that index is above 4: a checked
        // entry at index 7 leaves single-color text, and one at index 2 leaves two colors. With no
        // checked entry, the last index decides.
        for (int i = 0; i < columnList.size(); i++) {

            if (i > 4) {
                //关于indicator 字体颜色变化的规律 唯一判断能调用setOnTransitionListener方法的条件，是在indicator.setAdapter(myAdapter)之后
                int selectColor = context.getResources().getColor(R.color.text_bg_columns_text_default);

                indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, selectColor).setSize(16.0F, 16.0F));
            } else {
                int selectColor = context.getResources().getColor(R.color.text_bg_columns_checked);
                int unSelectColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16.0F, 16.0F));
            }

            if (columnList.get(i).isChecked) {
                indicator.setCurrentItem(i, true);
                break;
            }
        }

    }

    /**
     指示器中显示的栏目(Columns)的adapter
     */

    private class MyAdapter extends Indicator.IndicatorAdapter {
        private List<BallTeam> columnList;

        public MyAdapter(List<BallTeam> team) {
            columnList = team;
        }

        @Override
        public int getCount() {
            // Always reports five tabs, so columnList must hold at least five entries, or
            // get(position) in getView throws IndexOutOfBoundsException.
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (convertView == null) {
                // Inflation goes through the Activity's LayoutInflater, so context must be an
                // Activity. Recycled TextViews are reused without inflating again.
                textView = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.tab_top, parent, false);
            }
            // Each tab gets a fixed width of 50dp converted to pixels, for example 100px on a
            // screen of density 2.0.
            textView.setWidth(dipToPix(context, 50));
            BallTeam team = columnList.get(position);
            textView.setText(team.tagname);
            return textView;
        }
    }

    public static int dipToPix(Context context, int dip) {
        // applyDimension multiplies dip by the display density, and the cast truncates the result.
        // For example, 50dp at density 1.5 gives 75.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public void update(int type) {
        // Clears in place so that both adapters, which hold this same list, see the reload.
        columnList.clear();

        // The default "0" and an empty string both mean nothing is saved yet for this type, which
        // triggers the asset fallback.
        String objectToStr = SharedPreferencesUtils.getString(context, sp_fileName, type + "_json", "0");

        if (objectToStr.isEmpty() || objectToStr.equalsIgnoreCase("0")) {
            String fileName = "all_team.json";

            Log.i(TeamsNavigation.class.getSimpleName(), type + "_type为:" + type);

            // On first load an asset is chosen by type, and an entry named "全部" with its own tagid
            // is put first. Types 1 and 3 share one file, and any other type keeps all_team.json
            // with no entry put first.
            if (type == 0) {
                fileName = "all_team.json";
                columnList.add(0, new BallTeam(8801, "全部", false));
            } else if (type == 1 || type == 3) {
                fileName = "basketball_team.json";
                columnList.add(0, new BallTeam(8802, "全部", false));
            } else if (type == 2) {
                fileName = "football_team.json";
                columnList.add(0, new BallTeam(8803, "全部", false));
            }
            objectToStr = LocalFileUtils.getStringFormAsset(context, fileName);
            Log.i(TeamsNavigation.class.getSimpleName(), type + "_type" + ":+++++++" + "读取objectToStr:首次");
        }

        Gson gson = new Gson();

        // Gson parses either the saved list, which already holds the first entry, or the asset
        // list, which is appended after it.
        List<BallTeam> retArray = gson.fromJson(objectToStr,
                new TypeToken<List<BallTeam>>() {
                }.getType());
        columnList.addAll(retArray);

        String object2JsonStr = new Gson().toJson(columnList);
        // Saving right away means later calls read from preferences, so the asset and the extra
        // first entry are used only when nothing is saved yet for this type in this file.
        SharedPreferencesUtils.setParam(context, sp_fileName, type + "_json", object2JsonStr);


        // pos ends at size-1 when no entry is checked; for example, 6 unchecked entries leave 5. A
        // checked entry at index k breaks out early and leaves k-1, or 0 when k is 0.
        int pos = 0;
        for (int i = 0; i < columnList.size(); i++) {
            if (columnList.get(i).isChecked) {
                SharedPreferencesUtils.setParam(context, sp_fileName, type + "_type", columnList.get(i).tagid);
                callBackSelect.selectForumPos(columnList.get(i).tagid, columnList.get(i).tagname);
                break;
            }
            pos = i;
        }

        //没有选中的栏目时，默认选中第一个
        if (columnList != null && columnList.size() > 0 && pos == columnList.size() - 1) {
            // Falls back to selecting the first entry. The JSON saved above was written before
            // this flag is set, so the flag reaches preferences only when a later selection saves
            // the list.
            columnList.get(0).isChecked = true;
            //反馈选中结果
            callBackSelect.selectForumPos(columnList.get(0).tagid, columnList.get(0).tagname);

        }

        // Both adapters exist only after initHeaderColumns has built them, so the first call skips
        // this step and later calls refresh the grid and the tabs.
        if (columnsMenuAdapter != null && myAdapter != null) {
            columnsMenuAdapter.notifyDataSetChanged();
            myAdapter.notifyDataSetChanged();
        }


    }

}
