/*
 * Binds each News item to a video row. The row shows its title, or empty text when the title is
 * null, and a thumbnail from the image field. StrUtils.getTrueHttp resolves the image against the
 * upload image base before ShowImageUtils loads it, with a default placeholder while loading and
 * an error image on failure.
 */
package com.oblatec.ysty.adapter.news;

import android.content.Context;
import android.widget.ImageView;

import com.oblatec.core.adapter.CommonAdapter;
import com.oblatec.core.adapter.ViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class NewsDetailVideosAdapter extends CommonAdapter {
    public NewsDetailVideosAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, Object item, final int position) {
        News bean = (News) item;
        holder.setText(R.id.tv_news_title,bean.title == null ? "" : ""+bean.title);

        String img = StrUtils.getTrueHttp(bean.image,"http://api.example/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(mContext, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, img, (ImageView) holder.getView(R.id.iv_news_img));


    }
}
