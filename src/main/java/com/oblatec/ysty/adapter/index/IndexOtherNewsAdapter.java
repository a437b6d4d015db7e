/*
 * Binds news results into rows of two forms. One is a single-picture block with title, time,
 * comment count and a cover image; the other is a multi-picture block with title, time and a
 * horizontal image strip. onBind sets the three label tags, strips empty picture entries, then
 * picks the form from how many pictures remain. The strip is filled by the inner
 * IndexImageAdapter, which reads the outer inflater, column width and margin computed once in the
 * constructor. Tapping a strip image opens WebViewNewsDetailActivity for the row's article.
 */
package com.oblatec.ysty.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.modle.bean.OtherNews;
import com.oblatec.ysty.modle.bean.Picture;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

/**
 * 资讯其他信息页
 */

public class IndexOtherNewsAdapter extends SuperAdapter<OtherNews.ResultBean> {
    /**
     * Used by the inner image adapter to inflate each strip cell.
     */
    private LayoutInflater mLayoutInflater;
    private int mWidth;
    private final Context mContext;
    /**
     * Pixel width of one strip image, sized so that three images and four margins fill the screen
     * width.
     */
    private int columnWidth;
    /**
     * 10dp in pixels, used as the gap around strip images.
     */
    private int leftAndRightMargin;

