/*
 * Shows a team's roster as grouped rows, each row holding a non-scrolling grid of the players in
 * one OrderTeamObject. The outer adapter builds a fresh TeamInfoPlayersChildAdapter on every bind
 * and wires grid taps to PlayerDetailsActivity. Each launch passes the tapped TeamPlayer, the ball
 * type set on this adapter and the tapped player's ids. The inner class renders each player's
 * name, a subtitle and a circular photo.
 */
package com.oblatec.ysty.adapter.datas.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.gridview.InListViewGridView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.PlayerDetailsActivity;
import com.oblatec.ysty.modle.bean.data.OrderTeamObject;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class TeamInfoPlayersAdapter extends SuperAdapter<OrderTeamObject> {
    /**
     * Defaults to "basketball" and is only read when a player is tapped, so setBallType must run
     * before the tap to change what PlayerDetailsActivity receives.
     */
    private String ballType="basketball";
    public String getBallType() {
        return ballType;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public TeamInfoPlayersAdapter(Context context, List<OrderTeamObject> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final OrderTeamObject item) {
        TeamInfoPlayersChildAdapter adapter = new TeamInfoPlayersChildAdapter(getContext(), item.playerList, R.layout.item_team_player);
        InListViewGridView gv_datas = (InListViewGridView) holder.findViewById(R.id.gv_datas);
        // A new child adapter is set on each bind, so a recycled grid always reflects the current
        // row's playerList.
        gv_datas.setAdapter(adapter);
        gv_datas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null or zero playerId means there is nothing to open, so a toast is shown and
                // no screen starts.
                if (item.playerList.get(position).playerId==null||item.playerList.get(position).playerId==0){
                    ToastUtils.show(getContext(),"该球员暂无信息");
                    return;
                }
                // Entries whose position equals either of the two coach labels are ignored on tap;
                // every other entry opens the detail screen.
                if (!"教练".equals(item.playerList.get(position).position)&&!"主教练".equals(item.playerList.get(position).position)){
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("player",item.playerList.get(position));
                    bundle.putString("ballType",getBallType());
                    // Boolean.TRUE.equals turns a null isCoach into false instead of failing on
                    // unboxing.
                    bundle.putBoolean("isCoach",Boolean.TRUE.equals(item.playerList.get(position).isCoach));
                    bundle.putInt("playerId",item.playerList.get(position).playerId);
                    bundle.putInt("teamId",item.playerList.get(position).teamId);//球队id
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), PlayerDetailsActivity.class);
                    getContext().startActivity(intent);
                }

            }
        });
    }

    public class TeamInfoPlayersChildAdapter extends SuperAdapter<TeamPlayer> {
        public TeamInfoPlayersChildAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TeamPlayer item) {
            holder.setText(R.id.tv_title, item.name + "");
            // Only an explicit false isCoach shows the shirt number; true or null shows the
            // position, and a null value prints as "null" through the string concatenation.
            if (item.isCoach != null && !item.isCoach)
                holder.setText(R.id.tv_subtile, item.clubShirtNo + "");
            else
                holder.setText(R.id.tv_subtile, item.position + "");

            String logUrl = StrUtils.getTrueHttp(item.photo, "http://api.images.example/yys-api/uploadFiles/uploadImgs");
            ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);
            ShowImageUtils.showImageViewToCircle(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, logUrl, iv_logo);
        }
    }

}
