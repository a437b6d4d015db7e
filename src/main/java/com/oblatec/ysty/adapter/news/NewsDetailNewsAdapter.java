/*
 * Binds each News item to a related-news row. The row shows its title, or empty text when the
 * title is null, a type label only when isAdvert is true, and the header picture.
 * StrUtils.getTrueHttp resolves headerPic against the upload image base before ShowImageUtils
 * loads it, using a default placeholder and an error image.
 */
package com.oblatec.ysty.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.oblatec.core.adapter.CommonAdapter;
import com.oblatec.core.adapter.ViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class NewsDetailNewsAdapter extends CommonAdapter {
    public NewsDetailNewsAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, Object item, final int position) {
        News bean = (News) item;

        holder.setText(R.id.tv_news_title,bean.title==null?"":bean.title);
        // isAdvert is a boxed Boolean, so it is checked for null first; null and false both hide
        // the label. Setting GONE explicitly also clears a VISIBLE label left on a recycled row.
        if (bean.isAdvert!=null&&bean.isAdvert){
            holder.getView(R.id.tv_news_type).setVisibility(View.VISIBLE);
        }
        else {
            holder.getView(R.id.tv_news_type).setVisibility(View.GONE);
        }
        String img = StrUtils.getTrueHttp(bean.headerPic, "http://api.example/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(mContext, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, img, (ImageView) holder.getView(R.id.iv_news_img));

    }
}
