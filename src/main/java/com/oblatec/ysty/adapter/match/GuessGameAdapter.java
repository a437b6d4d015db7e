/*
 * Binds guessing cards, each with two to four answers (A to D) showing a name, odds and a progress
 * bar for that answer's share of the guesses. onBind first looks up all row views into instance
 * fields, attaches tap listeners to the four answer areas, then calls updateView, which reads
 * those fields; so the lookups must run before updateView, and the fields only ever point at the
 * row bound last. Each tap goes to GuessInter with the item, an answer index (left 0, right 1,
 * third 2, fourth 3) and the row position. Cards with status 2 are drawn greyed with the status
 * icon shown; all other statuses get lined backgrounds and a second bar colour pair.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.GuessInter;
import com.oblatec.ysty.modle.bean.GuessGameBean;
import com.oblatec.ysty.widget.RoundedRectProgressBar;

import java.util.List;

/**
 * 竞猜比赛
 */

public class GuessGameAdapter extends SuperAdapter<GuessGameBean> implements View.OnClickListener {
    private List<GuessGameBean> items;
    private Context context;
    /**
     * This and the following view fields are reassigned on every onBind, so they are valid only
     * for the row currently being bound and must not be used from callbacks for other rows.
     */
    private TextView title;
    private TextView TakeP_num;//参与人数
    private TextView gold_num;//参与金币
    //第一选项
    private TextView left_team_name;//左边竞猜选手名字
    private TextView left_team_score;//左边选手的赔率
    private RoundedRectProgressBar left_bar;
    //第二选项
    private TextView right_team_name;//右边竞猜选手名字
    private TextView right_team_score;//右边选手的
    private RoundedRectProgressBar right_bar;
    private TextView by_the_time;//截止时间
    private ImageView guess_status;//比赛状态
    private GuessInter guessInter;
    private RelativeLayout re_right;
    private RelativeLayout re_left;
    //第三，四选项
    private RelativeLayout re_three;
    private RelativeLayout re_four;
    private TextView three_team_name;
    private TextView three_team_score;
    private TextView four_team_name;
    private TextView four_team_score;
    private RoundedRectProgressBar four_bar;//第四个选项
    private RoundedRectProgressBar three_bar;
    private RoundedRectProgressBar progressBar;
    /**
     * Overwritten on each bind; updateView works from its own parameter, and the listeners use the
     * final onBind parameter instead.
     */
    private GuessGameBean item;//选项类别


