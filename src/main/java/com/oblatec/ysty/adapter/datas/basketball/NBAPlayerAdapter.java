/*
 * Binds TeamPlayer rows for a player list: ranking, name (pName), team name, a data text and a
 * head picture loaded with ShowImageUtils. It works with a single layout or with per-item layouts
 * via IMulItemViewType.
 */
package com.oblatec.ysty.adapter.datas.basketball;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;

import java.util.List;

public class NBAPlayerAdapter extends SuperAdapter<TeamPlayer> {

    public NBAPlayerAdapter(Context context, List<TeamPlayer> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }

    public NBAPlayerAdapter(Context context, List<TeamPlayer> list, IMulItemViewType<TeamPlayer> mulItemViewType) {
        super(context, list, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final TeamPlayer item) {
        holder.setText(R.id.tv_player_ranking, item.ranking + "");
        holder.setText(R.id.tv_player_name, item.pName == null ? "" : item.pName);
        holder.setText(R.id.tv_player_team, item.teamName == null ? "" : item.teamName);
        holder.setText(R.id.tv_player_data, item.data == null ? "" : item.data);
        // The head picture value is passed as is, unlike BasketBallScoreRankingAdapter, which
        // first runs it through StrUtils.getTrueHttp; ic_toolbar_head serves as placeholder and
        // error image.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                item.headPic, (ImageView) holder.findViewById(R.id.iv_player_header));

    }
}
