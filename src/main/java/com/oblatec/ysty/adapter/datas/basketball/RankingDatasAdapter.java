/*
 * Binds Ranking rows of a standings table: rank, team logo and name, games/wins/losses, win rate
 * and recent form. Missing counts are treated as 0, and missing text fields show as "0".
 */
package com.oblatec.ysty.adapter.datas.basketball;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.data.Ranking;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class RankingDatasAdapter extends SuperAdapter<Ranking> {
    public RankingDatasAdapter(Context context, List<Ranking> list, @LayoutRes int layoutResId, String mName) {
        super(context, list, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Ranking item) {
        ImageView ivRanking = (ImageView) holder.findViewById(R.id.iv_match_ranking);
        TextView tvRanking = (TextView) holder.findViewById(R.id.tv_match_ranking);
        // With no rank both rank views are hidden; with a rank only the text view is shown, and
        // the image view stays hidden either way.
        if (item.rank == null) {
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.GONE);
        } else {
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
        }

        tvRanking.setText(item.rank + "");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                StrUtils.getTrueHttp(item.teamLogo, "http://api.sports-live.example/yys-api/uploadFiles/uploadImgs"),
                (ImageView) holder.findViewById(R.id.iv_logo));
        holder.setText(R.id.tv_match_teamname, item.teamName == null ? "" : item.teamName);

        // A null win or loss count is taken as 0, so the total adds only known games; e.g. win 30
        // and lose null give 30/30/0.
        int win = item.win == null ? 0 : item.win;
        int lose = item.lose == null ? 0 : item.lose;
        int total = win + lose;

        holder.setText(R.id.tv_match_result, total + "/" + (item.win == null ? 0 : item.win) + "/" + (item.lose == null ? 0 : item.lose));
        holder.setText(R.id.tv_match_winningdata, item.winRate == null ? "0" : item.winRate);
        // Recent form reads win-loss, e.g. recentlyWin "7" and recentlyLose "3" show 7-3, and a
        // missing side shows 0.
        holder.setText(R.id.tv_match_tendata, (item.recentlyWin == null ? "0" : item.recentlyWin) + "-" + (item.recentlyLose == null ? "0" : item.recentlyLose));

    }
}
