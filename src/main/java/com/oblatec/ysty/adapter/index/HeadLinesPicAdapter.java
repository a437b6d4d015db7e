/*
 * Shows a list of Picture items as images, capped at three rows by getCount. Each row casts its
 * item to Picture, resolves the image address through StrUtils.getTrueHttp with a fixed base
 * address, and hands the result to Glide for the row's image view.
 */
package com.oblatec.ysty.adapter.index;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.adapter.CommonAdapter;
import com.oblatec.core.adapter.ViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Picture;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

/**
 * 首页的最新三张图
 */

public class HeadLinesPicAdapter extends CommonAdapter {

    public HeadLinesPicAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public int getCount() {
        // Reports at most three rows, fewer when the list holds fewer. Pictures past the third are
        // never shown.
        return Math.min(3, super.getCount());
    }

    @Override
    public void convertItem(ViewHolder holder, Object item, int position) {
        // The list given to the constructor must hold Picture objects; any other element type
        // fails this cast when its row is bound.
        Picture picture= (Picture) item;
        ImageView imageView=holder.getView(R.id.iv_common_pic);
        String trueHttp= StrUtils.getTrueHttp(picture.imgUrl,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
        // Glide shows ic_news_item_default while loading and ic_error_item_header on failure,
        // skips the fade-in, and caches with DiskCacheStrategy.ALL.
        Glide.with(mContext)
                .load(trueHttp)
                .error(R.drawable.ic_error_item_header)
                .dontAnimate()
                .placeholder(R.drawable.ic_news_item_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
