/*
 * Binds one news item to each list row. It loads the header image through ShowImageUtils with
 * placeholder and error drawables, and shows the play icon on every row when the adapter was built
 * for video. It also shows the advert and top badges from the item's flags, and writes the title,
 * a recent-date string built from dateTime, and the comment count.
 */
package com.oblatec.ysty.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

/**
 * 新闻界面（文字，视频，图片）的适配器
 */

public class NewsRichTextCommAdapter extends SuperAdapter<News> {
    /**
     * true表示显示视频
     */
    boolean isVideo = false;

    /**
     * isVideo is a boxed Boolean that is unboxed into the field, so passing null throws a
     * NullPointerException.
     */
    public NewsRichTextCommAdapter(Context context, List<News> items, @LayoutRes int layoutResId, Boolean isVideo) {
        super(context, items, layoutResId);
        this.isVideo = isVideo;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, News item) {
        ImageView play = holder.findViewById(R.id.iv_news_img_play);
        TextView tv_advert = holder.findViewById(R.id.tv_news_advert);
        TextView tv_top = holder.findViewById(R.id.tv_news_istop);
        TextView tv_comment = holder.findViewById(R.id.tv_news_comment);
        String headerPic = StrUtils.getTrueHttp(item.headerPic, "http://api.sports.example/app-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(
                getContext()
                , R.drawable.ic_news_item_default
                , R.drawable.ic_error_item_header, headerPic,
                (ImageView) holder.findViewById(R.id.iv_news_img));
        // Each visibility is set in both branches because rows are reused. Leaving out one branch
        // would let a recycled row keep the previous item's badge.
        if (isVideo) {
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }
        if (item.isAdvert) {
            tv_advert.setVisibility(View.VISIBLE);
        } else {
            tv_advert.setVisibility(View.GONE);
        }
        if (item.isTop) {
            tv_top.setVisibility(View.VISIBLE);
        } else {
            tv_top.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_news_title, item.title == null ? "" : item.title);
        holder.setText(R.id.tv_news_time, "" + TimeTransform.getRecentlyDate(item.dateTime));
        // Zero or negative counts hide the comment label. For example, a comment count of 12 shows
        // 12, and a count of 0 hides the label.
        if (item.comment > 0) {
            tv_comment.setText("" + item.comment);
            tv_comment.setVisibility(View.VISIBLE);
        } else {
            tv_comment.setVisibility(View.GONE);
        }
    }

}
