/*
 * Fills a row for each guess record with the title, a sport marker for football or basketball, the
 * competition name, the teams with VS or the score, the match date as MM-dd, a relative creation
 * time, a status badge and a 查看 button. onBind stores the current bean and the badge view in
 * fields before it calls matchBasketBallStatus, which reads both to pick the status text and
 * colour, so that method works only after those fields are set in the same bind. Every button
 * click goes to the CloseInter passed to the constructor.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.bean.UserCompeteColorBean;

import java.util.List;

public class PersonGuessAdapter extends SuperAdapter<UserCompeteColorBean> {
    private Context mContext;
    private CloseInter closeInter;
    /**
     * Badge view of the row being bound; matchBasketBallStatus sets its text colour through this
     * field.
     */
    private TextView matchStatus;
    /**
     * The item of the current onBind call, shared with matchBasketBallStatus instead of being
     * passed to it as a parameter.
     */
    private UserCompeteColorBean guessBean;

    /**
     * inter is stored as given and called by every row's button, so it must be non-null for clicks
     * to work.
     */
    public PersonGuessAdapter(Context context, List<UserCompeteColorBean> items, int layoutResId, CloseInter inter) {
        super(context, items, layoutResId);
        this.mContext = context;
        this.closeInter = inter;

    }


    @Override
    public void onBind(SuperViewHolder holder, int viewtype, final int layoutPosition, final UserCompeteColorBean item) {
        // Set first, because every later step and matchBasketBallStatus read the row through this
        // field.
        this.guessBean = item;
        holder.setText(R.id.title, "" + guessBean.title);
        // competitionType is boxed, so it is checked for null before the comparison; any other
        // value leaves title_guessOne with whatever text the recycled view already had.
        if (guessBean.competitionType != null && guessBean.competitionType == 0) {
            holder.setText(R.id.title_guessOne, "足");
        } else if (guessBean.competitionType != null && guessBean.competitionType == 1) {
            holder.setText(R.id.title_guessOne, "篮");
        }
        holder.setText(R.id.title_guessThree, "" + guessBean.competitionName);


        // Null scores are replaced with 0 on the bean itself, so the item in the list changes and
        // later binds see 0.
        if (guessBean.homeScore == null) {
            guessBean.homeScore = 0;
        }
        if (guessBean.awayScore == null) {
            guessBean.awayScore = 0;
        }
        // A 0-0 pair, whether it came from nulls or from real scores, shows VS between the names;
        // otherwise, for home 2 and away 1, the text is the home name, 2-1 and the away name,
        // separated by four spaces each.
        if (guessBean.awayScore == 0 && guessBean.homeScore == 0) {
            holder.setText(R.id.title_guessTwo, guessBean.homeName + "    VS" + "    " + guessBean.awayName);
        } else {
            holder.setText(R.id.title_guessTwo, guessBean.homeName + "    " + guessBean.homeScore + "-" + guessBean.awayScore + "    " + guessBean.awayName);
        }


        // matchTime is cut down to month and day only, so a March 5 time shows as 03-05.
        holder.setText(R.id.matchTime, DateUtils.formatData(guessBean.matchTime, "MM-dd"));
        holder.setText(R.id.guess_time, TimeTransform.getRecentlyDate(guessBean.createTime));


        // Kept in the field so that matchBasketBallStatus can set its colour.
        matchStatus = holder.findViewById(R.id.show_redOrBlack);
        //判断显示红色还是黑色
        if (guessBean.colorRedBlack == 1) {
            // A colour result of 1 or 2 shows only a red or black background, with the text
            // cleared.
            matchStatus.setText("");
            matchStatus.setBackgroundResource(R.drawable.red_bg);
        } else if (guessBean.colorRedBlack == 2) {
            matchStatus.setText("");
            matchStatus.setBackgroundResource(R.drawable.black__bg);
        } else {
            // Any other colorRedBlack value drops the background and shows the match status text
            // instead; a null status is stored as -1 on the bean and no text is set on this bind.
            matchStatus.setBackgroundResource(R.color.transparent);
            if (guessBean.status == null) {
                guessBean.status = -1;
            } else {
                matchStatus.setText(matchBasketBallStatus(guessBean.status));
            }
        }


        // Text, colour and listener are set on every bind, so a recycled row is reset; the
        // listener ignores position and item and only calls finis().
        final TextView button = holder.findViewById(R.id.btn_open);
        button.setText("查看");
        button.setTextColor(mContext.getResources().getColor(R.color.color_0176da));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeInter.finis();
            }
        });
    }

    /**
     * 根据条件显示不同的足篮球比赛状态
     *
     * @param status
     */
    private String matchBasketBallStatus(int status) {
        // This is the text returned when competitionType is null or neither 0 nor 1, and the text
        // color is then left unchanged.
        String string = "未开始";
        // The branch follows the bean's sport: 0 uses the football table and 1 the basketball
        // table, and each case sets matchStatus's text colour as a side effect besides returning
        // the text.
        if (guessBean.competitionType != null && guessBean.competitionType == 0) {
            //足球
            switch (status) {
                // Football codes 0 and 17 both give 未开始 in color_ff_yellow; codes 4, 6 and 12 use
                // text_color; all other codes, the default included, use color_e741.
                case 0:
                case 17:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    string = "未开始";
                    break;
                case 1:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "上半场";
                    break;
                case 2:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "中场";
                    break;
                case 3:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "下半场";
                    break;
                case 4:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    string = "已结束";
                    break;
                case 5:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "中断";
                    break;
                case 6:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    string = "取消";
                    break;
                // Codes 7, 8 and 9 share one label, so status 8 returns 加时 in color_e741.
                case 7:
                case 8:
                case 9:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "加时";
                    break;
                case 10:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "已结束";
                    break;
                case 11:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "点球大战";
                    break;
                case 12:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    string = "已结束";
                    break;
                case 13:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "延期";
                    break;
                case 14:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "腰斩";
                    break;
                case 15:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "待定";
                    break;
                case 16:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "金球";
                    break;
                // An unlisted football code such as 20 falls back to 未开始, but in color_e741 rather
                // than the yellow used for 0 and 17.
                default:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "未开始";
                    break;
            }
        } else if (guessBean.competitionType != null && guessBean.competitionType == 1) {
            //篮球
            switch (status) {
                // Basketball codes differ from football: 0 is yellow 未开始, 11 to 13 use text_color
                // and the rest use color_e741, so status 9 returns 已结束 here while football status
                // 9 returns 加时.
                case 0:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    string = "未开始";
                    break;
                case 1:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "第一节";
                    break;
                case 2:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "第一节完";
                    break;
                case 3:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "第二节";
                    break;
                case 4:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "第二节完";
                    break;
                case 5:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "第三节";
                    break;
                case 6:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "第三节完";
                    break;
                case 7:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "第四节";
                    break;
                case 8:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "第四节完";
                    break;
                case 9:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "已结束";
                    break;
                case 10:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "加时";
                    break;
                case 11:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    string = "已结束";
                    break;
                case 12:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    string = "中断";
                    break;
                case 13:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    string = "取消";
                    break;
                case 14:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "延期";
                    break;
                case 15:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "腰斩";
                    break;
                case 16:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "待定";
                    break;
                // An unlisted basketball code such as 17 returns 未开始 in color_e741.
                default:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    string = "未开始";
                    break;
            }
        }
        // The caller passes this text to matchStatus.setText, after the colour has already been
        // applied here.
        return string;
    }

}
