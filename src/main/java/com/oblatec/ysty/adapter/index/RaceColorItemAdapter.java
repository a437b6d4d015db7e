/*
 * Binds each GuessBean to one match row of a list: kickoff time and competition, scheme count,
 * follow button, team names and logos, score or VS, odds line, and a coloured status label. onBind
 * runs once per row. It first stores the item and the status TextView in fields, then calls
 * matchBasketBallStatus, which reads those fields to pick the label and colour from one of two
 * tables chosen by competeType. Taps on the follow button go back to the ChooseInter given to the
 * constructor, with the row position read from the button's tag.
 */
package com.oblatec.ysty.adapter.index;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.ChooseInter;
import com.oblatec.ysty.modle.bean.GuessBean;

import java.util.ArrayList;
import java.util.List;

public class RaceColorItemAdapter extends SuperAdapter<GuessBean> {
    private Context mContext;
    /**
     * Set at the start of each onBind and read by matchBasketBallStatus; between binds it holds
     * whichever item was bound last.
     */
    private GuessBean guessBean;
    private List<GuessBean> items = new ArrayList<>();
    /**
     * Receives follow-button clicks together with the row position stored on the button.
     */
    private ChooseInter closeInter;
    /**
     * Status TextView of the row being bound; matchBasketBallStatus recolours it, so it must be
     * looked up before that call.
     */
    private TextView matchStatus;
    private TextView result;


