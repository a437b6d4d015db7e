/*
 * Shows collected items in a list, with an edit mode in which each row shows a check box. The
 * constructor's type picks the row layout and which fields a row binds, and items with pictures
 * get a nested horizontal image strip through IndexImageAdapter. Check state is kept in each
 * item's checked field, and every check box change is reported to OnCallBackBean together with the
 * item's list position. Row clicks and image clicks both go through enterActivityOrCheck: in edit
 * mode it toggles the check, otherwise it opens a detail screen chosen by the item's own type.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.utils.ScreenUtils;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.OnSingleClickListener;
import com.oblatec.ysty.utils.StrUtils;

import java.util.ArrayList;

/**
 * Binds ComprehensiveActicle items; one instance serves a single tab kind, fixed by the type given
 * to the constructor.
 */
public class CollectArticleAdapter extends RecyclerAdapter<ComprehensiveActicle> {


    private Context mContext;
    /**
     * Called on every check box change with the item's index in getData() and the item itself.
     */
    private OnCallBackBean onCallBackBean;
    private LayoutInflater mLayoutInflater;
    /**
     * Screen width in pixels, read once in the constructor; rows bound after a rotation still use
     * this value.
     */
    private int mWidth;
    private int leftAndRightMargin;
    /**
     * Width of one picture in the image strip, sized so that three pictures and their gaps fit
     * across the screen.
     */
    private int columnWidth;
    /**
     * Value 2 selects the forum-style row layout; 0 and 1 use the article layout, and 1 also shows
     * a duration.
     */
    private int type = 0;
    private IntentNewsDetail newsDetail;

    public CollectArticleAdapter(Context mContext, boolean isEdit, OnCallBackBean onCallBackBean, int type) {
        super(mContext);
        this.mContext = mContext;
        // Field initializers such as isEdit = false run right after super(mContext) and before
        // this line, so the constructor argument is the value that stays.
        this.isEdit = isEdit;
        this.onCallBackBean = onCallBackBean;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(mContext);
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        leftAndRightMargin = ScreenUtils.dip2px(mContext, 10);
        // Leaves room for four 10dp gaps and splits the rest in three. For example, at 1080 px
        // width and a density where 10dp is 30 px: (1080 - 120) / 3 = 320 px.
        columnWidth = (mWidth - leftAndRightMargin * 4) / 3;
    }

