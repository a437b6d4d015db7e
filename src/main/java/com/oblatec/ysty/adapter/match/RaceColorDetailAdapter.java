/*
 * Binds each match row in a list with odds: it fills a nested list of per-company odds rows, the
 * start time, a sport label, team names and logos, a status label with the score, and up to four
 * odds cells parsed from the row's JSON odds string. onBind stores the bound model and several
 * looked-up views in fields, and the status helper and the odds-row helper read those fields, so
 * they only hold for the row currently being bound. One boolean flag, changed through
 * showOtherView, controls three things: whether the odds list is shown, whether the hongdan view
 * is shown, and whether selected odds cells are highlighted. Changing the flag rebinds every row.
 * Football rows (competeType 0) and basketball rows (competeType 1) take separate branches for
 * labels, status codes and odds layout.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.CompeteColorMatchRequestModel2;
import com.oblatec.ysty.modle.bean.CompeteColorMatchSynthesizeInfoModel;
import com.oblatec.ysty.modle.bean.OddsListModel;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 赔率详情
 **/
public class RaceColorDetailAdapter extends SuperAdapter<CompeteColorMatchSynthesizeInfoModel> {
    /**
     * Used for inflating odds rows and for reading colour resources while binding.
     */
    private Context mContext;
    /**
     * The odds-list container of the row being bound. onBind reassigns it before calling
     * addOddData, which both clears and fills it.
     */
    private LinearLayout ll_oddList;
    /**
     * Holds the same list reference that is passed to the superclass constructor.
     */
    private List<CompeteColorMatchSynthesizeInfoModel> competeColorMatchSynthesizeInfoModels = new ArrayList<>();

    /**
     * The layout passed as layoutResId must contain every view id looked up in onBind, such as
     * ll_test, score_img, text_score, matchStatus and the four lord_ cells. Missing ids would make
     * the casts and setter calls fail.
     */
    public RaceColorDetailAdapter(Context context, List<CompeteColorMatchSynthesizeInfoModel> es, int layoutResId) {
        super(context, es, layoutResId);
        this.mContext = context;
        this.competeColorMatchSynthesizeInfoModels= es;
    }

    /**
     * The model of the row currently being bound. matchBasketBallStatus reads it instead of taking
     * it as a parameter, so it must be set before that helper runs.
     */
    private CompeteColorMatchSynthesizeInfoModel competeColorMatchSynthesizeInfoModel;

