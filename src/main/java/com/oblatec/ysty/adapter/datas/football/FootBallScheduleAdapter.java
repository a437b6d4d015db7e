/*
 * Binds football fixtures: kick-off time, home and away names and logos, and a score line. When
 * isShowYear is set at construction, tapping either team name opens BasketballTeamDetailsActivity
 * with that side's team id, the competitionId and the type; otherwise no tap handlers are
 * attached. Type and competitionId are read when the tap happens, so their setters take effect for
 * later taps. The static formatData helper formats a millisecond time with a given pattern.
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
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.core.widget.object.StringUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.modle.bean.data.Schedule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FootBallScheduleAdapter extends SuperAdapter<Schedule> {

    /**
     * Fixed at construction and never reassigned, so every row of one adapter either has the
     * team-name handlers or lacks them.
     */
    boolean isShowYear = false;

    public FootBallScheduleAdapter(Context context, List<Schedule> items, @LayoutRes int layoutResId, boolean isShowYear) {
        super(context, items, layoutResId);
        this.isShowYear = isShowYear;
    }

    /**
     * The default ball type forwarded to the team screen; setType replaces it.
     */
    private String type = "football";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The default used for the columnId extra until setCompetitionId replaces it.
     */
    private int competitionId = 92;

    public int getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Schedule item) {
        if (isShowYear) {
            holder.setText(R.id.tv_time, DateUtils.formatData(item.date, "MM-dd HH:mm") + "");
            holder.findViewById(R.id.iv_leftname).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null homeTeamId means there is no team page, so the tap is ignored; the
                    // away handler applies the same guard to awayTeamId.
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
            holder.findViewById(R.id.iv_rightname).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

        } else {
            holder.setText(R.id.tv_time, DateUtils.formatData(item.date, "MM-dd HH:mm") + "");
        }


        holder.setText(R.id.iv_leftname, item.homeTeamName == null ? "" : item.homeTeamName);
        holder.setText(R.id.iv_rightname, item.awayTeamName == null ? "" : item.awayTeamName);
        // The logo URLs are passed as stored, without the StrUtils.getTrueHttp prefixing that the
        // other adapters apply.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, item.homeTeamLogo,
                (ImageView) holder.findViewById(R.id.iv_leftlogo));
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, item.awayTeamLogo,
                (ImageView) holder.findViewById(R.id.iv_rightlogo));

        // Null scores become "V" and "S"; scores "2" and "1" show "2:1", and the label falls back
        // to "VS" only when both scores are empty strings.
        String homeScore = item.homeScore == null ? "V" : item.homeScore;
        String awayScore = item.awayScore == null ? "S" : item.awayScore;

        if (StringUtils.isEmpty(homeScore) && StringUtils.isEmpty(awayScore))
            holder.setText(R.id.tv_score_statu, "VS");
        else
            holder.setText(R.id.tv_score_statu, homeScore+":"+awayScore);
    }

    /**
     * Returns an empty string for 0 milliseconds; any other value is formatted in the device's
     * default locale and time zone by a new SimpleDateFormat on each call.
     */
    public static String formatData(String dateFormat, long millSec) {
        if (millSec == 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

}