    @Override
    public BaseViewHolder<ComprehensiveActicle> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every holder this adapter creates uses the same layout, because type does not change
        // after construction.
        return new BBSViewHolder(parent, type == 2 ? R.layout.item_collection_tiezi : R.layout.item_collection_article);
    }

    /**
     * Boxed so that it can be null; every reader checks for null before unboxing, and null is
     * treated like false.
     */
    private Boolean isEdit = false;

    public Boolean isEdit() {
        return isEdit;
    }

    /**
     * Changes only the flag and does not refresh anything; rows show or hide their check boxes the
     * next time they are bound.
     */
    public void setEdit(Boolean edit) {
        isEdit = edit;
    }

    /**
     * Binds one row. beanArticle always points to the item bound last, and the check listener
     * reads it.
     */
    private class BBSViewHolder extends BaseViewHolder<ComprehensiveActicle> implements View.OnClickListener {
        ImageView tvHead;
        TextView tvTitle;
        TextView commentCount;
        TextView commentTieziCount;
        TextView tvCommentCount;
        TextView tvMoreTitle;
        CheckBox cbChecked;
        ComprehensiveActicle beanArticle;
        TextView userName;
        TextView projName;
        TextView tvTime;
        LinearLayout tieziLayout;
        LinearLayout layout;
        RecyclerView rcImage;
        View rlMorePic;


        public BBSViewHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void onInitializeView() {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            cbChecked = (CheckBox) findViewById(R.id.cb_checked);
            commentCount = (TextView) findViewById(R.id.comment_count);
            tvHead = (ImageView) findViewById(R.id.tv_head);
            userName = (TextView) findViewById(R.id.user_name);
            projName = (TextView) findViewById(R.id.project_name);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tieziLayout = (LinearLayout) findViewById(R.id.Layout_tiezi_parent);
            layout = (LinearLayout) findViewById(R.id.layout_parent);
            rcImage = (RecyclerView) findViewById(R.id.rcImage);
            commentTieziCount = (TextView) findViewById(R.id.tiezi_comment_count);
            rlMorePic = findViewById(R.id.rlMorePic);
            tvMoreTitle = (TextView) findViewById(R.id.tvMoreTitle);
            tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        }

        @Override
        public void setData(final ComprehensiveActicle bean) {
            super.setData(bean);
            beanArticle = bean;
            // Hidden first so that a recycled row shows the duration only when the type-1 branch
            // turns it back on.
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(bean.title)) {
                tvTitle.setText(bean.title);
            } else {
                tvTitle.setText("");
            }

            if (type == 0) {
                commentCount.setText(bean.comment + "");
                tvCommentCount.setText(bean.comment + "");
            } else if (type == 1) {
                // A null duration counts as 0, and the value is divided by 1000 and rounded up.
                // For example, 61500 gives 61.5 and then 62, which is formatted by secToTime.
                int time = (int) Math.ceil((bean.duration == null ? 0 : bean.duration) / 1000.0f);
                tvTime.setText(StrUtils.secToTime(time) + "");
                tvTime.setVisibility(View.VISIBLE);
                commentCount.setText(bean.comment + "");
                tvCommentCount.setText(bean.comment + "");
            } else if (type == 2) {
                commentTieziCount.setText(bean.comment + "");
                if (StringUtils.isNotBlank(bean.createUserName)) {
                    userName.setText(bean.createUserName);
                } else {
                    userName.setText("");
                }
                if (StringUtils.isNotBlank(bean.projectName)) {
                    projName.setText(bean.projectName);
                } else {
                    projName.setText("");
                }
            }

            // Both null and an empty string count as having no image.
            if (bean.image != null && !bean.image.equals("")) {
                String url = StrUtils.getTrueHttp(bean.image, "http://api.example/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, url, tvHead);
            } else if (tvHead != null) {
                // Stops any load still pending on this recycled view before the default drawable
                // is set, so an older image cannot replace it afterwards.
                Glide.clear(tvHead);
                tvHead.setImageResource(R.drawable.ic_news_item_default);
            }

            // A null flag is treated as not editing.
            if (isEdit() != null && isEdit()) {
                cbChecked.setVisibility(View.VISIBLE);
            } else {
                cbChecked.setVisibility(View.GONE);
            }

            // Detach the listener of a recycled row so restoring the state does not touch its old item
            cbChecked.setOnCheckedChangeListener(null);
            if (beanArticle.checked) {
                cbChecked.setChecked(true);
            } else {
                cbChecked.setChecked(false);
            }

            cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Writes the new state to the item before reporting it, so the callback sees
                    // the current checked value. The position comes from searching the adapter's
                    // data for the bound item.
                    beanArticle.checked = b;
                    onCallBackBean.onCallBackBean(getData().indexOf(bean), bean);
                }
            });

            final ArrayList<ComprehensiveActicle.Picture> pictures = bean.pictures;
            // A null or empty picture list shows the plain single-image layout; otherwise the
            // multi-picture block is shown in its place.
            if (pictures == null || pictures.size() == 0) {
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
                if (tieziLayout != null) {
                    tieziLayout.setVisibility(View.GONE);
                }
                if (rlMorePic != null) {
                    rlMorePic.setVisibility(View.GONE);
                }
            } else {
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                if (tieziLayout != null) {
                    // The forum block is hidden in both branches.
                    tieziLayout.setVisibility(View.GONE);
                }
                if (rlMorePic != null) {
                    rlMorePic.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotBlank(bean.title)) {
                        tvMoreTitle.setText(bean.title);
                    } else {
                        tvMoreTitle.setText("");
                    }
                    // A new layout manager and a new IndexImageAdapter are created on every bind,
                    // so the strip always shows the pictures of the item bound now.
                    rcImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    rcImage.setAdapter(new IndexImageAdapter(pictures, beanArticle));
                }
            }

        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public void onItemViewClick(ComprehensiveActicle acticle) {
            // Row clicks share their handling with picture clicks and pass this row's check box so
            // that it can be toggled.
            enterActivityOrCheck(acticle, cbChecked);
        }
    }

    // In edit mode toggles the check box, otherwise opens the detail page matching the item type
    private void enterActivityOrCheck(ComprehensiveActicle acticle, CheckBox cbChecked) {
        // Calling setChecked here also fires the listener set in setData, which writes checked and
        // calls onCallBackBean; the direct assignment that follows then sets the same value again.
        if (isEdit() != null && isEdit()) {
            // Picture clicks pass null here, so in edit mode a picture tap changes nothing.
            if (cbChecked != null) {
                if (cbChecked.isChecked()) {
                    cbChecked.setChecked(false);
                    acticle.checked = false;
                } else {
                    cbChecked.setChecked(true);
                    acticle.checked = true;
                }
            }
        } else {
            // The item's own type chooses the screen: 1 opens the news detail, 2 opens the video
            // detail, and any other value opens the forum detail.
            if (acticle.type == 1) {
                Intent intent = new Intent();
                intent.putExtra("nId", acticle.nId);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", acticle.title);
                // The extra combines a kind prefix with the id. For example, news id 15 gives
                // "n15" and video id 15 gives "v15".
                intent.putExtra("cNId", "n" + acticle.nId);
                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                mContext.startActivity(intent);
            } else if (acticle.type == 2) {
                Intent intent = new Intent();
                intent.putExtra("video_id", acticle.nId);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("video_title", acticle.title);
                intent.putExtra("cNId", "v" + acticle.nId);
                intent.setClass(getContext(), VideoDetailsActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("nId", acticle.nId);
                // The forum detail gets the fixed string "4" as its type, not the item's type.
                intent.putExtra("type", "4");
                intent.setClass(getContext(), WebViewForumDetailActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Implemented by whoever owns the list, to react when an item is checked or unchecked.
     */
    public interface OnCallBackBean {
        void onCallBackBean(int position, ComprehensiveActicle actice);
    }

    /**
     * Shows the pictures of one item in a horizontal strip, and keeps that item so that a picture
     * tap can open its detail screen.
     */
    class IndexImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ComprehensiveActicle.Picture> pictures = null;
        private ComprehensiveActicle beanArticle;

        public IndexImageAdapter(ArrayList<ComprehensiveActicle.Picture> pictures, ComprehensiveActicle beanArticle) {
            this.pictures = pictures;
            this.beanArticle = beanArticle;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout parameters from the item's XML root are not
            // applied; the image size is set in code when the item is bound.
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_hot_post_image, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // Entries that StringUtils.isEmpty reports as empty are hidden. A hidden view is
                // made visible again by the other branch when it is reused.
                if (StringUtils.isEmpty(pictures.get(position)))
                    imageViewHolder.ivImage.setVisibility(View.GONE);
                else {
                    // Each picture is columnWidth wide, for example 320 px, and 82dp high. Only a
                    // right margin is set, so every picture is followed by one gap.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, ScreenUtils.dip2px(getContext(), 82f));
                    layoutParams.setMargins(0, 0, leftAndRightMargin, 0);
                    imageViewHolder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageViewHolder.ivImage.setLayoutParams(layoutParams);
                    imageViewHolder.ivImage.setVisibility(View.VISIBLE);
                    // Loads with the default drawable as placeholder and the error drawable on
                    // failure, caching all sizes on disk, with no fade-in animation.
                    Glide.with(getContext())
                            .load(pictures.get(position).imgUrl)
                            .error(R.drawable.ic_error_item_header)
                            .dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageViewHolder.ivImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty strip.
            return pictures == null ? 0 : pictures.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivImage;

            public ImageViewHolder(View view) {
                super(view);
                ivImage = (ImageView) view.findViewById(R.id.ivImage);
                // The listener is set once per view holder and uses the adapter's beanArticle,
                // which is fixed for each IndexImageAdapter instance.
                ivImage.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void OnSingleClick(View view) {
                        enterActivityOrCheck(beanArticle, null);
                    }
                });
            }
        }
    }
}
