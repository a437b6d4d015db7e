/*
 * Builds, on lazy creation, a column picker that shows the same BallTeam list two ways: a
 * FixedIndicatorView strip of at most five tabs, and a GridView menu. An image button switches
 * between them. Both views share columnList and its isChecked flags. Picking in the grid clears
 * every flag, checks the picked item and moves the strip. Picking on the strip does the same to
 * the grid's flags. The arguments bundle is read for a tab name and a position before any view is
 * set up.
 */
package com.oblatec.ysty.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ColumnsAdapter;
import com.oblatec.ysty.listener.CallBackSelect;
import com.oblatec.ysty.modle.bean.BallTeam;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 加载子导航页
 */

public class SecondLayerFragment extends LazyFragment{
    /**
     * Keys for the arguments bundle; they are instance fields, not static, so reading them needs
     * an instance of this fragment.
     */
    public final String INTENT_STRING_TABNAME = "intent_String_tabName";

    public final String INTENT_INT_POSITION = "intent_int_position";
    private String tabName;
    private int position;

    private TextView textView;
    private ProgressBar progressBar;
    private ImageView mIv_column_switch;
    private TextView mTv_switch;
    private GridView mRv_columns;
    FixedIndicatorView fixedIndicatorView;
    private List<BallTeam> columnList = new ArrayList<>();
    private ColumnsAdapter columnsMenuAdapter;
    /**
     * When true, the strip is visible and the next click on the switch icon brings up the grid
     * instead; each click flips it.
     */
    boolean isShowGrid = true;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Inflates layout_preview without attaching it to the container; onCreateViewLazy later sets
     * the same layout as the content.
     */
    @Override
    protected View getPreviewLayout(LayoutInflater inflater ,ViewGroup container){
        return inflater.inflate(R.layout.layout_preview,container ,false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // getArguments() must not be null here; a missing name key gives a null tabName, and a
        // missing position key gives 0.
        tabName = getArguments().getString(INTENT_STRING_TABNAME);
        position = getArguments().getInt(INTENT_INT_POSITION);
        setContentView(R.layout.layout_preview);
        mRv_columns = (GridView) findViewById(R.id.gv_colums_menu);
        mTv_switch = (TextView) findViewById(R.id.tv_switch);
        mIv_column_switch = (ImageView) findViewById(R.id.iv_column_switch);
        // This callback runs only on a user pick, after fixedIndicatorView has been assigned
        // below, so that field is not null by the time it is used.
        columnsMenuAdapter = new ColumnsAdapter(getContext(), R.layout.item_more_columns, columnList, new CallBackSelect() {
            @Override
            public void selectForumPos(int position, String title) {
                // Every flag is cleared first, so exactly one item stays checked after the pick.
                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                columnList.get(position).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
                fixedIndicatorView.setCurrentItem(position);
                // The strip shows at most five tabs (indices 0 to 4). For a grid pick beyond that,
                // for example position 6, both colors are set to the default color, so no strip
                // tab looks selected.
                if (position > 4) {
                    int colorChecked = getResources().getColor(R.color.text_bg_columns_text_default);
                    int colorUnchecked = getResources().getColor(R.color.text_bg_columns_text_default);
                    fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(colorChecked, colorUnchecked)
                            .setSize(16.0F, 16.0F));
                } else {
                    int colorChecked = getResources().getColor(R.color.text_bg_columns_checked);
                    int colorUnchecked = getResources().getColor(R.color.text_bg_columns_text_default);
                    fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(colorChecked, colorUnchecked)
                            .setSize(16.0F, 16.0F));
                }
            }
        });
        mRv_columns.setAdapter(columnsMenuAdapter);
        // This must be found before setDatas and the listener below use it.
        fixedIndicatorView = (FixedIndicatorView) findViewById(R.id.fiv_news_column);
        setDatas(fixedIndicatorView, columnList);
        // The select index comes from the strip, so it stays within 0 to 4. The highlight color is
        // set again because a grid pick past index 4 may have replaced it with the default color.
        fixedIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                columnList.get(select).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
                int colorChecked = getResources().getColor(R.color.text_bg_columns_checked);
                int colorUnchecked = getResources().getColor(R.color.text_bg_columns_text_default);
                fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(colorChecked, colorUnchecked)
                        .setSize(16.0F, 16.0F));
            }
        });
        mIv_column_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    private void setDatas(Indicator indicator, final List<BallTeam> columnList) {
        indicator.setAdapter(new MyAdapter(columnList));
        // Adds a ColorBar behind the centered tabs with the arguments shown.
        indicator.setScrollBar(new ColorBar(getApplicationContext(), 0, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        int colorChecked = getResources().getColor(R.color.text_bg_columns_checked);
        int colorUnchecked = getResources().getColor(R.color.text_bg_columns_text_default);
        // The selected and unselected sizes are both 16, so only the text color changes while
        // moving between tabs.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(colorChecked, colorUnchecked)
                .setSize(16.0F, 16.0F));
        // Starts on index 2, the third tab.
        indicator.setCurrentItem(2, true);
    }

    /**
     * Converts dip to pixels with the display density, then truncates; for example, 50 dip at
     * density 2.0 gives 100 px.
     */
    public int dipToPix(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Drops any queued message whose what is 1, so handleMessage cannot touch views after they
        // are torn down.
        handler.removeMessages(1);
    }

    /**
     * Keeps the same list reference the fragment uses, so it reads the current tagname values
     * rather than a copy.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter{
        private List<BallTeam> columnList;

        public MyAdapter(List<BallTeam> columnList) {
            this.columnList = columnList;
        }

        @Override
        public int getCount() {
            // At most five tabs, and never more than columnList holds, so getView only reads
            // positions that exist in columnList.
            return Math.min(5, columnList.size());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            View view = convertView;
            if (view == null) {
                // A new tab_top view is inflated only when no recycled view is passed in. This
                // cast needs the fragment's context to be an Activity.
                view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            // This assumes the root of tab_top is a TextView.
            TextView textView = (TextView) view;
            // Every tab gets a fixed width of 50 dip, whatever length its text has.
            textView.setWidth(dipToPix(getApplicationContext(), 50));
            String tagName = columnList.get(position).tagname;
            textView.setText(tagName);
            return view;
        }
    }

}
