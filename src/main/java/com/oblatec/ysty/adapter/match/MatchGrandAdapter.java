/*
 * Feeds a highlights news list that uses two row layouts: items with moreImg false get the
 * single-image layout (type 0) and items with moreImg true get the three-image layout (type 1).
 * offerMultiItemViewType maps each item to a type and each type to a layout, and onBind switches
 * on the same numbers, so both places must change together. Every image path is passed through
 * StrUtils.getTrueHttp with a fixed upload base before loading, and rows show the title, a
 * relative time and a comment count that is hidden when zero.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.MatchGrandBean;
import com.oblatec.ysty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事集锦
 */

public class MatchGrandAdapter extends SuperAdapter<MatchGrandBean> {

    private Context mContext;
    public MatchGrandAdapter(Context context, List<MatchGrandBean> items, IMulItemViewType<MatchGrandBean> mulItemViewType) {
        super(context, items, mulItemViewType);
        this.mContext=context;

    }
   private TextView tvScoreResult;//资讯说明
    private LinearLayout score_content;//资讯说明
    private  ImageView ivMatchAlarmclock;//资讯图片
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MatchGrandBean item) {
        switch (viewType) {

            case 0://一张图
                // A null item leaves the row as the holder already had it.
                if (item != null) {
                    ImageView ivGroupImages = (ImageView) holder.getView(R.id.cgv_headline_images);
                    TextView tvAbstract = (TextView) holder.findViewById(R.id.tv_headline_title);
                    tvAbstract.setText((item.title) + "");
                    // getRecentlyDate turns the item time into the recent-date text shown under
                    // the title.
                    holder.setText(R.id.tv_headline_time, (TimeTransform.getRecentlyDate((item.time))) + "");
                    // Zero comments hides the counter; visibility is set in both branches for
                    // reused holders.
                    if (item.comments!=0){
                        holder.setText(R.id.tv_headline_msgcount, item.comments + "");
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);

                    }

                    String shopImage = item.image;
                    // The stored image path and the upload base go through getTrueHttp, and the
                    // result is what gets loaded.
                    shopImage = StrUtils.getTrueHttp(shopImage, "http://media.example/yys-api/uploadFiles/uploadImgs");
                    // Shows the news default drawable while loading and the error header drawable
                    // if loading fails.
                    ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default,
                            R.drawable.ic_error_item_header, shopImage,
                            ivGroupImages);
                }
                break;
            case 1://三张图
                if (item != null) {
                    TextView tvAbstract = (TextView) holder.findViewById(R.id.tv_headline_title);
                    // Here a null title shows as empty text.
                    tvAbstract.setText((item.title == null ? "" : item.title));

                    List<String> newsImagesList = new ArrayList<>();
                    // addAll needs item.pictrues to be non-null; the copy is read only by index
                    // below.
                    newsImagesList.addAll(item.pictrues);

                    ImageView ivGroupImages_one = (ImageView) holder.findViewById(R.id.iv_three_image1);
                    ImageView ivGroupImages_two = (ImageView) holder.findViewById(R.id.iv_three_image2);
                    ImageView ivGroupImages_three = (ImageView) holder.findViewById(R.id.iv_three_image3);

                    holder.setText(R.id.tv_headline_time, (TimeTransform.getRecentlyDate((item.time))) + "");
                    if (item.comments!=0){
                        holder.setText(R.id.tv_headline_msgcount, item.comments + "");
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);

                    }
                    // Three or more pictures load the first three and ignore the rest. With fewer,
                    // all three slots are cleared, so the row never shows a partial set or images
                    // left over from a reused holder.
                    if (newsImagesList.size() == 3|| newsImagesList.size() > 3) {
                        StrUtils.getTrueHttp(newsImagesList.get(0), "http://media.example/yys-api/uploadFiles/uploadImgs");

                        // dontAnimate avoids a fade when the image lands, and
                        // DiskCacheStrategy.ALL lets Glide cache both the source and the resized
                        // image on disk.
                        Glide.with(getContext())
                                .load(StrUtils.getTrueHttp(newsImagesList.get(0), "http://media.example/yys-api/uploadFiles/uploadImgs"))
                                .error(R.drawable.ic_error_item_header)
                                .dontAnimate()
                                .placeholder(R.drawable.ic_news_item_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivGroupImages_one);

                        Glide.with(getContext())
                                .load(StrUtils.getTrueHttp(newsImagesList.get(1), "http://media.example/yys-api/uploadFiles/uploadImgs"))
                                .error(R.drawable.ic_error_item_header)
                                .dontAnimate()
                                .placeholder(R.drawable.ic_news_item_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivGroupImages_two);

                        Glide.with(getContext())
                                .load(StrUtils.getTrueHttp(newsImagesList.get(2), "http://media.example/yys-api/uploadFiles/uploadImgs"))
                                .error(R.drawable.ic_error_item_header)
                                .dontAnimate()
                                .placeholder(R.drawable.ic_news_item_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivGroupImages_three);


                    } else {
                        // Setting null removes whatever drawable the reused views held.
                        ivGroupImages_one.setImageDrawable(null);
                        ivGroupImages_two.setImageDrawable(null);
                        ivGroupImages_three.setImageDrawable(null);
                    }
                }
                break;

        }
    }
    /**
     * Written by getItemViewType on every call and read straight back, so its value reflects only
     * the item last asked about.
     */
    private int layoutType = 0;

    @Override
    protected IMulItemViewType<MatchGrandBean> offerMultiItemViewType() {
        return new IMulItemViewType<MatchGrandBean>() {
            @Override
            public int getViewTypeCount() {
                // Two types, matching the two cases in onBind and getLayoutId.
                return 2;
            }

            @Override
            public int getItemViewType(int position, MatchGrandBean matchGrandBean) {
                // moreImg true means type 1 (three pictures); false means type 0 (one picture).
                if (matchGrandBean.moreImg) {
                    layoutType = 1;
                } else {
                    layoutType = 0;
                }
                return layoutType;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case 0:
                        return R.layout.item_headline_richtext;//一张图片
                    case 1:
                        return R.layout.item_headline_pictures;//三张图片
                    // Any unexpected type falls back to the single-image layout.
                    default:
                        return R.layout.item_headline_richtext;
                }
            }
        };
    }
}