    public IndexOtherNewsAdapter(Context context, List<OtherNews.ResultBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        leftAndRightMargin = dip2px(mContext,10);
        // Four margins for three columns. On a 1080-pixel screen with density 3 the margin is 30,
        // and each column is (1080 - 120) / 3 = 320 pixels; integer division drops any remainder.
        columnWidth = (mWidth - leftAndRightMargin * 4) / 3;
    }

    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5, which is 28 pixels.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, OtherNews.ResultBean item) {
        ImageView cgvHeadlineImages = (ImageView) holder.findViewById(R.id.cgv_headline_images);
        TextView tvHeadlineTitle = (TextView) holder.findViewById(R.id.tv_headline_title);
        TextView tvHeadlineTime = (TextView) holder.findViewById(R.id.tv_headline_time);
        TextView tvHeadlineMsgcount = (TextView) holder.findViewById(R.id.tv_headline_msgcount);

        RecyclerView rcMoreImage=  (RecyclerView) holder.findViewById(R.id.rcMoreImage);
        View llOnePicture =  holder.findViewById(R.id.llOnePicture);

        TextView tvMoreTitle = (TextView) holder.findViewById(R.id.tvMoreTitle);
        TextView tvMoreTime = (TextView) holder.findViewById(R.id.tvMoreTime);
        View llMorePic = holder.findViewById(R.id.llMorePic);

        TextView tvHeadlineType = (TextView) holder.findViewById(R.id.tv_headline_isadv);
        TextView tvNewsIstop = (TextView) holder.findViewById(R.id.tv_news_istop);
        TextView tvNewsIstopic= (TextView) holder.findViewById(R.id.tv_news_istopic);


        // Each label tag shows its trimmed text when the field is non-empty and is hidden
        // otherwise. Setting visibility in both branches keeps a reused row from showing the
        // previous item's tags.
        if (!TextUtils.isEmpty(item.label3)) {
            tvHeadlineType.setVisibility(View.VISIBLE);
            tvHeadlineType.setText(item.label3.trim() + "");
        } else {
            tvHeadlineType.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.label2)) {
            tvNewsIstop.setText(item.label2.trim() + "");
            tvNewsIstop.setVisibility(View.VISIBLE);
        } else {
            tvNewsIstop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.label1)) {
            tvNewsIstopic.setText(item.label1.trim() + "" );
            tvNewsIstopic.setVisibility(View.VISIBLE);
        } else {
            tvNewsIstopic.setVisibility(View.GONE);
        }

        if(item.pictures!=null){
            // 防止服务器下落的空图片url
            for (int i=0;i<item.pictures.size();i++){
                if(item.pictures.get(i).imgUrl==null||TextUtils.isEmpty(item.pictures.get(i).imgUrl)){
                    item.pictures.remove(i);
                    i--;
                }
            }

            // Two or more usable pictures choose the strip. Zero or one falls to the
            // single-picture block, which takes its image from appImage rather than from the
            // pictures list.
            if(item.pictures.size()>1){
                // 多图
                llOnePicture.setVisibility(View.GONE);
                llMorePic.setVisibility(View.VISIBLE);
                // A new layout manager and image adapter are made on every bind, so the strip
                // reflects this row's pictures. The manager lays images out horizontally and
                // refuses vertical scrolling.
                rcMoreImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                rcMoreImage.setAdapter(new IndexImageAdapter(item));

                if (item.title != null) {
                    tvMoreTitle.setText(item.title+ "");
                } else {
                    tvMoreTitle.setText("");
                }

                // showTime appears only when createDate is positive; otherwise the time text is
                // cleared.
                if (item.createDate > 0) {
                    tvMoreTime.setText(item.showTime + "");
                } else {
                    tvMoreTime.setText("");
                }
            }else {
                // 显示一张图的情况 单图
                showOnePicture(item,cgvHeadlineImages,tvHeadlineTitle,tvHeadlineTime,tvHeadlineMsgcount,llOnePicture);
                llMorePic.setVisibility(View.GONE);
                llOnePicture.setVisibility(View.VISIBLE);
            }
        }else {
            llOnePicture.setVisibility(View.VISIBLE);
            llMorePic.setVisibility(View.GONE);
            showOnePicture(item,cgvHeadlineImages,tvHeadlineTitle,tvHeadlineTime,tvHeadlineMsgcount,llOnePicture);
        }
    }

    /**
     * Fills the single-picture block with the title (empty when null), showTime, the comment
     * count, and a cover image that Glide loads from appImage after StrUtils.getTrueHttp resolves
     * it.
     */
    private void showOnePicture(OtherNews.ResultBean item, ImageView cgvHeadlineImages, TextView tvHeadlineTitle, TextView tvHeadlineTime, TextView tvHeadlineMsgcount,View llOnePicture) {
        if (item.title != null) {
            tvHeadlineTitle.setText(item.title + "");
        } else {
            tvHeadlineTitle.setText("");
        }

        if (item.createDate > 0) {
            tvHeadlineTime.setText(item.showTime + "");
        } else {
            tvHeadlineTime.setText(item.showTime + "");
        }

        // Any nonzero count, including a negative one, is shown; zero hides the view.
        if (item.comments != 0) {
            tvHeadlineMsgcount.setText(item.comments + "");
            tvHeadlineMsgcount.setVisibility(View.VISIBLE);
        } else {
            tvHeadlineMsgcount.setVisibility(View.GONE);
        }

        String trueHttp = StrUtils.getTrueHttp(item.appImage, "http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
        Glide.with(getContext())
                .load(trueHttp)
                .error(R.drawable.ic_error_item_header)
                .dontAnimate()
                .placeholder(R.drawable.ic_news_item_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(cgvHeadlineImages);

        llOnePicture.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter for one row's image strip. It holds the same list object as item.pictures, already
     * stripped of empty addresses by onBind, and keeps the item as the click target.
     */
    class IndexImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private List<Picture> pictures;
        private OtherNews.ResultBean item;
        public IndexImageAdapter(OtherNews.ResultBean item) {
            this.pictures =  item.pictures;
            this.item = item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout attributes on the XML root are not applied; the
            // image view's size and margins are set on each bind.
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_other_news_image,null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Picture picture = pictures.get(position);
            if(holder instanceof ImageViewHolder){
                 final ImageViewHolder viewHolder = (ImageViewHolder)holder;
                 // The listener is replaced on every bind. cNId is "n" followed by the article
                 // id.
                 viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         Intent intent=  new Intent();
                         // The detail screen gets the article id, a true isNewsDetailApi flag, and
                         // the title, with a null title sent as an empty string.
                         intent.putExtra("nId",item.nId);
                         intent.putExtra("isNewsDetailApi",true);
                         intent.putExtra("nTitle",item.title==null?"":item.title);
                         intent.putExtra("cNId","n"+item.nId);
                         intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                         getContext().startActivity(intent);
                     }
                 });
                // Only the first image gets a left margin, and later ones get only a right margin,
                // so every gap is one margin wide. With the constructor's numbers, 30 + 3 × (320 +
                // 30) = 1080, which fills the screen. Each image is 100dp tall and center-cropped.
                if(position==0){
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(columnWidth,dip2px(mContext,100));
                    lp.setMargins(leftAndRightMargin,leftAndRightMargin,leftAndRightMargin,leftAndRightMargin);
                    viewHolder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.ivImage.setLayoutParams(lp);
                    viewHolder.ivImage.setVisibility(View.VISIBLE);
                }else {
                    LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(columnWidth,dip2px(mContext,100));
                    lp3.setMargins(0,leftAndRightMargin,leftAndRightMargin,leftAndRightMargin);
                    viewHolder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.ivImage.setLayoutParams(lp3);
                    viewHolder.ivImage.setVisibility(View.VISIBLE);
                }

                // Here picture.imgUrl goes to Glide as is, without StrUtils.getTrueHttp.
                Glide.with(getContext())
                        .load(picture.imgUrl)
                        .error(R.drawable.ic_error_item_header)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_news_item_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.ivImage);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields an empty strip rather than an exception.
            return pictures==null?0:pictures.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivImage;
            public ImageViewHolder(View itemView) {
                super(itemView);
                ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            }
        }
    }
}
