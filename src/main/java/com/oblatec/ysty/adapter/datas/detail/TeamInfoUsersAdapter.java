/*
 * Binds one TeamPlayer per cell with a name, a subtitle and a circular photo resolved against a
 * fixed upload prefix. It can be built either with one layout or with an IMulItemViewType that
 * picks the layout per item.
 */
package com.oblatec.ysty.adapter.datas.detail;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class TeamInfoUsersAdapter extends SuperAdapter<TeamPlayer> {

    public TeamInfoUsersAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    public TeamInfoUsersAdapter(Context context, List<TeamPlayer> items, IMulItemViewType<TeamPlayer> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TeamPlayer item) {
        // A null name becomes empty text.
        holder.setText(R.id.tv_title, item.name == null ? "" : item.name);
        // A non-null false isCoach shows the shirt number, with null shown as empty; true or null
        // isCoach shows the position, where a null position prints "null".
        if (item.isCoach != null && !item.isCoach)
            holder.setText(R.id.tv_subtile, item.clubShirtNo == null ? "" : item.clubShirtNo);
        else
            holder.setText(R.id.tv_subtile, item.position + "");

        String logUrl = StrUtils.getTrueHttp(item.photo, "http://api.images.example/yys-api/uploadFiles/uploadImgs");
        ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);
        // The same head drawable serves as both the placeholder and the error image.
        ShowImageUtils.showImageViewToCircle(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, logUrl, iv_logo);

    }

}
