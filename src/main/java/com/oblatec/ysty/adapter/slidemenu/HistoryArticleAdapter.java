/*
 * Shows history entries of one kind: news, video or forum posts, chosen by the constructor's type.
 * The type picks the row layout, the view that shows the comment count, and whether a row shows
 * the duration (type 1), the author and forum name (type 2) or a header image (otherwise). In edit
 * mode each row shows a check box backed by the item's checked field, and every change is reported
 * through OnCallBackBean. Outside edit mode, a row click opens a detail screen chosen by the
 * adapter's type rather than by the item.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;

public class HistoryArticleAdapter extends RecyclerAdapter<Article> {


    private Context mContext;
    /**
     * 0 means news, 1 means video, and 2 means forum posts; the layout, the bound fields and the
     * detail screen all depend on this value.
     */
    int type = 1;
    OnCallBackBean onCallBackBean;

    public HistoryArticleAdapter(Context mContext, boolean isEdit, OnCallBackBean onCallBackBean, int type) {
        super(mContext);
        this.mContext = mContext;
        this.isEdit = isEdit;
        this.onCallBackBean = onCallBackBean;
        this.type = type;
    }

    /**
     * The constructor argument overwrites this default. Readers treat null as false.
     */
    private Boolean isEdit = false;

    public Boolean isEdit() {
        return isEdit;
    }

    /**
     * Changes only the flag; rows update when they are next bound.
     */
    public void setEdit(Boolean edit) {
        isEdit = edit;
    }

    @Override
    public BaseViewHolder<Article> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The adapter's type is passed as the viewType, so every row uses the same layout.
        return new BBSViewHolder(parent, type);
    }

    public interface OnViewClickListener {
    }


    class BBSViewHolder extends BaseViewHolder<Article> implements View.OnClickListener {
        TextView tvTitle;
        TextView tvComment;
        TextView userName;
        TextView projName;
        TextView tvTime;
        ImageView headPic;
        CheckBox cbChecked;
        private Article beanArticle;

        public BBSViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType == 2 ? R.layout.item_collection_tiezi : R.layout.item_collection_article);
        }

        @Override
        public void onInitializeView() {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            cbChecked = (CheckBox) findViewById(R.id.cb_checked);
            // The forum layout keeps its comment count in a different view, so the lookup follows
            // the layout chosen in the constructor.
            if (type == 2) {
                tvComment = (TextView) findViewById(R.id.tiezi_comment_count);
            } else {
                tvComment = (TextView) findViewById(R.id.comment_count);
            }
            headPic = (ImageView) findViewById(R.id.tv_head);
            userName = (TextView) findViewById(R.id.user_name);
            projName = (TextView) findViewById(R.id.project_name);
            tvTime = (TextView) findViewById(R.id.tv_time);


        }

        @Override
        public void setData(final Article bean) {
            super.setData(bean);
            beanArticle = bean;

            if (beanArticle != null) {
                tvTitle.setText(bean.title);
            }
            if (tvTime != null) {
                // Hidden first so that only type 1 turns it back on below.
                tvTime.setVisibility(View.GONE);
            }

            tvComment.setText(bean.comment + "");
            if (type == 1) {
                tvTime.setVisibility(View.VISIBLE);
                // Divided by 1000 and rounded up. For example, 90001 gives 90.001 and then 91,
                // which is formatted by secToTime.
                int time = (int) Math.ceil(bean.time / 1000.0f);
                tvTime.setText(StrUtils.secToTime(time) + "");
            }
            JLog.i("===========bean.headerPic=============" + bean.headerPic);
            // Forum rows show the author and forum name; other rows load the header picture, using
            // the default drawable both while it loads and if it fails.
            if (type == 2) {
                userName.setText(bean.createUserName);
                projName.setText(bean.foumName);
            } else {
                Glide.with(getContext())
                        .load(bean.headerPic)
                        .placeholder(R.drawable.ic_news_item_default)
                        .placeholder(R.drawable.ic_news_item_default)
                        .error(R.drawable.ic_news_item_default)
                        .into(headPic);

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
                    // Writes the new state to the item before reporting it. The position comes
                    // from searching the adapter data for the bound item.
                    beanArticle.checked = b;
                    onCallBackBean.onCallBackBean(getData().indexOf(bean), bean);
                }
            });


        }

        @Override
        public void onItemViewClick(Article article) {
            // setChecked also fires the listener from setData, which updates checked and calls the
            // callback; the direct assignment then sets the same value again.
            if (isEdit() != null && isEdit()) {
                if (cbChecked.isChecked()) {
                    cbChecked.setChecked(false);
                    article.checked = false;
                } else {
                    cbChecked.setChecked(true);
                    article.checked = true;
                }
            } else {
                // The adapter's type picks the screen: 0 opens the news detail, 1 opens the video
                // detail, and any other value opens the forum detail with the fixed type "4".
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("nId", article.nId);
                    intent.putExtra("isNewsDetailApi", true);
                    intent.putExtra("nTitle", article.title);
                    // The "n" or "v" prefix joined to the id marks news or video. For example, id
                    // 7 gives "n7" or "v7".
                    intent.putExtra("cNId", "n" + article.nId);
                    intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                    mContext.startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("video_id", article.nId);
                    intent.putExtra("isNewsDetailApi", true);
                    intent.putExtra("nTitle", article.title);
                    intent.putExtra("cNId", "v" + article.nId);
                    intent.setClass(getContext(), VideoDetailsActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("nId", article.nId);
                    intent.putExtra("type", "4");
                    intent.setClass(getContext(), WebViewForumDetailActivity.class);
                    mContext.startActivity(intent);

                }
            }
        }

        @Override
        public void onClick(View view) {
            // Shows a fixed toast message.
            ToastUtils.show(mContext, "点击头像及用户名");
        }
    }

    public interface OnCallBackBean {
        void onCallBackBean(int position, Article actice);
    }
}
