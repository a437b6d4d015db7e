/*
 * Binds each match row of a list: its date, competition name and team names, plus a panel of odds
 * lines for one odds group, chosen with a radio group. Rows with competitionType 1 show the radio
 * buttons, while competitionType 0 shows the linear_football block instead. In both cases
 * updateDate inflates one line per MatchOddInfoModel and rebuilds that row's AddsJson list in the
 * parallel request-model list. Taps on the radio group, the expand arrow or an odds cell change
 * shared state (flagType, the item's checkType and checkPosition) and then mostly call
 * onBindViewHolder again, letting the rebind redraw the row. Cell taps then mark the chosen odd
 * through updateAddsJsonState, and changes are pushed to the hosting PublicRecommendGuessActivity,
 * which the context must be for the casts to succeed.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.person.PublicRecommendGuessActivity;
import com.oblatec.ysty.modle.bean.AddsJson;
import com.oblatec.ysty.modle.bean.CompeteColorMatchOddInfoModel;
import com.oblatec.ysty.modle.bean.CompeteColorMatchRequestModel;
import com.oblatec.ysty.modle.bean.GuessMatchItemBean;
import com.oblatec.ysty.modle.bean.MatchOddInfoModel;
import com.oblatec.ysty.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Most view fields below are reassigned on every bind, so they point at the views of the row bound
 * last; the listeners work through the captured holder and final locals instead.
 */
public class PublicRecommentGuessAdapter extends SuperAdapter<GuessMatchItemBean> {
    private Context context;
    private List<GuessMatchItemBean> items;
    /**
     * The row passed to the latest onBind; updateDate and updateAddsJsonState read its
     * competitionType, so they act on the type of that row.
     */
    private GuessMatchItemBean item;
    /**
     * The odds lines container of the row being bound; updateDate empties and refills it.
     */
    private LinearLayout ll_basketball_list;
    private LinearLayout linear_football;

    private List<CompeteColorMatchOddInfoModel> colorSpResultModelList = new ArrayList<>();
    /**
     * Reused as the loop variable while onBind walks a row's odds groups.
     */
    private CompeteColorMatchOddInfoModel competeColorMatchOddInfoModel = new CompeteColorMatchOddInfoModel();
    /**
     * Replaced by the constructor's list; indexed by layout position in updateDate and
     * updateAddsJsonState, and searched by matchId in the radio listener.
     */
    private List<CompeteColorMatchRequestModel> mCompeteColorMatchRequestModels = new ArrayList<>();

    private TextView basket_one;
    private TextView basket_two;
    private TextView basket_three;
    private RadioButton clickOne;
    private RadioButton clickThree;
    private RadioButton clickTwo;
    private RadioGroup rg_basketBallTitle;
    /**
     * Which odds group, by flagWinFlatNegative 0, 1 or 2, onBind draws; it is one field for the
     * whole adapter, so a choice made on one row also steers rows bound after it.
     */
    private int flagType = 0;

