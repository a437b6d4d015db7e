/*
 * Binds TeamPlayer rows as a team ranking: ranking, team name, a data text and a team logo. It
 * accepts either one layout or per-item layouts through IMulItemViewType.
 */
package com.oblatec.ysty.adapter.datas.basketball;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;

import java.util.List;

public class NBATeamAdapter extends SuperAdapter<TeamPlayer> {

    /**
     * Filled through NBATeamAdapter$$ViewBinder, which looks each field up by the id in its
     * annotation and clears it on unbind.
     */
    @Bind(R.id.tv_match_ranking)
    TextView tvMatchRanking;
    @Bind(R.id.iv_team_logo)
    ImageView ivTeamLogo;
    @Bind(R.id.tv_team_name)
    TextView tvTeamName;
    @Bind(R.id.tv_team_data)
    TextView tvTeamData;

    public NBATeamAdapter(Context context, List<TeamPlayer> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }

    public NBATeamAdapter(Context context, List<TeamPlayer> list, IMulItemViewType<TeamPlayer> mulItemViewType) {
        super(context, list, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TeamPlayer item) {
        holder.setText(R.id.tv_match_ranking, item.ranking + "");
        holder.setText(R.id.tv_team_name, item.teamName == null ? "" : item.teamName);
        holder.setText(R.id.tv_team_data, item.data == null ? "" : item.data);
        // The logo value is passed as is, with ic_toolbar_head as placeholder and error image.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                item.teamLogo, (ImageView) holder.findViewById(R.id.iv_team_logo));
    }
}
