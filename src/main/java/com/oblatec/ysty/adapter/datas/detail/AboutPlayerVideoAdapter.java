/*
 * Binds each video item of a list row: a relative time for its creation date, a comment-count
 * badge and a cover image. The badge's visibility is set in both branches, so a recycled row never
 * keeps the previous item's count.
 */
package com.oblatec.ysty.adapter.datas.detail;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.TeamVedio;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class AboutPlayerVideoAdapter extends SuperAdapter<TeamVedio> {

    public AboutPlayerVideoAdapter(Context context, List<TeamVedio> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, TeamVedio item) {
        holder.setText(R.id.item_playerV_time, "" +
                TimeTransform.getRecentlyDate(item.createDate));
        // A count of zero hides the badge instead of showing "0"; any other value, for example 5,
        // is shown as the text "5".
        if (item.commentsCount != 0) {
            holder.setText(R.id.tv_headline_msgcount,""+item.commentsCount);
            holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);
        }

        ImageView item_playerV_img = (ImageView) holder.findViewById(R.id.item_playerV_img);
        // The stored image path is resolved against a fixed upload prefix through
        // StrUtils.getTrueHttp; the default drawable shows while loading and the error drawable
        // shows on failure.
        String logUrl = StrUtils.getTrueHttp(item.appImage, "http://api.images.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, logUrl, item_playerV_img);
    }

}