    /**
     * Hands the list and row layout to SuperAdapter and keeps the context for the colour lookups
     * in matchBasketBallStatus.
     */
    public RaceColorItemAdapter(Context context, List<GuessBean> items, @LayoutRes int layoutResId, ChooseInter closeInter) {
        super(context, items, layoutResId);
        mContext = context;
        this.items = items;
        this.closeInter = closeInter;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final GuessBean item) {
        // Both fields must be assigned before matchBasketBallStatus runs, because it reads
        // competeType from guessBean and colours matchStatus.
        guessBean = item;
        matchStatus = (TextView) holder.findViewById(R.id.matchStatus);
        // With a null status the status view is cleared on this bind.
        if (null!=item.status) {
            // item.status is unboxed to an int for the call, and the returned label is shown after
            // one leading space; e.g. competeType 0 with status 4 takes case 4 and colours the
            // text with text_color.
            holder.setText(R.id.matchStatus, " "+matchBasketBallStatus(layoutPosition, item.status));
        } else {
            holder.setText(R.id.matchStatus, "");
        }
        // The date is formatted as hours and minutes, followed by the competition name and a
        // trailing bar.
        holder.setText(R.id.TimeAndType, TimeTransform.getFormatTime(item.date, "HH:mm")+" "+item.competitionName+"|");
        holder.setText(R.id.schemeNum, item.competeCount+"个方案");
        // The whole item is attached as the tag, so code holding this view can recover the bound
        // bean from it.
        holder.setTag(R.id.schemeNum,item);


        // flagFollow 0 shows the default icon; any other value shows the checked icon.
        if(0==item.flagFollow){
            holder.findViewById(R.id.focusBtn).setBackgroundResource(R.drawable.ic_news_collect_default);
        }else{
            holder.findViewById(R.id.focusBtn).setBackgroundResource(R.drawable.ic_content_collect_checked);
        }

        // The position is stored on the button and read back in onClick, so a click reports the
        // position from the latest bind of this view.
        holder.setTag(R.id.focusBtn,layoutPosition);

        holder.setOnClickListener(R.id.focusBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast unboxes the Integer tag stored during binding.
                int dataposition = (int)view.getTag();
                closeInter.ViewOnClick(view,dataposition);
            }
        });

        holder.setText(R.id.tv_match_left_name, item.homeName);
        // A null or empty logo URL skips the image loader and shows the ic_match_item drawable
        // directly; otherwise ShowImageUtils loads the URL into the view, given that same drawable
        // for both of its drawable arguments.
        if (!TextUtils.isEmpty(item.homeLogo)) {
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_match_item, item.homeLogo, (ImageView) holder.getView(R.id.iv_match_left_logo));
        } else {
            ((ImageView) holder.getView(R.id.iv_match_left_logo)).setImageResource(R.drawable.ic_match_item);
        }
        // Null scores are written back into the item as 0, so the bean itself changes and any
        // later read sees 0 instead of null.
        if (null==item.homeScore){
            item.homeScore = 0;
        }
        if (null==item.awayScore){
            item.awayScore = 0;
        }

        // Two zero scores, including ones just defaulted from null, show VS; e.g. home 0 and away
        // 2 show the two numbers around a dash with padding spaces.
        if (0==item.awayScore&&0==item.homeScore){
            holder.setText(R.id.tv_score_result, "    VS   ");
        }else {
            holder.setText(R.id.tv_score_result, item.homeScore + "   — " + "  " + item.awayScore);
        }
        if (!TextUtils.isEmpty(item.awayLogo)) {
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_match_item, item.awayLogo, (ImageView) holder.getView(R.id.iv_match_right_logo));
        } else {
            ((ImageView) holder.getView(R.id.iv_match_right_logo)).setImageResource(R.drawable.ic_match_item);
        }
        holder.setText(R.id.tv_match_right_name, item.awayName);
        // The odds line is filled only when all three values are present; otherwise it is cleared.
        if (null!=item.concedePoints&&null!=item.homeWin&&null!=item.awayWin) {
            holder.setText(R.id.odds_infor, item.concedePoints.toString()+" | 主 "+item.homeWin.toString()+" | 客 "+item.awayWin.toString());
        } else {
            holder.setText(R.id.odds_infor, "");
        }
    }
    /**
     * Returns the label for status under the current guessBean.competeType and, as a side effect,
     * sets the colour of matchStatus; position is not read. Codes outside a table fall to default,
     * which yields the same label as code 0 but in color_e741. For a competeType other than 0 or 1
     * neither switch runs, so the initial label is returned and the colour is left unchanged.
     */
    private String matchBasketBallStatus(int position, int status){
        String str = "未开始";
        if (0 == guessBean.competeType){
            //足球
            switch (status){
                // Several codes share a label here: 7, 8 and 9 give one label, 4, 10 and 12
                // another, and 0 and 17 a third; codes with the same label can still differ in
                // colour, as 10 uses color_e741 while 4 and 12 use text_color.
                case 0:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    str = "未开始";
                    break;
                case 1:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "上半场";
                    break;
                case 2:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "中场";
                    break;
                case 3:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "下半场";
                    break;
                case 4:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    str = "已结束";
                    break;
                case 5:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "中断";
                    break;
                case 6:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    str = "取消";
                    break;
                case 7:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "加时";
                    break;
                case 8:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "加时";
                    break;
                case 9:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "加时";
                    break;
                case 10:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "已结束";
                    break;
                case 11:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "点球大战";
                    break;
                case 12:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    str = "已结束";
                    break;
                case 13:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "延期";
                    break;
                case 14:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "腰斩";
                    break;
                case 15:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "待定";
                    break;
                case 16:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "金球";
                    break;
                case 17:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    str = "未开始";
                    break;
                default:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "未开始";
                    break;

            }
        }else if(1 == guessBean.competeType){
            //篮球
            switch (status) {
                // Codes 1 to 8 alternate between a period label and that period's finished label;
                // 9 and 11 share a label, but only 11 together with 12 and 13 uses text_color.
                case 0:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    str = "未开始";
                    break;
                case 1:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "第一节";
                    break;
                case 2:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "第一节完";
                    break;
                case 3:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "第二节";
                    break;
                case 4:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "第二节完";
                    break;
                case 5:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "第三节";
                    break;
                case 6:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "第三节完";
                    break;
                case 7:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "第四节";
                    break;
                case 8:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "第四节完";
                    break;
                case 9:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "已结束";
                    break;
                case 10:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "加时";
                    break;
                case 11:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    str = "已结束";
                    break;
                case 12:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    str = "中断";
                    break;
                case 13:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    str = "取消";
                    break;
                case 14:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "延期";
                    break;
                case 15:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "腰斩";
                    break;
                case 16:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "待定";
                    break;
                default:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    str = "未开始";
                    break;
            }
        }
        // When competeType matched neither branch, this is still the initial label.
        return str;
    }

}
