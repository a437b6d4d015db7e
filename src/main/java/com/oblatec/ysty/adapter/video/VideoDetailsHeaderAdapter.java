/*
 * Binds Video items to rows that show a cover image from appImage, the title, and a duration
 * string made from videoTime.
 */
package com.oblatec.ysty.adapter.video;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Video;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

/**
 * 视频详情中 推荐 视频列表
 */
public class VideoDetailsHeaderAdapter extends SuperAdapter<Video> {

    public VideoDetailsHeaderAdapter(Context context, List<Video> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Video item) {

        // appImage is joined with the base address by StrUtils.getTrueHttp before it is loaded
        // into iv_news_img.
        String url = StrUtils.getTrueHttp(item.appImage, "http://api.media-host.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(),R.drawable.ic_news_item_default,R.drawable.ic_error_item_header,url, (ImageView) holder.findViewById(R.id.iv_news_img));
        // A null title is shown as empty text.
        holder.setText(R.id.tv_title, item.title == null ? "" : item.title);
        // videoTime is divided by 1000 as a float and rounded up before StrUtils.secToTime formats
        // it. For example, 61500 gives 61.5, which becomes 62. A null videoTime becomes 0.
        holder.setText(R.id.tv_time, ""+StrUtils.secToTime(new Double(Math.ceil((float)(item.videoTime==null?0:item.videoTime.intValue())/1000)).intValue()));
    }
}
