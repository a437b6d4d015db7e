/*
 * Binds Teams ranking rows showing position, team name, score and logo. The team name opens
 * BasketballTeamDetailsActivity with the team id, ballType "basketball" and the competition id set
 * on the adapter.
 */
package com.oblatec.ysty.adapter.datas.basketball;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class BasketBallTeamAdapter extends SuperAdapter<Teams> {
    /**
     * Read at tap time as the columnId extra; stays null until setCompetitionId is called.
     */
    Integer competitionId;
    /**
     * Overwritten with each bound item; the click listener uses its own captured item, not this
     * field.
     */
    private Teams item;

    public BasketBallTeamAdapter(Context context, List<Teams> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }

    public Integer getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Teams item) {
        this.item = item;
        // The rank text is the layoutPosition given by the adapter, not a field of the Teams item.
        holder.setText(R.id.tv_ranking, layoutPosition + "");
        holder.setText(R.id.iv_teamname, item.teamName == null ? "" : item.teamName);
        holder.setText(R.id.iv_data, item.score == null ? "" : item.score + "");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                StrUtils.getTrueHttp(item.teamPhoto, "http://api.sports-live.example/yys-api/uploadFiles/uploadImgs"),
                (ImageView) holder.findViewById(R.id.iv_teamlogo));

        // A new listener is set on each bind, replacing any left on a recycled view, so a tap
        // always uses the item bound last.
        holder.findViewById(R.id.iv_teamname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int teamId = item.teamId;
                Intent intent = new Intent();
                intent.putExtra("teamId", teamId);
                intent.putExtra("ballType", "basketball");
                intent.putExtra("columnId", getCompetitionId());
                intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                getContext().startActivity(intent);
            }
        });
    }
}
