/*
 * Shows a tabbed match score screen. onCreate sets the layout, binds the views, sets up the title
 * bar, loads the user's columns for key "3" from the database, and then builds one tab and one
 * MatchsChildFragment page per column. The column list is shared between initView, which sizes and
 * titles the tabs, and the adapter, which reads each column's ball type, id, name and child
 * columns by position. For that reason initColumnData must run before initView. The refresh button
 * plays a rotate animation and posts event 51 on the event bus for listeners to reload.
 */
package com.oblatec.ysty.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.datas.ColumnItem;
import com.oblatec.ysty.fragment.datas.ColumnManage;
import com.oblatec.ysty.fragment.datas.SQLHelper;
import com.oblatec.ysty.fragment.match.MatchsChildFragment;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.widget.SetTitlebar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

public class MatchScoreActivity extends SuperBarActivity implements View.OnClickListener, SetTitlebar.ITitleCallback {


    /**
     * Set in init to this activity and used later by getSQLHelper, initView and the adapter.
     */
    private Context context;
    @Bind(R.id.mScore_indicator)
    ScrollIndicatorView scrollIndicatorView;
    @Bind(R.id.match_score_pager)
    ViewPager viewPager;
    @Bind(R.id.refresh_btn)
    ImageView refreshBtn;

    private IndicatorViewPager indicatorViewPager;
    private SetTitlebar titleBar;
    private SQLHelper sqlHelper;
    /**
     * Filled by initColumnData; its order defines both the tab order and the page order.
     */
    private List<ColumnItem> userColumnList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_score);
        // Binding must follow setContentView so the ids resolve, and precede initView, which uses
        // the bound views.
        ButterKnife.bind(this);
        // context must be set before getSQLHelper and initView run, because both read it.
        init();
        titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "比分", "", true, R.drawable.bg_rectangle_stroke_redbgwhitetext, null, this);

        showContent();
        initColumnData();
        initView();
    }

    private void init() {
        context = this;
    }

    private void initColumnData() {
        // Reads the database through the lazily created helper; the list must be non-null before
        // initView sizes its arrays from it.
        userColumnList = ColumnManage.getManage(getSQLHelper()).getUserColumn("3");
    }

    /**
     * Creates the helper on first call and returns the same instance on later calls.
     */
    public SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SQLHelper(context);
        }
        return sqlHelper;
    }

    private void initView() {
        viewPager.setOffscreenPageLimit(userColumnList.size());
        //头部indicatorViewPager
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().
                getColor(R.color.colorPrimary), getResources().getColor(R.color.text_bg_columns_text_default)).setSize(17.6f, 16));
        // Draws a 5-unit bar in the primary colour under the selected tab; the transition listener
        // above switches text between the primary and default colours and between sizes 17.6 and
        // 16.
        scrollIndicatorView.setScrollBar(new ColorBar(context, getResources().getColor(R.color.colorPrimary), 5));
        viewPager.setOffscreenPageLimit(0);

        // Links the indicator and the pager so tab taps and page swipes stay in step.
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);

        String[] title;
        // One title per column, in the same order, so tab i matches page i.
        title = new String[userColumnList.size()];
        for (int i = 0; i < userColumnList.size(); i++) {
            title[i] = userColumnList.get(i).name;
        }

        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), title, LayoutInflater.from(context)));

        refreshBtn.setOnClickListener(this);

    }

    @Override
    public void back(View view) {
        MatchScoreActivity.this.finish();
    }

    @Override
    public void rightEvent() {

    }


    /**
     * Supplies tab views and fragment pages to the IndicatorViewPager, reading titles from its own
     * array and column data from the activity's userColumnList by position.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] title;
        private LayoutInflater inflate;

        /**
         * Converts dp to pixels with the display density, e.g. 8 dp at density 2.0 gives 16 px.
         */
        public int dipToPix(Context context, int dip) {
            return (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        }


        public MyAdapter(FragmentManager fragmentManager, String[] title, LayoutInflater inflate) {
            super(fragmentManager);
            this.title = title;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        /**
         * Reuses convertView when one is given, otherwise inflates tab_top, which is cast to
         * TextView. The width is the measured text width times 1.5 plus 8 dp: text measuring 60 px
         * at density 2.0 becomes 90 + 16 = 106 px.
         */
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(title[position]);

            int textWidth = getTextWidth(textView);
            textWidth = (int) (textWidth * 1.5F);
            textView.setWidth(textWidth + dipToPix(context, 8));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Bundle data = new Bundle();
            String bt;
            //判断篮球还是足球
            if (userColumnList.get(position).ballType == 2) {
                bt = "football";
            } else if (userColumnList.get(position).ballType == 1) {
                bt = "basketball";
            } else {
                bt = "football";
            }
            EventBusUtil.sendEvent(new Event(53, bt));

            // These argument keys are what MatchsChildFragment receives for its column.
            data.putInt("TAB_INDEX_TYPE", 2);
            data.putString("ballType", bt);
            data.putInt("columnId", userColumnList.get(position).id);
            data.putString("columnName", userColumnList.get(position).name);
            data.putString("ballType", bt);
            data.putString("columnChild", userColumnList.get(position).childColumns);
            Log.d(context.getPackageName(), "TabMatchFragment" + " ballType:" + bt + ",childColumns:" + userColumnList.get(position).childColumns + ",name:" + userColumnList.get(position).name + ",competitionId:" + userColumnList.get(position).id);
            MatchsChildFragment matchFragment = new MatchsChildFragment();
            matchFragment.setArguments(data);
            return matchFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return -1;
        }

        /**
         * Returns 0 for a null view; otherwise measures the text with the view's own Paint and
         * uses the right edge of the glyph bounds (left plus width) as the width.
         */
        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int width = bounds.left + bounds.width();
            return width;
        }
    }

    /**
     * Only the refresh button is handled; clicks from other views fall through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                // Starts the rotation on the button as visual feedback while the refresh event
                // goes out.
                Animation operatingAnim = AnimationUtils.loadAnimation(MatchScoreActivity.this, R.anim.rotate_anim);
                if (operatingAnim != null) {
                    refreshBtn.startAnimation(operatingAnim);
                } else {
                    refreshBtn.setAnimation(operatingAnim);
                    refreshBtn.startAnimation(operatingAnim);
                }
                // Event 51 asks the event bus listeners to reload their data.
                EventBusUtil.sendEvent(new Event(51));
                JLog.i("----------发送刷新数据消息----------");
                break;
        }
    }
}
