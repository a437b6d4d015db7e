/*
 * Shows a list of image URLs, resolving each against the upload-image base path and loading it
 * with default and error drawables. Tapping an image opens PhotoBrowserActivity with every URL
 * plus the tapped one. The full URL array is built once in the constructor and shared by every
 * row's click listener.
 */
package com.oblatec.ysty.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.oblatec.core.adapter.CommonAdapter;
import com.oblatec.core.adapter.ViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.PhotoBrowserActivity;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class CommentImgsAdapter extends CommonAdapter {

    String[] imageUrls;

    public CommentImgsAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        // List.toArray snapshots datas at construction, so later changes to the list do not reach
        // imageUrls; every element must be a String or an ArrayStoreException is thrown.
        imageUrls = (String[]) datas.toArray(new String[datas.size()]);
    }


    @Override
    public void convertItem(ViewHolder holder, Object item, int pos) {

        String url = (String) item;
        // Relative paths become full URLs here; the loader and the click extra both use the
        // resolved value.
        final String trueImage = StrUtils.getTrueHttp(url, "http://api.sports.example/yys-api/uploadFiles/uploadImgs");

        ShowImageUtils.showImageView(mContext, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,
                trueImage, (ImageView) holder.getView(R.id.iv_image));

        // Set on every bind, so a recycled view always opens the image it currently shows.
        holder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imageIntent = new Intent();
                // Sends the whole array as extra imageUrls and the tapped image's resolved URL as
                // curImageUrl.
                imageIntent.putExtra("imageUrls", imageUrls);
                imageIntent.putExtra("curImageUrl", trueImage);
                imageIntent.setClass(mContext, PhotoBrowserActivity.class);
                mContext.startActivity(imageIntent);
            }
        });
    }
}