    /**
     * Keeps the caller's request list object itself, so setColorType and AddsJson edits made here
     * are seen by whoever holds that list; it needs an entry at every position of items.
     */
    public PublicRecommentGuessAdapter(Context context, List<GuessMatchItemBean> items, int layoutResId, List<CompeteColorMatchRequestModel> competeColorMatchRequestModels) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
        this.mCompeteColorMatchRequestModels = competeColorMatchRequestModels;
    }

    @Override
    public void onBind(final SuperViewHolder holder, final int viewType, final int layoutPosition, final GuessMatchItemBean item) {
        // Stored so the helpers below, which take no item argument, can read the competition type.
        this.item = item;
        // Snapshot of flagType, written back after the odds loop so the switch made in the
        // hasOne/hasTwo branch lasts only for this bind; a listener that sets flagType before
        // rebinding is snapshotted too, so its choice survives.
        final int boundFlagType = flagType;

        basket_one = (TextView) holder.findViewById(R.id.basket_one);
        basket_two = (TextView) holder.findViewById(R.id.basket_two);
        basket_three = (TextView) holder.findViewById(R.id.basket_three);
        // Header labels follow the row's checkType: 0 and 1 give the same 主胜/客胜 pair and 2 gives
        // the 大分/小分 pair; any other value leaves the recycled views' previous texts.
        if (items.get(layoutPosition).checkType == 0) {
            basket_one.setText("主胜");
            basket_two.setText("");
            basket_three.setText("客胜");
        } else if (items.get(layoutPosition).checkType == 1) {
            basket_one.setText("主胜");
            basket_two.setText("");
            basket_three.setText("客胜");
        } else if (items.get(layoutPosition).checkType == 2) {
            basket_one.setText("大分");
            basket_two.setText("");
            basket_three.setText("小分");
        }
        //判断是否竞彩盘 0是足球1篮球
        if (this.item.competitionType == 0) {
            // Type 0 hides the radio group and shows the linear_football block; type 1 does the
            // reverse.
            holder.setVisibility(R.id.rg_basketBallTitle, View.GONE);
            holder.setVisibility(R.id.linear_football, View.VISIBLE);
            holder.setVisibility(R.id.linear_basketball, View.GONE);
        } else if (this.item.competitionType == 1) {
            holder.setVisibility(R.id.rg_basketBallTitle, View.VISIBLE);
            holder.setVisibility(R.id.linear_football, View.GONE);
            holder.setVisibility(R.id.linear_basketball, View.VISIBLE);
            // Three groups fill all three buttons; with two groups the middle button is hidden and
            // the outer two are labelled after the groups present.
            if (this.item.competeColorMatchOddInfoModels.size() == 3) {
                holder.setText(R.id.clickOne, "强弱");
                holder.setText(R.id.clickTwo, "让分");
                holder.setText(R.id.clickThree, "总分");
                holder.setVisibility(R.id.clickTwo, View.VISIBLE);
            }
            else if (this.item.competeColorMatchOddInfoModels.size() == 2) {
                boolean hasZero = false;
                boolean hasOne = false;
                boolean hasTwo = false;
                // Records which flagWinFlatNegative values the two groups carry.
                for (int i = 0; i < this.item.competeColorMatchOddInfoModels.size(); i++) {
                    if (this.item.competeColorMatchOddInfoModels.get(i).flagWinFlatNegative == 0) {
                        hasZero = true;
                    } else if (this.item.competeColorMatchOddInfoModels.get(i).flagWinFlatNegative == 1) {
                        hasOne = true;
                    } else if (this.item.competeColorMatchOddInfoModels.get(i).flagWinFlatNegative == 2) {
                        hasTwo = true;
                    }
                }

                if (hasZero && hasOne) {
                    holder.setText(R.id.clickOne, "强弱");
                    holder.setText(R.id.clickThree, "让分");
                } else if (hasZero && hasTwo) {
                    holder.setText(R.id.clickOne, "强弱");
                    holder.setText(R.id.clickThree, "总分");
                } else if (hasOne && hasTwo) {
                    // With no group 0 present, the default flagType 0 would match nothing in the
                    // loop below, so this bind draws group 1 instead; the snapshot puts 0 back
                    // afterwards.
                    if (flagType == 0) {
                        flagType = 1;
                    }
                    holder.setText(R.id.clickOne, "让分");
                    holder.setText(R.id.clickThree, "总分");
                }else {
                    holder.setText(R.id.clickOne, "强弱");
                    holder.setText(R.id.clickThree, "让分");
                }
                holder.setVisibility(R.id.clickTwo, View.GONE);
            } else {
                holder.setVisibility(R.id.clickTwo, View.VISIBLE);
            }
        }
        clickOne = (RadioButton) holder.findViewById(R.id.clickOne);
        clickTwo = (RadioButton) holder.findViewById(R.id.clickTwo);
        clickThree = (RadioButton) holder.findViewById(R.id.clickThree);

        colorSpResultModelList.clear();
        colorSpResultModelList.addAll(this.item.competeColorMatchOddInfoModels);

        ll_basketball_list = (LinearLayout) holder.findViewById(R.id.ll_basketball_list);
        // Cleared up front so a recycled row does not keep odds lines from its previous bind when
        // no group matches flagType.
        ll_basketball_list.removeAllViews();

        //需要这几个  强弱：0、让分：1、总分：2
        for (int i = 0; i < items.get(layoutPosition).competeColorMatchOddInfoModels.size(); i++) {

            // Each group's id is overwritten with its index in the list.
            competeColorMatchOddInfoModel = items.get(layoutPosition).competeColorMatchOddInfoModels.get(i);
            competeColorMatchOddInfoModel.id=i;
            // Only the group whose flag equals flagType is drawn, but every group renames its
            // button with flagWinFlatNegativeName, and those texts are what onCheckedChanged
            // compares later. Example: groups with flags 0 and 2 under flagType 2 draw the second
            // group and label clickOne and clickThree with the two names.
            if (competeColorMatchOddInfoModel.flagWinFlatNegative == 0) {
                if (flagType == 0) {
                    ll_basketball_list.removeAllViews();
                    updateDate(competeColorMatchOddInfoModel, holder, layoutPosition);
                }
                clickOne.setText("" + competeColorMatchOddInfoModel.flagWinFlatNegativeName);
            } else if (competeColorMatchOddInfoModel.flagWinFlatNegative == 1) {
                if (flagType == 1) {
                    ll_basketball_list.removeAllViews();
                    updateDate(competeColorMatchOddInfoModel, holder, layoutPosition);
                }
                clickTwo.setText("" + competeColorMatchOddInfoModel.flagWinFlatNegativeName);
            } else if (competeColorMatchOddInfoModel.flagWinFlatNegative == 2) {
                if (flagType == 2) {
                    ll_basketball_list.removeAllViews();
                    updateDate(competeColorMatchOddInfoModel, holder, layoutPosition);
                }
                clickThree.setText("" + competeColorMatchOddInfoModel.flagWinFlatNegativeName);
            }
            ((PublicRecommendGuessActivity) context).updateCompeteColorMatchRequestModel(mCompeteColorMatchRequestModels.get(layoutPosition));
        }
        flagType = boundFlagType;

        rg_basketBallTitle = (RadioGroup) holder.findViewById(R.id.rg_basketBallTitle);
        final ImageView showViewBtn = (ImageView) holder.findViewById(R.id.showViewBtn);
        // Tags carry the bound position to the click listeners below.
        showViewBtn.setTag(layoutPosition);
        LinearLayout layout = (LinearLayout) holder.findViewById(R.id.lin);
        final LinearLayout lin_basketball = (LinearLayout) holder.findViewById(R.id.lin_basketball);
        lin_basketball.setTag(layoutPosition);

        // Tapping the row header toggles the odds panel: collapsing only turns the arrow back and
        // hides the panel, while expanding resets flagType to 0, turns the arrow 90 degrees about
        // its centre and rebinds so group 0 is drawn.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is the tag written by the latest bind of this holder.
                int pos = (int) showViewBtn.getTag();
                if (lin_basketball.getVisibility() == View.VISIBLE) {
                    showViewBtn.setPivotX(showViewBtn.getWidth() / 2);
                    showViewBtn.setPivotY(showViewBtn.getHeight() / 2);
                    showViewBtn.setRotation(0);

                    lin_basketball.setVisibility(View.GONE);
                } else {
                    flagType = 0;
                    showViewBtn.setPivotX(showViewBtn.getWidth() / 2);
                    showViewBtn.setPivotY(showViewBtn.getHeight() / 2);
                    showViewBtn.setRotation(90);
                    lin_basketball.setVisibility(View.VISIBLE);
                    onBindViewHolder(holder, pos);
                }
            }
        });
        // Same toggle as the header listener, bound to the arrow itself.
        holder.setOnClickListener(R.id.showViewBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) showViewBtn.getTag();
                if (lin_basketball.getVisibility() == View.VISIBLE) {
                    showViewBtn.setPivotX(showViewBtn.getWidth() / 2);
                    showViewBtn.setPivotY(showViewBtn.getHeight() / 2);
                    showViewBtn.setRotation(0);

                    lin_basketball.setVisibility(View.GONE);
                } else {
                    flagType = 0;
                    showViewBtn.setPivotX(showViewBtn.getWidth() / 2);
                    showViewBtn.setPivotY(showViewBtn.getHeight() / 2);
                    showViewBtn.setRotation(90);
                    lin_basketball.setVisibility(View.VISIBLE);
                    onBindViewHolder(holder, pos);
                }
            }
        });

        rg_basketBallTitle.setTag(layoutPosition);
        // Picks the group from the checked button's current text rather than its id, because one
        // button carries different labels depending on which groups exist. Each case rebinds,
        // resets the row's checkPosition to -1, stores the colour type on the request model found
        // by matchId, notifies the activity and rebinds once more.
        rg_basketBallTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int row = (int) group.getTag();
                switch (checkedId) {
                    case R.id.clickOne:
                        if (((RadioButton) holder.findViewById(R.id.clickOne)).getText().equals("强弱")) {
                            flagType = 0;
                            onBindViewHolder(holder, row);
                        } else if (((RadioButton) holder.findViewById(R.id.clickOne)).getText().equals("让分")) {
                            flagType = 1;
                            onBindViewHolder(holder, row);
                        } else if (((RadioButton) holder.findViewById(R.id.clickOne)).getText().equals("总分")) {
                            flagType = 2;
                            onBindViewHolder(holder, row);
                        }
                        //先修改checkPosition
                        items.get(row).checkType = 0;
                        // Clearing checkPosition drops an odd picked under the old group, since
                        // cell ids restart from zero for each group.
                        items.get(row).checkPosition = -1;
                        int matchId0 = items.get(row).matchId;
                        // When no request model has this matchId, the activity is not notified and
                        // the second rebind is skipped.
                        if (getIndexByMatchid(matchId0) != -1) {
                            mCompeteColorMatchRequestModels.get(getIndexByMatchid(matchId0)).setColorType(0);
                            ((PublicRecommendGuessActivity) context).updateCompeteColorMatchRequestModel(mCompeteColorMatchRequestModels.get(getIndexByMatchid(matchId0)));
                            //再刷新
                            onBindViewHolder(holder, row);
                        }

                        break;
                    case R.id.clickTwo:
                        if (((RadioButton) holder.findViewById(R.id.clickTwo)).getText().equals("强弱")) {
                            flagType = 0;
                            onBindViewHolder(holder, row);
                        } else if (((RadioButton) holder.findViewById(R.id.clickTwo)).getText().equals("让分")) {
                            flagType = 1;
                            onBindViewHolder(holder, row);
                        } else if (((RadioButton) holder.findViewById(R.id.clickTwo)).getText().equals("总分")) {
                            flagType = 2;
                            onBindViewHolder(holder, row);
                        }
                        //先修改checkPosition
                        items.get(row).checkType = 1;
                        items.get(row).checkPosition = -1;
                        int matchId1 = items.get(row).matchId;
                        if (getIndexByMatchid(matchId1) != -1) {
                            // Button two stores colour type 1 whatever its label reads.
                            mCompeteColorMatchRequestModels.get(getIndexByMatchid(matchId1)).setColorType(1);
                            ((PublicRecommendGuessActivity) context).updateCompeteColorMatchRequestModel(mCompeteColorMatchRequestModels.get(getIndexByMatchid(matchId1)));
                            //再刷新
                            onBindViewHolder(holder, row);
                        }

                        break;
                    case R.id.clickThree:
                        if (((RadioButton) holder.findViewById(R.id.clickThree)).getText().equals("强弱")) {
                            flagType = 0;
                            onBindViewHolder(holder, row);
                        } else if (((RadioButton) holder.findViewById(R.id.clickThree)).getText().equals("让分")) {
                            flagType = 1;
                            onBindViewHolder(holder, row);
                        } else if (((RadioButton) holder.findViewById(R.id.clickThree)).getText().equals("总分")) {
                            flagType = 2;
                            onBindViewHolder(holder, row);
                        }
                        //先修改checkPosition
                        items.get(row).checkPosition = -1;
                        // Button three stores the flagType just chosen from its label, so 总分 gives
                        // 2 and 让分 gives 1; an unmatched label leaves flagType at its earlier
                        // value.
                        items.get(row).checkType = flagType;
                        int matchId2 = items.get(row).matchId;
                        if (getIndexByMatchid(matchId2) != -1) {
                            mCompeteColorMatchRequestModels.get(getIndexByMatchid(matchId2)).setColorType(flagType);
                            ((PublicRecommendGuessActivity) context).updateCompeteColorMatchRequestModel(mCompeteColorMatchRequestModels.get(getIndexByMatchid(matchId2)));
                            //再刷新
                            onBindViewHolder(holder, row);
                        }

                        break;
                    default:
                        break;
                }
            }
        });


        // Weekday and full date both come from item.date, the second with the pattern yyyy-MM-dd
        // HH:mm.
        holder.setText(R.id.time, "" + DateUtils.getWeek(this.item.date));
        holder.setText(R.id.name, this.item.competitionName);
        holder.setText(R.id.teams_name, "" + this.item.ascoreName + "  VS  " + this.item.bscoreName);
        holder.setText(R.id.match_time, "" + DateUtils.formatData(this.item.date, "yyyy-MM-dd HH:mm"));
    }

    /**
     * Clears the selected state of every cell in each odds line of this holder, then selects the
     * tapped cell, so at most one cell looks selected until the rebind redraws the panel.
     */
    private void selectChangeStatus(View view, SuperViewHolder holder) {
        LinearLayout llBasketballGridView = (LinearLayout) holder.findViewById(R.id.ll_basketball_list);
        for (int i = 0; i < llBasketballGridView.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) llBasketballGridView.getChildAt(i).findViewById(R.id.rg_check_score);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                linearLayout.getChildAt(j).setSelected(false);
            }
        }
        view.setSelected(true);
    }

    /**
     * Rebuilds the odds lines for one group and, in the same pass, the row's AddsJson list, which
     * is emptied first so it holds only the entries of the group now shown. A cell id is the line
     * index times the ids per line plus its slot: four per line for type 0, three for type 1.
     * Example: the third line (j = 2) of a type 0 row gets ids 8 to 11, the second line (j = 1) of
     * a type 1 row gets 3 to 5.
     */
    private void updateDate(CompeteColorMatchOddInfoModel competeColorMatchOddInfoModel, SuperViewHolder holder, int layoutPosition) {
        ll_basketball_list.removeAllViews();
        mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().clear();
        for (int j = 0; j < competeColorMatchOddInfoModel.matchOddInfoModelList.size(); j++) {
            // Inflated without a parent and added to ll_basketball_list at the end of the
            // iteration.
            View basketballHead = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_football, null);
            LinearLayout linearLayout = (LinearLayout) basketballHead.findViewById(R.id.rg_check_score);

            TextView one = (TextView) linearLayout.findViewById(R.id.one);
            TextView two = (TextView) linearLayout.findViewById(R.id.two);
            TextView three = (TextView) linearLayout.findViewById(R.id.three);
            TextView title_name = (TextView) basketballHead.findViewById(R.id.title_name);

            MatchOddInfoModel matchOddInfoModel = competeColorMatchOddInfoModel.matchOddInfoModelList.get(j);

            //竞彩足球有三个
            if (item.competitionType == 0) {
                // Type 0 shows the concede value in the line title, rounded to two places through
                // StringUtil.
                title_name.setText("竞(" + StringUtil.TwoRoundByScale(matchOddInfoModel.concedePoints.doubleValue(), 2) + ")");
                //设置让分odd，这里有正负
                AddsJson addsJsonRan=new AddsJson();
                // Each type 0 line adds its concede entry in slot 0; no cell carries that id as
                // its tag.
                addsJsonRan.setOddsType(0);
                addsJsonRan.setAddsJsonId(j*4+0);
                addsJsonRan.setOddsValue(matchOddInfoModel.concedePoints.doubleValue());
                addsJsonRan.setFlagSelected(0);
                mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().add(addsJsonRan);

                // A cell is filled only when its value is present; a missing value leaves the cell
                // untouched and adds no entry.
                if (matchOddInfoModel.homeWin != null) {
                    //主胜odd
                    one.setText("" + StringUtil.TwoRoundByScale(matchOddInfoModel.homeWin.doubleValue(), 2));
                    AddsJson addsJsonHomeWin=new AddsJson();
                    addsJsonHomeWin.setOddsType(1);
                    addsJsonHomeWin.setAddsJsonId(j*4+1);
                    addsJsonHomeWin.setOddsValue(matchOddInfoModel.homeWin.doubleValue());
                    addsJsonHomeWin.setFlagSelected(0);
                    mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().add(addsJsonHomeWin);
                    // The tag is the entry id that the click listener saves as checkPosition.
                    one.setTag(j*4+1);
                    // Selection is restored from the row's checkPosition, since the cells are new
                    // views on every bind.
                    if (items.get(layoutPosition).checkPosition == addsJsonHomeWin.getAddsJsonId()) {
                        one.setSelected(true);
                    } else {
                        one.setSelected(false);
                    }
                }

                if (matchOddInfoModel.draw != null) {
                    //平odd
                    two.setText("" + StringUtil.TwoRoundByScale(matchOddInfoModel.draw.doubleValue(), 2));
                    AddsJson addsJsonDraw=new AddsJson();
                    addsJsonDraw.setOddsType(2);
                    addsJsonDraw.setAddsJsonId(j*4+2);
                    addsJsonDraw.setOddsValue(matchOddInfoModel.draw.doubleValue());
                    addsJsonDraw.setFlagSelected(0);
                    mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().add(addsJsonDraw);
                    two.setTag(j*4+2);
                    if (items.get(layoutPosition).checkPosition == addsJsonDraw.getAddsJsonId()) {
                        two.setSelected(true);
                    } else {
                        two.setSelected(false);
                    }
                }

                if (matchOddInfoModel.awayWin != null) {
                    //客胜odd
                    three.setText("" + StringUtil.TwoRoundByScale(matchOddInfoModel.awayWin.doubleValue(), 2));
                    AddsJson addsJsonAwayWin=new AddsJson();
                    addsJsonAwayWin.setOddsType(3);
                    addsJsonAwayWin.setAddsJsonId(j*4+3);
                    addsJsonAwayWin.setOddsValue(matchOddInfoModel.awayWin.doubleValue());
                    addsJsonAwayWin.setFlagSelected(0);
                    mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().add(addsJsonAwayWin);
                    three.setTag(j*4+3);
                    if (items.get(layoutPosition).checkPosition == addsJsonAwayWin.getAddsJsonId()) {
                        three.setSelected(true);
                    } else {
                        three.setSelected(false);
                    }
                }

            } else if (item.competitionType == 1) {
                //主胜odd
                if (matchOddInfoModel.homeWin != null) {
                    one.setText("" + StringUtil.TwoRoundByScale(matchOddInfoModel.homeWin.doubleValue(), 2));
                    AddsJson addsJsonHomeWin=new AddsJson();
                    addsJsonHomeWin.setOddsType(1);
                    addsJsonHomeWin.setAddsJsonId(j*3+0);
                    addsJsonHomeWin.setOddsValue(matchOddInfoModel.homeWin.doubleValue());
                    addsJsonHomeWin.setFlagSelected(0);
                    mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().add(addsJsonHomeWin);
                    one.setTag(j*3+0);
                    if (items.get(layoutPosition).checkPosition == addsJsonHomeWin.getAddsJsonId()) {
                        one.setSelected(true);
                    } else {
                        one.setSelected(false);
                    }
                }
                //让分odd
                if (matchOddInfoModel.concedePoints != null) {
                    two.setText("" + StringUtil.TwoRoundByScale(matchOddInfoModel.concedePoints.doubleValue(), 2));
                    AddsJson addsJsonPoints=new AddsJson();
                    addsJsonPoints.setOddsType(2);
                    addsJsonPoints.setAddsJsonId(j*3+1);
                    addsJsonPoints.setOddsValue(matchOddInfoModel.concedePoints.doubleValue());
                    addsJsonPoints.setFlagSelected(0);
                    // The concede entry of a type 1 line joins the AddsJson list only while
                    // flagType is not 0, so under group 0 updateAddsJsonState finds no entry for
                    // its id.
                    if (flagType != 0) {
                        mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().add(addsJsonPoints);
                    }
                    two.setTag(j*3+1);
                    if (items.get(layoutPosition).checkPosition == addsJsonPoints.getAddsJsonId()) {
                        two.setBackgroundResource(R.drawable.shape_gray_line1);
                    } else {
                        two.setBackgroundResource(R.drawable.shape_gray_line1);
                    }

                }
                //客胜odd
                if (matchOddInfoModel.awayWin != null) {
                    three.setText("" + StringUtil.TwoRoundByScale(matchOddInfoModel.awayWin.doubleValue(), 2));
                    AddsJson addsJsonAwayWin=new AddsJson();
                    addsJsonAwayWin.setOddsType(3);
                    addsJsonAwayWin.setAddsJsonId(j*3+2);
                    addsJsonAwayWin.setOddsValue(matchOddInfoModel.awayWin.doubleValue());
                    addsJsonAwayWin.setFlagSelected(0);
                    mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().add(addsJsonAwayWin);
                    three.setTag(j*3+2);
                    if (items.get(layoutPosition).checkPosition ==addsJsonAwayWin.getAddsJsonId()) {
                        three.setSelected(true);
                    } else {
                        three.setSelected(false);
                    }
                }
            }
            //在linearlayout上面标注点击的是哪行赔率
            linearLayout.setTag(competeColorMatchOddInfoModel);
            // A tap first updates the selected look, then saves the cell id as checkPosition and
            // rebinds; updateAddsJsonState has to run after the rebind because the rebind rebuilds
            // the AddsJson list with every flag at 0.
            one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectChangeStatus(view, holder);
                    int addsJsonId = (int) view.getTag();
                    //先修改checkPosition
                    items.get(layoutPosition).checkPosition = addsJsonId;
                    //再刷新
                    onBindViewHolder(holder, layoutPosition);
                    updateAddsJsonState(layoutPosition, addsJsonId);

                }
            });
            // Same handling as the first cell.
            two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectChangeStatus(view, holder);
                    int addsJsonId = (int) view.getTag();
                    //先修改checkPosition
                    items.get(layoutPosition).checkPosition = addsJsonId;
                    //再刷新
                    onBindViewHolder(holder, layoutPosition);
                    updateAddsJsonState(layoutPosition, addsJsonId);
                }
            });
            three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectChangeStatus(view, holder);
                    int addsJsonId = (int) view.getTag();
                    //先修改checkPosition
                    items.get(layoutPosition).checkPosition = addsJsonId;
                    //再刷新
                    onBindViewHolder(holder, layoutPosition);
                    updateAddsJsonState(layoutPosition, addsJsonId);
                }
            });
            // Middle cell visibility follows checkType, hidden for 0, but type 0 rows override
            // this just below and show it.
            if (items.get(layoutPosition).checkType == 0) {
                two.setVisibility(View.GONE);
            } else if (items.get(layoutPosition).checkType == 1) {
                two.setVisibility(View.VISIBLE);
            } else if (items.get(layoutPosition).checkType == 2) {
                two.setVisibility(View.VISIBLE);
            }
            if (item.competitionType == 0) {
                title_name.setVisibility(View.VISIBLE);
                two.setVisibility(View.VISIBLE);
            } else if (item.competitionType == 1) {
                title_name.setVisibility(View.GONE);
            }
            ll_basketball_list.addView(basketballHead);
        }
    }

    /**
     * Linear search returning the index of the first request model with this matchId, or -1 when
     * none matches; duplicates resolve to the first.
     */
    private int getIndexByMatchid(int matchId0) {
        for (int i = 0; i < mCompeteColorMatchRequestModels.size(); i++) {
            if (mCompeteColorMatchRequestModels.get(i).getMatchId() == matchId0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns the cell id back into its line index by dividing by the ids per line: id 9 of a type 0
     * row gives 9 / 4 = 2, id 4 of a type 1 row gives 4 / 3 = 1, and other types leave -1. It then
     * clears every flag of the row's AddsJson list, sets flagSelected 1 on the first entry with
     * that id (none if no entry has it) and passes the model and index to the activity.
     */
    private void updateAddsJsonState(int layoutPosition,int addsJsonId){
        int colorSpIndex=-1;
        //根据AddsJsonId判断是哪个competeColorMatchOddsType
        if(item.competitionType==0){
             colorSpIndex=addsJsonId/4;
        }
        else if(item.competitionType==1){
            colorSpIndex=addsJsonId/3;
        }
        //初始化
        for(int i=0;i<mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().size();i++){
            mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().get(i).setFlagSelected(0);
        }
        for (int i=0;i<mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().size();i++){
            if(mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().get(i).getAddsJsonId()==addsJsonId){
                mCompeteColorMatchRequestModels.get(layoutPosition).getOddsJson().get(i).setFlagSelected(1);
                break;
            }
        }
        ((PublicRecommendGuessActivity) context).updateCompeteColorMatchRequestModel(mCompeteColorMatchRequestModels.get(layoutPosition),colorSpIndex);
    }
}