    public GuessGameAdapter(Context context, GuessInter guessInter, List<GuessGameBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
        this.guessInter = guessInter;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final GuessGameBean item) {
        //设置数据
        this.item = item;
        // These lookups have to finish before updateView runs, since it writes through these
        // fields.
        title = holder.findViewById(R.id.title);
        TakeP_num = holder.findViewById(R.id.TakeP_num);
        gold_num = holder.findViewById(R.id.gold_num);
        left_team_name = holder.findViewById(R.id.left_team_name);
        left_team_score = holder.findViewById(R.id.left_team_score);
        left_bar = holder.findViewById(R.id.left_bar);
        right_team_name = holder.findViewById(R.id.right_team_name);
        right_team_score = holder.findViewById(R.id.right_team_score);
        right_bar = holder.findViewById(R.id.right_bar);
        by_the_time = holder.findViewById(R.id.by_the_time);
        guess_status = holder.findViewById(R.id.guess_status);//比赛状态
        re_right = holder.findViewById(R.id.re_right);
        re_left = holder.findViewById(R.id.re_left);
        re_three = holder.findViewById(R.id.re_three);
        re_four = holder.findViewById(R.id.re_four);
        three_team_name = holder.findViewById(R.id.three_team_name);
        three_team_score = holder.findViewById(R.id.three_team_score);
        four_team_name = holder.findViewById(R.id.four_team_name);
        four_team_score = holder.findViewById(R.id.four_team_score);
        four_bar = holder.findViewById(R.id.four_bar);
        three_bar = holder.findViewById(R.id.three_bar);


        re_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final item and layoutPosition parameters, so each row
                // reports its own data even though the shared fields have moved on to later rows.
                // Index 1 here means answer B.
                guessInter.onclick(v, item, 1, layoutPosition);
            }
        });
        re_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is answer A, shown in the left area.
                guessInter.onclick(v, item, 0, layoutPosition);
            }
        });
        re_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is answer C.
                guessInter.onclick(v, item, 2, layoutPosition);
            }
        });
        re_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is answer D.
                guessInter.onclick(v, item, 3, layoutPosition);
            }
        });

        updateView(item);//设置数据
    }


    /**
     * 设置数值
     *
     * @param item
     */
    private void updateView(GuessGameBean item) {
        // Answers C and D appear only when their text is non-empty; A and B are always shown.
        // Hidden areas are still filled below, just not visible.
        if (!TextUtils.isEmpty(item.guessAnswerC)) {
            re_three.setVisibility(View.VISIBLE);
        } else {
            re_three.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.guessAnswerD)) {
            re_four.setVisibility(View.VISIBLE);
        } else {
            re_four.setVisibility(View.GONE);
        }

        //已经竞猜的状态
        if (item.status == 2) {
            re_left.setBackgroundResource(R.drawable.shape_gray2_bg);//灰色背景
            re_right.setBackgroundResource(R.drawable.shape_gray2_bg);
            re_three.setBackgroundResource(R.drawable.shape_gray2_bg);
            re_four.setBackgroundResource(R.drawable.shape_gray2_bg);
            guess_status.setVisibility(View.VISIBLE);//显示竞猜成功
            title.setText(item.guessTitle);//标题头
            // A null count or total shows "0" instead of empty text.
            TakeP_num.setText(item.guessUserCount == null ? "0" :
                    "" + item.guessUserCount);
            gold_num.setText(item.guessTotalAmount == null ? "0" :
                    "" + item.guessTotalAmount);

            //第一选项
            left_team_name.setText(item.guessAnswerA);//左边竞猜选手
            left_team_score.setText(item.guessAnswerAOdds + "");//左边选手的赔率
            // The ratio is scaled to a percentage, turned into text and parsed back to a Float,
            // and intValue() truncates it: a ratio of 0.375 becomes 37.5 and a progress of 37, not
            // 38.
            Float A_rate = Float.parseFloat((item.guessAnswerARatio * 100) + "");
            left_bar.setProgress(A_rate.intValue());//占比
            // Greyed colour pair for back and bar, repeated identically for all four bars in this
            // branch.
            left_bar.setBackColor(0xffb5b5b5);
            left_bar.setBarColor(0xff666666);
            right_team_name.setText(item.guessAnswerB);//右边
            right_team_score.setText(item.guessAnswerBOdds + "");
            Float B_rate = Float.parseFloat((item.guessAnswerBRatio * 100) + "");
            right_bar.setProgress(B_rate.intValue());//占比
            right_bar.setBackColor(0xffb5b5b5);
            right_bar.setBarColor(0xff666666);
            three_team_name.setText(item.guessAnswerC); //第3选项
            three_team_score.setText(item.guessAnswerCOdds + "");
            Float C_rate = Float.parseFloat((item.guessAnswerCRatio * 100) + "");
            three_bar.setProgress(C_rate.intValue());
            three_bar.setBackColor(0xffb5b5b5);
            three_bar.setBarColor(0xff666666);
            four_team_name.setText(item.guessAnswerD); //第四个选项
            four_team_score.setText(item.guessAnswerDOdds + "");
            Float d_rate = Float.parseFloat((item.guessAnswerDRatio * 100) + "");
            four_bar.setProgress(d_rate.intValue());
            four_bar.setBackColor(0xffb5b5b5);
            four_bar.setBarColor(0xff666666);
            //时间格式
            String time = DateUtils.formatData(item.planTime, "yyyy-MM-dd HH:mm");
            by_the_time.setText("截止时间：" + time);
        } else {

            // The status icon is hidden here because the holder may previously have shown a
            // status-2 card.
            guess_status.setVisibility(View.GONE);
            re_left.setBackgroundResource(R.drawable.shape_gray_line);//灰色背景
            re_right.setBackgroundResource(R.drawable.shape_gray_line);
            re_three.setBackgroundResource(R.drawable.shape_gray_line);
            re_four.setBackgroundResource(R.drawable.shape_gray_line);
            title.setText(item.guessTitle);//标题头
            TakeP_num.setText(item.guessUserCount == null ? "0" :
                    "" + item.guessUserCount);
            gold_num.setText(item.guessTotalAmount == null ? "0" :
                    "" + item.guessTotalAmount);

            //第一选项
            left_team_name.setText(item.guessAnswerA);//左边竞猜选手
            left_team_score.setText(item.guessAnswerAOdds + "");//左边选手的赔率
            // Same truncating percentage as above, e.g. 0.666 gives 66.
            Float A_rate = Float.parseFloat((item.guessAnswerARatio * 100) + "");
            left_bar.setProgress(A_rate.intValue());
            // Active colour pair, applied identically to the other three bars in this branch.
            left_bar.setBackColor(0xffe6e6e6);
            left_bar.setBarColor(0xffe74149);
             //占比
            right_team_name.setText(item.guessAnswerB);//右边
            right_team_score.setText(item.guessAnswerBOdds + "");
            Float B_rate = Float.parseFloat((item.guessAnswerBRatio * 100) + "");
            right_bar.setProgress(B_rate.intValue());//占比
            right_bar.setBackColor(0xffe6e6e6);
            right_bar.setBarColor(0xffe74149);
            //占比
            three_team_name.setText(item.guessAnswerC); //第3选项
            three_team_score.setText(item.guessAnswerCOdds + "");
            Float C_rate = Float.parseFloat((item.guessAnswerCRatio * 100) + "");
            three_bar.setProgress(C_rate.intValue());
            three_bar.setBackColor(0xffe6e6e6);
            three_bar.setBarColor(0xffe74149);
            //占比

            four_team_name.setText(item.guessAnswerD); //第四个选项
            four_team_score.setText(item.guessAnswerDOdds + "");
            Float d_rate = Float.parseFloat((item.guessAnswerDRatio * 100) + "");
            four_bar.setProgress(d_rate.intValue());
            four_bar.setBackColor(0xffe6e6e6);
            four_bar.setBarColor(0xffe74149);
            //时间格式
            String time = DateUtils.formatData(item.planTime, "yyyy-MM-dd HH:mm");
            by_the_time.setText("截止时间：" + time);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
