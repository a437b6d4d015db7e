/*
 * Binds each OtherPersonPublicBean into a card with the title, the competition kind and name, the
 * teams and score, the match date, the post time, a result or status badge and a free-view button.
 * The badge gets a red or black background when colorRedBlack is 1 or 2. Otherwise
 * matchBasketBallStatus turns the status code into a label and colours it, using the football or
 * basketball table chosen by competitionType. The matchStatus field is shared by the two methods,
 * so onBind must set it before calling the helper, and every button tap calls the CloseInter
 * callback given at construction.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.bean.OtherPersonPublicBean;

import java.util.List;

public class OtherPersonColorAdapter extends SuperAdapter<OtherPersonPublicBean> {
    /**
     * Holds the badge view of the row currently being bound; matchBasketBallStatus colours this
     * view instead of taking it as a parameter.
     */
    private TextView matchStatus;
    private Context mContext;
    /**
     * Shared by all rows; the button handler calls finis without passing which item was tapped.
     */
    private CloseInter closeInter;

    public OtherPersonColorAdapter(Context context, List<OtherPersonPublicBean> items, int layoutResId, CloseInter closeInter) {
        super(context, items, layoutResId);
        mContext = context;
        this.closeInter = closeInter;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, OtherPersonPublicBean mo) {
        // String concatenation turns a null title into the text null.
        holder.setText(R.id.title, mo.title + "");
        // The null checks keep unboxing from throwing; a null or other competitionType leaves the
        // previous badge text on a recycled row.
        if (mo.competitionType != null && mo.competitionType == 0) {
            holder.setText(R.id.title_guessOne, "足");
        } else if (mo.competitionType != null && mo.competitionType == 1) {
            holder.setText(R.id.title_guessOne, "篮");
        }
        holder.setText(R.id.title_guessThree, mo.competitionName + "");
        // Null scores are stored back into the bean as 0. Both 0 gives "Home    VS    Away";
        // otherwise home comes first, so 3 and 1 gives "Home    3-1    Away".
        if (mo.homeScore == null) {
            mo.homeScore = 0;
        }
        if (mo.awayScore == null) {
            mo.awayScore = 0;
        }
        if (mo.awayScore == 0 && mo.homeScore == 0) {
            holder.setText(R.id.title_guessTwo, mo.homeName + "    VS    " + mo.awayName);
        } else {
            holder.setText(R.id.title_guessTwo, mo.homeName + "    " + mo.homeScore + "-" + mo.awayScore + "    " + mo.awayName);
        }
        // Dates here use a dash between month and day, unlike the slash in the recommended-expert
        // list.
        holder.setText(R.id.matchTime, DateUtils.formatData(mo.matchTime, "MM-dd"));

        holder.setText(R.id.guess_time, TimeTransform.getRecentlyDate(mo.createTime));

        //赛事状态
        matchStatus = (TextView) holder.findViewById(R.id.show_redOrBlack);
        // colorRedBlack must be non-null. Values 1 and 2 clear the text and use red_bg or
        // black__bg as the background; any other value shows the match status on a transparent
        // background.
        if (mo.colorRedBlack.intValue() == 1) {
            matchStatus.setText("");
            matchStatus.setBackgroundResource(R.drawable.red_bg);
        } else if (mo.colorRedBlack.intValue() == 2) {
            matchStatus.setText("");
            matchStatus.setBackgroundResource(R.drawable.black__bg);
        } else {
            // A missing status is stored back as 0, which both tables show as not started in
            // color_ff_yellow.
            if (mo.status == null) {
                mo.status = 0;
            }
            matchStatus.setText(matchBasketBallStatus(mo, mo.status));
            matchStatus.setBackgroundResource(R.color.transparent);
        }

        TextView openBtn = (TextView) holder.findViewById(R.id.btn_open);
        // Text and colour are reset on every bind, so the button looks the same on every row.
        openBtn.setText("免费查看");
        openBtn.setTextColor(mContext.getResources().getColor(R.color.red));
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeInter.finis();
            }
        });
    }

    /**
     * Returns the label for status under the item's sport and sets matchStatus's text colour as a
     * side effect. When competitionType is null or neither 0 nor 1, it returns 未开始 and leaves the
     * colour from the previous bind.
     */
    private String matchBasketBallStatus(OtherPersonPublicBean mo, int status) {
        String text = "未开始";
        if (mo.competitionType != null && mo.competitionType == 0) {
            // Football table: 0 and 17 are not started in color_ff_yellow; 4 and 12 are finished
            // in text_color, while 10, also finished, uses color_e741; 6 (cancelled) uses
            // text_color; 7, 8 and 9 all read overtime; any other code falls to default.
            switch (status) {
                case 0:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    text = "未开始";
                    break;
                case 1:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "上半场";
                    break;
                case 2:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "中场";
                    break;
                case 3:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "下半场";
                    break;
                case 4:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    text = "已结束";
                    break;
                case 5:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "中断";
                    break;
                case 6:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    text = "取消";
                    break;
                case 7:
                case 8:
                case 9:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "加时";
                    break;
                case 10:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "已结束";
                    break;
                case 11:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "点球大战";
                    break;
                case 12:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    text = "已结束";
                    break;
                case 13:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "延期";
                    break;
                case 14:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "腰斩";
                    break;
                case 15:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "待定";
                    break;
                case 16:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "金球";
                    break;
                case 17:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    text = "未开始";
                    break;
                // Unlike 0 and 17, the default not-started label uses color_e741, so an unknown
                // code looks different from a known not-started one.
                default:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "未开始";
                    break;
            }
        } else if (mo.competitionType != null && mo.competitionType == 1) {
            // Basketball table: odd codes 1 to 7 are the four periods in play and even codes 2 to
            // 8 the breaks after them, all in color_e741; 9 and 11 both read finished, 9 in
            // color_e741 and 11 in text_color; 12 and 13 (interrupted, cancelled) also use
            // text_color.
            switch (status) {
                case 0:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    text = "未开始";
                    break;
                case 1:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "第一节";
                    break;
                case 2:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "第一节完";
                    break;
                case 3:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "第二节";
                    break;
                case 4:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "第二节完";
                    break;
                case 5:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "第三节";
                    break;
                case 6:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "第三节完";
                    break;
                case 7:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "第四节";
                    break;
                case 8:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "第四节完";
                    break;
                case 9:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "已结束";
                    break;
                case 10:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "加时";
                    break;
                case 11:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    text = "已结束";
                    break;
                case 12:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    text = "中断";
                    break;
                case 13:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    text = "取消";
                    break;
                case 14:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "延期";
                    break;
                case 15:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "腰斩";
                    break;
                case 16:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "待定";
                    break;
                // For example, status 17 is not started in yellow for football but falls here for
                // basketball, showing not started in color_e741.
                default:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text = "未开始";
                    break;
            }
        }
        return text;
    }

}
