/*
 * Binds News items to rows that show a header image, the title and the videoPlayTime text.
 */
package com.oblatec.ysty.adapter.video;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

/**
 * 资讯
 */
public class VideoChildAdapter extends SuperAdapter<News> {

    public VideoChildAdapter(Context context, List<News> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, News item) {

        // headerPic and the base address string go through StrUtils.getTrueHttp, and the result is
        // loaded into iv_news_img together with two drawable resources.
        String url = StrUtils.getTrueHttp(item.headerPic,"http://api.media-host.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(),R.drawable.ic_news_item_default,R.drawable.ic_error_item_header,url,(ImageView) holder.findViewById(R.id.iv_news_img));
        // A null title or videoPlayTime becomes empty text. videoPlayTime is shown as stored,
        // without formatting.
        holder.setText(R.id.tv_title,item.title==null?"":item.title);
        holder.setText(R.id.tv_time,item.videoPlayTime==null?"":item.videoPlayTime);
    }
}
