/*
 * Binds one betting-history row per PersonBetting item for a SuperAdapter list. Each bind looks up
 * the row's views and fills in the match line, the question, the chosen action and the bet time.
 * It then branches on guessResult to decide which labels, amounts, text color, badge drawable and
 * rebate icon appear. Every branch sets titleTwo's color and the visibility of lin3 and set_img,
 * because rows are recycled and may still hold another result's state.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.PersonBetting;
import com.oblatec.ysty.utils.StringUtil;

import java.util.List;

/**
 * 我投注
 */
public class PersonBettingAdapter extends SuperAdapter<PersonBetting> {
    private Context context;

    /**
     * The layout passed here must contain every id looked up in onBind, with matching widget
     * types, or the casts there fail at bind time.
     */
    public PersonBettingAdapter(Context context, List<PersonBetting> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, PersonBetting item) {
        LinearLayout lin3 = (LinearLayout) viewHolder.findViewById(R.id.lin3);
        TextView bettingTime = (TextView) viewHolder.findViewById(R.id.betting_time);
        TextView betTitleImg = (TextView) viewHolder.findViewById(R.id.bet_title_img);
        ImageView setimg = (ImageView) viewHolder.findViewById(R.id.set_img);
        TextView betTitle = (TextView) viewHolder.findViewById(R.id.bet_title);
        TextView titleOne = (TextView) viewHolder.findViewById(R.id.title_one);
        TextView betTitleTwo = (TextView) viewHolder.findViewById(R.id.bet_title_two);
        TextView titleTwo = (TextView) viewHolder.findViewById(R.id.title_two);
        TextView betTitleThree = (TextView) viewHolder.findViewById(R.id.bet_title_three);
        TextView titleThree = (TextView) viewHolder.findViewById(R.id.title_three);
        TextView titleFour = (TextView) viewHolder.findViewById(R.id.title_four);
        TextView bettingTime2 = (TextView) viewHolder.findViewById(R.id.betting_time2);
        // The header line is the match time in the yyyy-MM-dd HH:mm pattern, then a space, then
        // the team name. The bet's createTime below uses the same pattern.
        bettingTime.setText(DateUtils.formatData(item.matchTime, "yyyy-MM-dd HH:mm") + " " + item.matchTeamName);
        betTitle.setText(item.guessTitle);
        titleOne.setText(item.bettingActionName);
        bettingTime2.setText(DateUtils.formatData(item.createTime, "yyyy-MM-dd HH:mm"));
        // Only result codes 0 to 3 are handled. The branches differ in what the second and third
        // label pairs mean and in which badge drawable is used.
        if (item.guessResult == 0) {
            //未开奖
            betTitleTwo.setText("投注：");
            // The color is set on every path because a recycled row may still carry color_e741
            // from a losing bet.
            titleTwo.setTextColor(getContext().getResources().getColor(R.color.color_1e1e));
            titleTwo.setText(item.bettingAmount + "Y币");
            // A pending bet shows only the stake, so the container of the third label pair is
            // hidden and those texts are not touched.
            lin3.setVisibility(View.GONE);
            titleFour.setText(StringUtil.TwoRoundByScale(item.bettingOdds, 2));
            betTitleImg.setBackgroundResource(R.drawable.bet_result_0);
            setimg.setVisibility(View.GONE);
        } else if (item.guessResult == 1) {
            //赢
            betTitleImg.setVisibility(View.VISIBLE);
            // A win shows both rows: the stake in the second pair and the obtained amount in the
            // third, each followed by Y币.
            lin3.setVisibility(View.VISIBLE);
            betTitleTwo.setText("投注：");
            titleTwo.setTextColor(getContext().getResources().getColor(R.color.color_1e1e));
            titleTwo.setText(item.bettingAmount + "Y币");
            betTitleThree.setText("获得：");
            titleThree.setText(item.obtainAmount + "Y币");
            titleFour.setText(StringUtil.TwoRoundByScale(item.bettingOdds, 2));
            // Only guessReturn equal to 1 shows set_img. Any other value hides it, so a recycled
            // row cannot keep it visible.
            if (item.guessReturn == 1) {
                //返利
                setimg.setVisibility(View.VISIBLE);
            } else {
                setimg.setVisibility(View.GONE);
            }
            betTitleImg.setBackgroundResource(R.drawable.bet_result_1);
        } else if (item.guessResult == 2) {
            //输
            betTitleImg.setVisibility(View.GONE);
            lin3.setVisibility(View.VISIBLE);
            // For a loss, the second pair holds the actual answer in color_e741, and the stake
            // moves down to the third pair.
            betTitleTwo.setText("答案：");
            titleTwo.setTextColor(getContext().getResources().getColor(R.color.color_e741));
            titleTwo.setText(item.actualResultName);
            betTitleThree.setText("投注：");
            titleThree.setText(item.bettingAmount + "Y币");
            titleFour.setText(StringUtil.TwoRoundByScale(item.bettingOdds, 2));
            setimg.setVisibility(View.GONE);
            // Following the earlier GONE, this leaves the badge visible with the loss drawable.
            betTitleImg.setVisibility(View.VISIBLE);
            betTitleImg.setBackgroundResource(R.drawable.bet_result_2);
        } else if (item.guessResult == 3) {
            //和
            betTitleTwo.setText("投注：");
            titleTwo.setTextColor(getContext().getResources().getColor(R.color.color_1e1e));
            titleTwo.setText(item.bettingAmount + "Y币");
            // A draw uses the same layout as a pending bet; only the badge drawable differs.
            lin3.setVisibility(View.GONE);
            titleFour.setText(StringUtil.TwoRoundByScale(item.bettingOdds, 2));
            betTitleImg.setBackgroundResource(R.drawable.bet_result_3);
            setimg.setVisibility(View.GONE);
        }
    }
}
