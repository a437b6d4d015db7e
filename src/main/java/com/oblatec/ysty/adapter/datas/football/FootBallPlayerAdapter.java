/*
 * Lists players in a football competition ranking: rank, player and team names, a shoot figure,
 * and player and team images. Tapping the player name opens PlayerDetailsActivity, and tapping the
 * team name opens BasketballTeamDetailsActivity. Both launches are tagged with ball type
 * "football" and with the competitionId from setCompetitionId, which must be set before the tap to
 * be forwarded.
 */
package com.oblatec.ysty.adapter.datas.football;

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

public class FootBallPlayerAdapter extends SuperAdapter<TeamPlayer> {

    public FootBallPlayerAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    /**
     * Boxed so it may be null; both tap handlers forward it as the column id.
     */
    Integer competitionId;

    public Integer getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final TeamPlayer item) {

        // The rank text is the layout position exactly as SuperAdapter supplies it, with no offset
        // added.
        holder.setText(R.id.tv_ranking, (layoutPosition) + "");
        holder.setText(R.id.iv_playername, item.playerName == null ? "" : item.playerName);
        holder.setText(R.id.iv_teamname, item.teamName == null ? "" : item.teamName);
        // A missing shoot value is shown as "0" rather than "null".
        if (item.shoot == null)
            holder.setText(R.id.iv_data, "0" + "");
        else
            holder.setText(R.id.iv_data, item.shoot + "");

        // Both images go through StrUtils.getTrueHttp with the same upload prefix and use the head
        // drawable as placeholder and error image.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, StrUtils.getTrueHttp(item.playerPhoto, "http://api.images.example/yys-api/uploadFiles/uploadImgs"),
                (ImageView) holder.findViewById(R.id.iv_playerlogo));

        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, StrUtils.getTrueHttp(item.teamPhoto, "http://api.images.example/yys-api/uploadFiles/uploadImgs"),
                (ImageView) holder.findViewById(R.id.iv_teamlogo));

        holder.findViewById(R.id.iv_playername).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("player",item);
                bundle.putString("ballType","football");
                // isCoach is always false here, unlike the roster adapters, which read it from the
                // item.
                bundle.putBoolean("isCoach",false);
                // playerId is unboxed into an int here, so it must be non-null by the time the
                // name is clicked; teamId is only added when present.
                bundle.putInt("playerId",item.playerId);
                if (item.teamId != null)
                    bundle.putInt("teamId",item.teamId);
                // putExtra with an Integer picks the Serializable overload, so a null
                // competitionId is passed as null rather than unboxed.
                intent.putExtra("columnId",getCompetitionId());
                intent.putExtras(bundle);
                intent.setClass(getContext(), PlayerDetailsActivity.class);
                getContext().startActivity(intent);
            }
        });
        holder.findViewById(R.id.iv_teamname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no teamId there is no team page to open, so the tap does nothing.
                if (item.teamId == null)
                    return;
                int id=item.teamId;
                Intent intent = new Intent();
                intent.putExtra("teamId", id);
                intent.putExtra("ballType", "football");
                intent.putExtra("columnId", getCompetitionId());
                intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                getContext().startActivity(intent);
            }
        });

    }

}