    /**
     * Binds one row in a fixed order. First it stores the model and fills the odds list. Then it
     * sets visibility from showView, then the time, scores, sport and status, then the logos and
     * names. Last, it parses oddsJson and fills the four odds cells. Because holders are recycled,
     * each branch sets both the highlighted and the plain colours and visibilities, so no state
     * from an earlier row is left behind.
     */
    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final CompeteColorMatchSynthesizeInfoModel competeColorMatchSynthesizeInfoModel) {
        // This must come before matchBasketBallStatus is called below, since that helper branches
        // on this field's competeType.
        this.competeColorMatchSynthesizeInfoModel= competeColorMatchSynthesizeInfoModel;
        // This is assigned before addOddData, which reads the field rather than taking the
        // container as an argument.
        ll_oddList = (LinearLayout) holder.findViewById(R.id.ll_test);
        // Expects oddsListModelList to be non-null, since addOddData loops over it directly.
        addOddData(competeColorMatchSynthesizeInfoModel.oddsListModelList);
        // When showView is true, the hongdan view follows flagYes: it is shown only when flagYes
        // equals 1, and a null flagYes counts as not 1. The odds list is also shown.
        if (showView){
            if (competeColorMatchSynthesizeInfoModel.flagYes!= null && competeColorMatchSynthesizeInfoModel.flagYes==1){
                holder.setVisibility(R.id.hongdan,View.VISIBLE);
            }else {
                holder.setVisibility(R.id.hongdan,View.GONE);
            }
            ll_oddList.setVisibility(View.VISIBLE);
        }else {
            if (competeColorMatchSynthesizeInfoModel.flagYes!= null && competeColorMatchSynthesizeInfoModel.flagYes==1){
                holder.setVisibility(R.id.hongdan,View.GONE);
            }else {
                holder.setVisibility(R.id.hongdan,View.GONE);
            }
            ll_oddList.setVisibility(View.GONE);
        }

        // The date field is rendered with the pattern year-month-day hour:minute.
        holder.setText(R.id.match_begin_time, DateUtils.formatData(competeColorMatchSynthesizeInfoModel.date, "yyyy-MM-dd HH:mm"));
        // These views are stored in fields so matchBasketBallStatus can toggle them. They must be
        // assigned before that helper runs a few lines below.
        score_img = (ImageView)holder.findViewById(R.id.score_img);
        text_score = (TextView)holder.findViewById(R.id.text_score);
        // Null scores are written back into the model as 0, so the status helper's score text
        // reads like "0-2" instead of "null-2". For example, homeScore null and awayScore 2 give
        // "0-2".
        if (this.competeColorMatchSynthesizeInfoModel.homeScore == null) {
            this.competeColorMatchSynthesizeInfoModel.homeScore = 0;
        }
        if (this.competeColorMatchSynthesizeInfoModel.awayScore == null) {
            this.competeColorMatchSynthesizeInfoModel.awayScore = 0;
        }

        // Expects competeType to be non-null, since intValue() is called on it. Football shows
        // both the third and fourth odds cells here. The odds block below can still change their
        // content.
        if (competeColorMatchSynthesizeInfoModel.competeType.intValue() == 0) {
            holder.setText(R.id.match_game_type, "足");
            holder.setVisibility(R.id.lord_three, View.VISIBLE);
            holder.setVisibility(R.id.lord_four, View.VISIBLE);
        } else if (competeColorMatchSynthesizeInfoModel.competeType.intValue() == 1) {
            holder.setText(R.id.match_game_type, "篮");
            holder.setVisibility(R.id.lord_three, View.GONE);
        }
        holder.setText(R.id.competName, competeColorMatchSynthesizeInfoModel.competitionName + " | ");
        // Stored in a field so matchBasketBallStatus can set its colour while also computing the
        // text it returns.
        matchStatus = (TextView) holder.findViewById(R.id.matchStatus);
        // When status is null, the status label, its colour and the score views are not updated
        // for this row.
        if (competeColorMatchSynthesizeInfoModel.status != null) {
            matchStatus.setText(matchBasketBallStatus(layoutPosition, competeColorMatchSynthesizeInfoModel.status.intValue()));
        }
        // The home logo is loaded only for a non-empty URL, using ic_match_item as both
        // placeholder and error image. With an empty URL the ImageView is left as it is.
        if (!TextUtils.isEmpty(competeColorMatchSynthesizeInfoModel.homeLogo))
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_match_item, competeColorMatchSynthesizeInfoModel.homeLogo, (ImageView) holder.getView(R.id.iv_match_left_logo));

        holder.setText(R.id.left_team_name, competeColorMatchSynthesizeInfoModel.homeName);
        holder.setText(R.id.right_team_name, competeColorMatchSynthesizeInfoModel.awayName);

        // The away logo follows the same rule as the home logo: it is loaded only for a non-empty
        // URL.
        if (!TextUtils.isEmpty(competeColorMatchSynthesizeInfoModel.awayLogo))
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_match_item, competeColorMatchSynthesizeInfoModel.awayLogo, (ImageView) holder.getView(R.id.iv_match_right_logo));


        // Starts empty, so when parsing is skipped, neither sport branch below passes its size
        // check and the odds cells keep their earlier content.
        List<CompeteColorMatchRequestModel2.AddsJson2> addsJson2List = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic type ArrayList of AddsJson2 at
        // runtime, so Gson can build typed elements instead of plain maps.
        Type addsJson2Type = new TypeToken<ArrayList<CompeteColorMatchRequestModel2.AddsJson2>>() {
        }.getType();
        // Parsing runs only when the raw text contains all three key names. This is a plain
        // substring test, not a JSON check, and it expects oddsJson to be non-null.
        if (competeColorMatchSynthesizeInfoModel.oddsJson.contains("oddsType") &&
                competeColorMatchSynthesizeInfoModel.oddsJson.contains("oddsValue") &&
                competeColorMatchSynthesizeInfoModel.oddsJson.contains("flagSelected")) {
            // Gson builds the list in the order of the JSON array. The cell mapping below depends
            // entirely on that order.
            addsJson2List = new Gson().fromJson(competeColorMatchSynthesizeInfoModel.oddsJson, addsJson2Type);
            JLog.i("addsJson2List==>" + addsJson2List.size());
        }


        // These four cells are looked up on every bind and are shared through fields. In football
        // they are filled positionally as entries 0 to 3.
        lord_let = (TextView) holder.findViewById(R.id.lord_let);
        lord_two = (TextView) holder.findViewById(R.id.lord_two);
        lord_three = (TextView) holder.findViewById(R.id.lord_three);
        lord_four = (TextView) holder.findViewById(R.id.lord_four);
        // Football needs more than three entries, meaning at least four. Entries 0, 1, 2 and 3
        // fill lord_let (主让), lord_two (主胜), lord_three (平) and lord_four (客胜). With fewer than
        // four entries, none of the cells is touched.
        if (competeColorMatchSynthesizeInfoModel.competeType.intValue() == 0) {
            if (addsJson2List.size() > 3) {
                // A cell is highlighted, with white text on att_checked_color, only when its
                // entry's flagSelected is 1 and showView is true. Otherwise it is reset to black
                // text on a transparent background, so a recycled holder does not keep an earlier
                // highlight.
                if (addsJson2List.get(0).getFlagSelected() == 1 && showView) {
                    lord_let.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                    lord_let.setTextColor(mContext.getResources().getColor(R.color.white));
                }else {
                    lord_let.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_let.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                // The odds value goes through StringUtil.TwoRoundByScale with scale 2 before a
                // label prefix is added. The same pattern applies to every cell below.
                lord_let.setText("主让 " + StringUtil.TwoRoundByScale(addsJson2List.get(0).getOddsValue(), 2));
                if (addsJson2List.get(1).getFlagSelected() == 1 && showView) {
                    lord_two.setTextColor(mContext.getResources().getColor(R.color.white));
                    lord_two.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                }else {
                    lord_two.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_two.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                lord_two.setText("主胜 " + StringUtil.TwoRoundByScale(addsJson2List.get(1).getOddsValue(), 2));
                if (addsJson2List.get(2).getFlagSelected() == 1&& showView) {
                    lord_three.setTextColor(mContext.getResources().getColor(R.color.white));
                    lord_three.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                }else {
                    lord_three.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_three.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                lord_three.setText("平 " + StringUtil.TwoRoundByScale(addsJson2List.get(2).getOddsValue(), 2));
                if (addsJson2List.get(3).getFlagSelected() == 1&& showView) {
                    lord_four.setTextColor(mContext.getResources().getColor(R.color.white));
                    lord_four.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                }else {
                    lord_four.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_four.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                lord_four.setText("客胜 " + StringUtil.TwoRoundByScale(addsJson2List.get(3).getOddsValue(), 2));
            }
        } else if (competeColorMatchSynthesizeInfoModel.competeType.intValue() == 1) {
            // Basketball with at least two entries: entry 0 becomes lord_let (主胜) and entry 1
            // becomes lord_two (客胜), and the last two cells are hidden.
            if (addsJson2List.size() > 1) {
                if (addsJson2List.get(0).getFlagSelected() == 1&& showView) {
                    lord_let.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                    lord_let.setTextColor(mContext.getResources().getColor(R.color.white));
                }else {
                    lord_let.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_let.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                lord_let.setText("主胜 " + StringUtil.TwoRoundByScale(addsJson2List.get(0).getOddsValue(), 2));
                if (addsJson2List.get(1).getFlagSelected() == 1 && showView) {
                    lord_two.setTextColor(mContext.getResources().getColor(R.color.white));
                    lord_two.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                }else {
                    lord_two.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_two.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                lord_two.setText("客胜 " + StringUtil.TwoRoundByScale(addsJson2List.get(1).getOddsValue(), 2));
                // These are hidden here for the two-entry case. The next block shows lord_three
                // again when a third entry exists.
                lord_three.setVisibility(View.GONE);
                lord_four.setVisibility(View.GONE);
            }
            // With three or more entries, this block runs after the previous one and overwrites
            // lord_let and lord_two. For example, with three entries and colorType 2, lord_let
            // shows 总分 from entry 1, lord_two shows 大分 from entry 0, and lord_three shows 小分 from
            // entry 2. Any other colorType gives 让分, 主胜 and 客胜 instead.
            if (addsJson2List.size() > 2) {
                // In this layout, the highlight for lord_let comes from entry 1, not entry 0,
                // matching the value it shows.
                if (addsJson2List.get(1).getFlagSelected() == 1 && showView) {
                    lord_let.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                    lord_let.setTextColor(mContext.getResources().getColor(R.color.white));
                }else {
                    lord_let.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_let.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                // This is set explicitly so the cell is visible in this layout whatever visibility
                // a recycled holder had.
                lord_let.setVisibility(View.VISIBLE);
                // Expects colorType to be non-null whenever basketball odds have three or more
                // entries.
                if (competeColorMatchSynthesizeInfoModel.colorType.intValue() == 2) {
                    lord_let.setText("总分 " + StringUtil.TwoRoundByScale(addsJson2List.get(1).getOddsValue(), 2));
                } else {
                    lord_let.setText("让分 " + StringUtil.TwoRoundByScale(addsJson2List.get(1).getOddsValue(), 2));
                }
                if (addsJson2List.get(0).getFlagSelected() == 1&& showView) {
                    lord_two.setTextColor(mContext.getResources().getColor(R.color.white));
                    lord_two.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                }else {
                    lord_two.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_two.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                if (competeColorMatchSynthesizeInfoModel.colorType.intValue() == 2) {
                    lord_two.setText("大分 " + StringUtil.TwoRoundByScale(addsJson2List.get(0).getOddsValue(), 2));
                } else {
                    lord_two.setText("主胜 " + StringUtil.TwoRoundByScale(addsJson2List.get(0).getOddsValue(), 2));
                }
                if (addsJson2List.get(2).getFlagSelected() == 1&& showView) {
                    lord_three.setTextColor(mContext.getResources().getColor(R.color.white));
                    lord_three.setBackgroundColor(mContext.getResources().getColor(R.color.att_checked_color));
                }else {
                    lord_three.setTextColor(mContext.getResources().getColor(R.color.black));
                    lord_three.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                lord_three.setVisibility(View.VISIBLE);
                if (competeColorMatchSynthesizeInfoModel.colorType.intValue() == 2) {
                    lord_three.setText("小分 " + StringUtil.TwoRoundByScale(addsJson2List.get(2).getOddsValue(), 2));
                } else {
                    lord_three.setText("客胜 " + StringUtil.TwoRoundByScale(addsJson2List.get(2).getOddsValue(), 2));
                }

                // Only three cells are used in the basketball layout, so the fourth stays hidden.
                lord_four.setVisibility(View.GONE);
            }
        }

    }


    /**
     * These fields point at views in the row currently being bound. They are reassigned on each
     * onBind, so they are only meaningful during that call.
     */
    private ImageView score_img;
    private TextView text_score;
    private TextView matchStatus, lord_let, lord_two, lord_three, lord_four;
    private RecyclerView recy;

    private LinearLayout ll_content;

    /**
     * Maps a numeric status to a label, using separate code tables for football and basketball. As
     * a side effect it sets matchStatus's colour and chooses between score_img and the "home-away"
     * score text. It reads the model field and the view fields set earlier in onBind, so it must
     * only be called from there.
     */
    private String matchBasketBallStatus(int position, int status) {
        // This default is returned unchanged, with no views touched, when competeType is neither 0
        // nor 1.
        String statusText = "未开始";
        // Football codes: 0 and 17 mean not started and show the score image. Codes 1 to 5 and 7
        // to 16 show the score text. Code 6 (cancelled) shows the image again. Any other code
        // falls back to not started.
        if (competeColorMatchSynthesizeInfoModel.competeType.intValue() == 0) {
            switch (status) {
                // Both codes share one branch: yellow colour, image shown, score hidden.
                case 0:
                case 17:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    statusText = "未开始";
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    break;
                case 1:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    statusText = "上半场";
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    break;
                case 2:
                    statusText = "中场";
                    score_img.setVisibility(View.GONE);
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    break;
                case 3:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "下半场";
                    break;
                // Codes 4, 10 and 12 all read 已结束 and use text_color instead of the live colour
                // color_e741.
                case 4:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    statusText = "已结束";
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    break;
                case 5: //中断
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "中断";
                    break;
                case 6: //"取消";
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    statusText = "取消";
                    break;
                // Codes 7, 8 and 9 all map to the overtime label.
                case 7:
                case 8:
                case 9: //加时
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "加时";
                    break;
                case 10:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "已结束";
                    break;
                case 11: //点球
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "点球大战";
                    break;
                case 12:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "已结束";
                    break;

                case 13: //"延期";
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "延期";
                    break;
                case 14: //"腰斩";
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "腰斩";
                    break;
                case 15: //"待定";
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "待定";
                    break;
                case 16: //"金球";
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "金球";
                    break;
                // Unlisted football codes are treated the same as not started.
                default:
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    statusText = "未开始";
                    break;
            }
        } else if (competeColorMatchSynthesizeInfoModel.competeType.intValue() == 1) {
            switch (status) {
                case 0:
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    statusText = "未开始";
                    break;
                case 1:
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    statusText = "第一节";
                    break;
                case 2:
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "第一节完";
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    break;
                case 3:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "第二节";
                    break;
                case 4:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "第二节完";
                    break;
                case 5:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "第三节";
                    break;
                case 6:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "第三节完";
                    break;
                case 7:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "第四节";
                    break;
                case 8:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "第四节完";
                    break;
                // Code 9 ends the game with the final score kept visible and the text_color
                // colour.
                case 9:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "已结束";
                    break;
                case 10:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "加时";
                    break;
                case 11:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "已结束";
                    break;

                // Unlike football's interrupted code, this basketball code uses text_color rather
                // than color_e741.
                case 12:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    score_img.setVisibility(View.GONE);
                    text_score.setVisibility(View.VISIBLE);
                    text_score.setText(competeColorMatchSynthesizeInfoModel.homeScore + "-" + competeColorMatchSynthesizeInfoModel.awayScore);
                    statusText = "中断";
                    break;
                // From here to code 16, the score text is hidden and the image is shown, even
                // though the game may have had a score.
                case 13:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    statusText = "取消";
                    break;
                case 14:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    statusText = "延期";
                    break;
                case 15:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    statusText = "腰斩";
                    break;
                case 16:
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_e741));
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    statusText = "待定";
                    break;
                // Unlisted basketball codes are treated the same as not started.
                default:
                    score_img.setVisibility(View.VISIBLE);
                    text_score.setVisibility(View.GONE);
                    matchStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff_yellow));
                    statusText = "未开始";
                    break;
            }
        }
        // The caller sets this text on matchStatus, whose colour was already set above.
        return statusText;
    }

    /**
     * Starts false, so until showOtherView(true) is called, the odds list and the hongdan view are
     * hidden and no odds cell is highlighted.
     */
    private boolean showView = false;

    /**
     * Stores the flag and rebinds every row, so visibility and highlighting update across the
     * whole list at once rather than only for rows bound later.
     */
    public void showOtherView(boolean ishow) {
        this.showView = ishow;
        notifyDataSetChanged();

    }
    /**
     * Rebuilds the current row's odds list from scratch: it clears the container, then inflates
     * one adapter_oddlist_view row for each OddsListModel, in list order. It expects a non-null
     * list and relies on ll_oddList having been set by onBind.
     */
    private void addOddData(List<OddsListModel> oddsListModels) {
        // Clearing first matters because holders are reused. Without it, each rebind would append
        // another copy of the rows.
        if (ll_oddList != null) {
            ll_oddList.removeAllViews();
        }

        for (int i = 0; i < oddsListModels.size(); i++) {
            OddsListModel oddsListModel = oddsListModels.get(i);
            // Each row is inflated without a parent and attached to ll_oddList at the end of the
            // loop body.
            LinearLayout row_view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_oddlist_view, null);

            TextView companyName = (TextView) row_view.findViewById(R.id.companyName);
            TextView oneV = (TextView) row_view.findViewById(R.id.oneV);
            TextView twoV = (TextView) row_view.findViewById(R.id.twoV);
            TextView threeV = (TextView) row_view.findViewById(R.id.threeV);
            TextView fourV = (TextView) row_view.findViewById(R.id.fourV);
            TextView fiveV = (TextView) row_view.findViewById(R.id.fiveV);
            TextView sixV = (TextView) row_view.findViewById(R.id.sixV);
            // With a null company name, the text from the layout is kept.
            if (oddsListModel.companyName != null) {
                companyName.setText(oddsListModel.companyName + "");
            }
            // The first three value cells show dataArray indices 3, 4 and 5. Each cell is set only
            // when that index exists and holds a non-null value. For example, a four-element array
            // fills oneV from index 3 and leaves twoV and threeV as they were inflated.
            if (oddsListModel.dataArray.size() > 3 && oddsListModel.dataArray.get(3) != null) {
                oneV.setText(StringUtil.TwoRoundByScale(oddsListModel.dataArray.get(3).doubleValue(), 2));
            }
            if (oddsListModel.dataArray.size() > 4 && oddsListModel.dataArray.get(4) != null) {
                twoV.setText(StringUtil.TwoRoundByScale(oddsListModel.dataArray.get(4).doubleValue(), 2));
            }
            if (oddsListModel.dataArray.size() > 5 && oddsListModel.dataArray.get(5) != null) {
                threeV.setText(StringUtil.TwoRoundByScale(oddsListModel.dataArray.get(5).doubleValue(), 2));
            }
            // The last three value cells show dataArray indices 0, 1 and 2, so the display order
            // differs from the array order.
            if (oddsListModel.dataArray.size() > 0 && oddsListModel.dataArray.get(0) != null) {
                fourV.setText(StringUtil.TwoRoundByScale(oddsListModel.dataArray.get(0).doubleValue(), 2));
            }
            if (oddsListModel.dataArray.size() > 1 && oddsListModel.dataArray.get(1) != null) {
                fiveV.setText(StringUtil.TwoRoundByScale(oddsListModel.dataArray.get(1).doubleValue(), 2));
            }
            if (oddsListModel.dataArray.size() > 2 && oddsListModel.dataArray.get(2) != null) {
                sixV.setText(StringUtil.TwoRoundByScale(oddsListModel.dataArray.get(2).doubleValue(), 2));
            }
            // Rows are added in the same order as oddsListModels.
            ll_oddList.addView(row_view);
        }
    }

}
