/*
 * Fills each team cell of a forum grid. onBind loads the team logo into the image view, with one
 * drawable as a loading placeholder and another for a failed load. It then writes the team name,
 * theme count, follower count and reply count into their text views.
 */
package com.oblatec.ysty.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class ChildExpandAdapter extends SuperAdapter<Teams> {
    public ChildExpandAdapter(Context context, List<Teams> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    public ChildExpandAdapter(Context context, List<Teams> items, IMulItemViewType<Teams> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams basketBallColumnItem) {
        ImageView logo = (ImageView) holder.getView(R.id.iv_forum_ball_logo);
        // getTrueHttp receives the raw teamLogo value together with a fixed base path. Its result
        // is the address the image loader fetches.
        String headerPic = StrUtils.getTrueHttp(basketBallColumnItem.teamLogo, "http://api.sports.example/app-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_error_index_header, headerPic, logo);
        holder.setText(R.id.tv_forum_title, basketBallColumnItem.teamName == null ? "" : basketBallColumnItem.teamName);
        // Null counts show as 0 and a null name as an empty string, so a partly filled Teams
        // record still renders without null text.
        holder.setText(R.id.tv_forum_theme_count, "主题：" + (basketBallColumnItem.theme == null ? "0" : basketBallColumnItem.theme));
        holder.setText(R.id.tv_forum_person_count, "关注：" + (basketBallColumnItem.attenCount == null ? "0" : basketBallColumnItem.attenCount));
        holder.setText(R.id.tv_forum_replied, "回帖：" + (basketBallColumnItem.replies == null ? "0" : basketBallColumnItem.replies));

    }
}
