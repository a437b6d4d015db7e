/*
 * Binds Schedule rows of a match list: kickoff time, home and away team names and logos, and
 * either "VS" or the score. Tapping either team name opens BasketballTeamDetailsActivity for that
 * side's team, passing the ball type and competition id held on the adapter. Both have defaults
 * ("basketball" and 3) and can be changed through their setters. The listeners read them at tap
 * time, so a change takes effect on the next tap without rebinding.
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
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.core.widget.object.StringUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.modle.bean.data.Schedule;

import java.util.List;

public class NBAScheduleAdapter extends SuperAdapter<Schedule> {


    /**
     * Sent as the ballType extra on team taps.
     */
    private String type = "basketball";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NBAScheduleAdapter(Context context, List<Schedule> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    /**
     * The competition id sent as columnId when setCompetitionId is never called; it is declared
     * after its accessors, but field initializers still run at construction.
     */
    private int competitionId = 3;

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Schedule item) {
        holder.setText(R.id.tv_schedule_time, DateUtils.formatData(item.date, "MM-dd HH:mm") + "");
        //跳转到球队详情
        holder.findViewById(R.id.tv_schedule_leftname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A team without an id gives no navigation: the tap does nothing.
                if (item.homeTeamId != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("teamId", item.homeTeamId);
                    bundle.putInt("columnId", getCompetitionId());
                    bundle.putString("ballType", getType());
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                    getContext().startActivity(intent);
                }

            }
        });
        // Mirrors the home-team listener for the away side, using awayTeamId.
        holder.findViewById(R.id.tv_schedule_rightname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.awayTeamId != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("teamId", item.awayTeamId);
                    bundle.putInt("columnId", getCompetitionId());
                    bundle.putString("ballType", getType());
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        holder.setText(R.id.tv_schedule_leftname, item.homeTeamName == null ? "" : item.homeTeamName);
        holder.setText(R.id.tv_schedule_rightname, item.awayTeamName == null ? "" : item.awayTeamName);

        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                item.homeTeamLogo, (ImageView) holder.findViewById(R.id.iv_schedule_left_logo));
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                item.awayTeamLogo, (ImageView) holder.findViewById(R.id.iv_schedule_right_logo));

        // Null scores become empty strings so the check below treats missing and empty the same
        // way.
        String homescore = item.homeScore == null ? "" : item.homeScore;
        String awayscore = item.awayScore == null ? "" : item.awayScore;

        // VS is shown only when both scores are empty; if one side has a score, e.g. home "98" and
        // away missing, the text becomes "98:" with nothing after the colon.
        if (StringUtils.isEmpty(homescore) && StringUtils.isEmpty(awayscore)) {
            holder.setText(R.id.tv_score_statu, "VS");
        } else {
            holder.setText(R.id.tv_score_statu, homescore + ":" + awayscore);
        }

    }
}
