/*
 * Renders a football standings table. Each Ranking becomes a row with rank, team logo and name,
 * games played, win/tie/fail counts, goals for and against, goal difference and winScore. Every
 * numeric field is treated as 0 when null, so the text never reads "null".
 */
package com.oblatec.ysty.adapter.datas.football;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.data.Ranking;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class FootBallRankingsAdapter extends SuperAdapter<Ranking> {

    public FootBallRankingsAdapter(Context context, List<Ranking> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Ranking item) {
        ((TextView) holder.findViewById(R.id.tv_ranking)).setText((layoutPosition) + "");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, StrUtils.getTrueHttp(item.photo, "http://api.images.example/yys-api/uploadFiles/uploadImgs"),
                (ImageView) holder.findViewById(R.id.iv_logo));

        holder.setText(R.id.tv_team_name, item.teamName == null ? "" : item.teamName);


        // A null total shows as "0".
        holder.setText(R.id.tv_screenings, (item.total == null ? 0 : item.total) + "");

        // For example, win 3, tie 1 and fail 2 give "3/1/2".
        Integer win=item.win == null ? 0 : item.win;
        Integer tie=item.tie == null ? 0 : item.tie;
        Integer fail=item.fail == null ? 0 : item.fail;

        Integer goal=item.goal == null ? 0 : item.goal;
        Integer lose=item.lose == null ? 0 : item.lose;

        holder.setText(R.id.tv_alldata, win+"/"+tie+"/"+fail);
        holder.setText(R.id.tv_gainloss, goal + "/" + lose );
        // Goal difference is computed here, not read from the item: goal 12 and lose 5 show "7",
        // and goal 2 and lose 6 show "-4".
        holder.setText(R.id.tv_win, (goal  - lose) + "");



        // A null winScore shows as "0".
        holder.setText(R.id.tv_score, (item.winScore == null ? 0 : item.winScore) +"");


    }

}
