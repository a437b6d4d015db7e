/*
 * Binds each Matchs item to one list row, showing either an advertisement image or a match card
 * with team logos, names, start time, event name, a status label and either a live score or an
 * alarm-clock toggle. onBind looks up the row's views and stores three of them in fields. The
 * sport branch then calls showAlarmclock or showScore, which act on those fields, so they must
 * refer to the row being bound. Tapping the clock flips the item's isSetClock flag, records it in
 * shared preferences, broadcasts the change with the item attached, and rebinds the whole list.
 */
package com.oblatec.ysty.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.utils.StrUtils;

import java.io.Serializable;
import java.util.List;

public class MatchsAdapter extends SuperAdapter<Matchs> {
    private Context mContext ;
    /**
     * Views of the row most recently bound. They are written in onBind before the status switch
     * and read by showAlarmclock and showScore, which take no row argument.
     */
    private ImageView ivMatchAlarmclock;
    private LinearLayout ll_content;
    private TextView tvScoreResult;

    public MatchsAdapter(Context context, List<Matchs> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
        mContext=context;
    }
    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final Matchs item) {
        ImageView iv_video_recommend_adv = (ImageView) holder.findViewById(R.id.iv_video_recommend_adv);
        // An infoType of "8" marks an ad row, which hides the match details and shows only the ad
        // image. A null infoType or any other value shows the match card and hides the ad image.
        if (item.infoType != null) {
            if(item.infoType.equals("8")){
                holder.setVisibility(R.id.lin_match_detail,View.GONE);
                iv_video_recommend_adv.setVisibility(View.VISIBLE);
            }else{
                holder.setVisibility(R.id.lin_match_detail,View.VISIBLE);
                iv_video_recommend_adv.setVisibility(View.GONE);

            }
        } else {
            holder.setVisibility(R.id.lin_match_detail,View.VISIBLE);
            iv_video_recommend_adv.setVisibility(View.GONE);

        }
        iv_video_recommend_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only agitateMode 2 or 3 opens the ad's targetUrl in WebViewOtherActivity. Any
                // other mode, a null mode, or a missing ad model makes the tap do nothing.
                if (item.adInfoModel != null && item.adInfoModel.agitateMode!=null) {
                    if (item.adInfoModel.agitateMode == 2 || item.adInfoModel.agitateMode == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("playName", "示例应用");
                        intent.putExtra("URL", item.adInfoModel.targetUrl);
                        intent.setClass(mContext, WebViewOtherActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // The ad image is loaded only when both the ad model and its sourceUrls are present.
        if(item.adInfoModel!=null && item.adInfoModel.sourceUrls!=null){
            ShowImageUtils.showImageView(mContext,item.adInfoModel.sourceUrls,iv_video_recommend_adv);
        }

        //显示主队即左边队值，来自默认值，若不存在就来自网络
        String leftImg = StrUtils.getTrueHttp(item.leftTeamLogo,"http://api.sports.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, leftImg, (ImageView) holder.getView(R.id.iv_match_left_logo));
        //显示客队即右边队值，来自默认值，若不存在就来自网络
        String rightImg = StrUtils.getTrueHttp(item.rightTeamLogo,"http://api.sports.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,rightImg , (ImageView) holder.getView(R.id.iv_match_right_logo));

        //显示主队名字
        holder.setText(R.id.tv_match_left_name, item.leftTeamName == null ? "无" : item.leftTeamName);
        //显示客队名字
        holder.setText(R.id.tv_match_right_name, item.rightTeamName == null ? "无" : item.rightTeamName);

        // When date is null the current time is formatted instead, so the call still gets a value.
        // That text is never shown, because the time view is hidden just below.
        String retTime = TimeTransform.getFormatTime(item.date == null ? System.currentTimeMillis() : item.date, "HH:mm");
        //显示赛事时间，无时间时隐藏
        if(item.date==null){
            holder.findViewById(R.id.tv_match_time).setVisibility(View.GONE);
        }else{
            holder.findViewById(R.id.tv_match_time).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_match_time,retTime);
        }
        //显示赛事内容，如CBA总决赛首场
        holder.setText(R.id.tv_match_content, item.matchName == null ? "未知" : item.matchName);
        //显示赛事状态，如未开始等
        Integer matchStatus = item.matchStatus;

        // These three fields must be assigned before the status switch, because showAlarmclock and
        // showScore act on them rather than on the holder.
        ivMatchAlarmclock = (ImageView) holder.findViewById(R.id.iv_match_alarmclock);
        tvScoreResult = (TextView) holder.findViewById(R.id.tv_score_result);
        ll_content = (LinearLayout) holder.findViewById(R.id.ll_content);

        // The background follows the item's flag. After notifyDataSetChanged rebinds the row, the
        // icon switches between the default and pressed drawables.
        if(!item.isSetClock){
            ivMatchAlarmclock.setBackgroundResource(R.drawable.btn_alarm_default);

        }else{
            ivMatchAlarmclock.setBackgroundResource(R.drawable.btn_alarm_pressed);
        }
        ivMatchAlarmclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A match with no date, or with a date already past, is refused with a toast and
                // nothing is changed. For example, a date one minute before now is rejected.
                if(getData().get(layoutPosition).date==null || getData().get(layoutPosition).date<System.currentTimeMillis()){
                    ToastUtils.show(mContext,"比赛已过期");
                    return;
                }
                // Turning the reminder off clears the flag, sets the preference keyed by gameId
                // plus "yys" to false, sends the cancel broadcast carrying the item, and calls
                // delete() on it. The cast to Serializable fails at run time if Matchs does not
                // implement it.
                if( getData().get(layoutPosition).isSetClock ){
                    getData().get(layoutPosition).isSetClock=false;
                    ToastUtils.show(mContext,"取消提醒");
                    SharedPreferencesUtils.setParam(mContext, "list_alarm_clock",getData().get(layoutPosition).gameId+"yys", false);

                    Intent intent = new Intent("action_cancel_board_alarm_clock");
                    intent.putExtra("extra_alarm_matchs",(Serializable)getData().get(layoutPosition));
                    mContext.sendBroadcast(intent);

                    getData().get(layoutPosition).delete();

                }else{
                    // Turning the reminder on mirrors the cancel path. It stores true under the
                    // same key, sends the set broadcast action, and calls save() on the item.
                    getData().get(layoutPosition).isSetClock=true;
                    ToastUtils.show(mContext, "闹钟设置成功");
                    SharedPreferencesUtils.setParam(mContext, "list_alarm_clock",getData().get(layoutPosition).gameId+"yys", true);
                    Intent intent = new Intent("action_board_alarm_clock");
                    intent.putExtra("extra_alarm_matchs", (Serializable) getData().get(layoutPosition));
                    mContext.sendBroadcast(intent);

                    getData().get(layoutPosition).save();
                }

                // Rebinding every row is what swaps the clock drawable to match the new flag.
                notifyDataSetChanged();
            }
        });
        // The label stays "未开始" when type is null or when the status code falls to a default
        // branch.
        String retStatus = "未开始";

        //篮球
        if (item.type != null) {
            // Only the exact string "basketball" selects the basketball codes. Every other
            // non-null type uses the football codes below.
            if (item.type.equals("basketball")) {
                if(matchStatus!=null){
                    // Basketball codes 0 and 12 to 16 (not started, interrupted, cancelled,
                    // postponed, abandoned, pending) show the clock. Codes 1 to 11 show the score:
                    // 1 to 8 name quarters and their breaks, 10 is overtime, and both 9 and 11
                    // mean finished. Any other code hides ll_content.
                    switch (matchStatus) {
                        case 0:
                            showAlarmclock();
                            retStatus = "未开始";
                            break;
                        case 1:
                            showScore();
                            // The score appears only when both sides are non-null; for example, 98
                            // and 95 give "98 - 95". Otherwise the text stays empty, because
                            // showScore has just cleared it.
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "第一节";
                            break;
                        case 2:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "第一节完";
                            break;
                        case 3:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "第二节";
                            break;
                        case 4:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "第二节完";
                            break;
                        case 5:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "第三节";
                            break;
                        case 6:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "第三节完";
                            break;
                        case 7:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "第四节";
                            break;
                        case 8:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "第四节完";
                            break;
                        case 9:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus="完场";
                            break;
                        case 10:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "加时";
                            break;
                        case 11:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "完场";
                            break;
                        case 12:
                            showAlarmclock();
                            retStatus = "中断";
                            break;
                        case 13:
                            showAlarmclock();
                            retStatus = "取消";
                            break;
                        case 14:
                            showAlarmclock();
                            retStatus = "延期";
                            break;
                        case 15:
                            showAlarmclock();
                            retStatus = "腰斩";
                            break;
                        case 16:
                            showAlarmclock();
                            retStatus = "待定";
                            break;
                        default:
                            // An unknown code hides the whole content block, and the label keeps
                            // "未开始".
                            ll_content.setVisibility(View.GONE);
                            break;
                    }
                }else{
                    // A missing status is treated as not started, with the clock shown.
                    showAlarmclock();
                    retStatus =  "未开始" ;
                }
            }else{
                //足球
                if(matchStatus!=null){
                    // Football codes 0, 17 and 13 (postponed) show the clock. Every other listed
                    // code from 1 to 16 shows the score, including interrupted 5, cancelled 6,
                    // abandoned 14 and pending 15. Codes 4 and 10 both mean finished, and 7 to 9
                    // all mean extra time.
                    switch (matchStatus) {
                        case 0:
                        case 17:
                            showAlarmclock();
                            retStatus = "未开始";
                            break;
                        case 1:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "上半场";
                            break;
                        case 2:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "中场";
                            break;
                        case 3:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "下半场";
                            break;
                        case 4:
                        case 10:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "完场";

                            break;
                        case 5:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "中断";
                            break;
                        case 6:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "取消";
                            break;
                        case 7:
                        case 8:
                        case 9:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus =  "加时";
                            break;
                        case 11:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "点球大战";
                            break;
                        case 12:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "全场结束";
                            break;
                        case 13:
                            showAlarmclock();
                            retStatus =  "延期";
                            break;
                        case 14:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "腰斩";
                            break;
                        case 15:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "待定";
                            break;
                        case 16:
                            showScore();
                            if(item.leftTeamScore!=null && item.rightTeamScore!=null){
                                tvScoreResult.setText(item.leftTeamScore+" - "+item.rightTeamScore);
                            }
                            retStatus = "金球";
                            break;
                        default:
                            ll_content.setVisibility(View.GONE);
                            break;
                    }
                }else{
                    // A missing status is treated as not started here too, with the clock shown.
                    showAlarmclock();
                    retStatus = "未开始";
                }
            }
        }
        //显示赛事状态，如未开始
        holder.setText(R.id.tv_match_subtitle, retStatus);
    }

    /**
     * Clock mode shows the content block and the alarm icon and hides the score. It relies on the
     * fields set in the current onBind.
     */
    private void showAlarmclock(){
        ll_content.setVisibility(View.VISIBLE);
        ivMatchAlarmclock.setVisibility(View.VISIBLE);
        tvScoreResult.setVisibility(View.GONE);
    }

    /**
     * Score mode clears the score text first, so a recycled row never keeps the previous match's
     * score when this item lacks scores.
     */
    private void showScore(){
        ll_content.setVisibility(View.VISIBLE);
        ivMatchAlarmclock.setVisibility(View.GONE);
        tvScoreResult.setText("");
        tvScoreResult.setVisibility(View.VISIBLE);
    }

}
