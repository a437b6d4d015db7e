/*
 * Binds TeamPlayer score-ranking rows, each showing the layout position as rank, player and team
 * names, score, and player and team images. Tapping the player name opens PlayerDetailsActivity
 * and tapping the team name opens BasketballTeamDetailsActivity. Both carry ballType "basketball"
 * and the competition id. That id is held on the adapter and read when a row is tapped, so
 * setCompetitionId must be called before any tap for the extra to be non-null.
 */
package com.oblatec.ysty.adapter.datas.basketball;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.activity.datas.PlayerDetailsActivity;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class BasketBallScoreRankingAdapter extends SuperAdapter<TeamPlayer> {

    /**
     * Boxed, so it stays null until setCompetitionId runs; it is sent as the columnId extra.
     */
    Integer competitionId;

    public BasketBallScoreRankingAdapter(Context context, List<TeamPlayer> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);

    }

    public Integer getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final TeamPlayer item) {
        // The rank shown is the layoutPosition passed in, not a field of the item, so the
        // numbering follows the adapter's positions.
        holder.setText(R.id.tv_ranking, layoutPosition + "");
        holder.setText(R.id.iv_playername, item.playerName == null ? "" : item.playerName);
        holder.setText(R.id.iv_teamname, item.teamName == null ? "" : item.teamName);
        // Concatenating with an empty string turns the score into text; a null score shows as
        // empty.
        holder.setText(R.id.iv_data, item.score == null ? "" : item.score + "");
        // Both images use ic_toolbar_head as placeholder and error drawable; each photo value goes
        // with a fixed upload base address through StrUtils.getTrueHttp before loading.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                StrUtils.getTrueHttp(item.playerPhoto, "http://api.sports-live.example/yys-api/uploadFiles/uploadImgs"),
                (ImageView) holder.findViewById(R.id.iv_playerlogo));

        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                StrUtils.getTrueHttp(item.teamPhoto, "http://api.sports-live.example/yys-api/uploadFiles/uploadImgs"),
                (ImageView) holder.findViewById(R.id.iv_teamlogo));


        holder.findViewById(R.id.iv_playername).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("player", item);
                bundle.putString("ballType", "basketball");
                bundle.putBoolean("isCoach", false);
                bundle.putInt("playerId", item.playerId);
                // teamId is only added when present, so the details screen may get no teamId key
                // at all.
                if (item.teamId != null)
                    bundle.putInt("teamId", item.teamId);
                // columnId goes on the Intent directly while the rest goes in the Bundle;
                // putExtras then merges both into the same extras.
                intent.putExtra("columnId", getCompetitionId());
                intent.putExtras(bundle);
                intent.setClass(getContext(), PlayerDetailsActivity.class);
                getContext().startActivity(intent);
            }
        });

        holder.findViewById(R.id.iv_teamname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a team id does nothing when its team name is tapped.
                if (item.teamId == null)
                    return;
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
