/*
 * Lists replies other users made to the user's comments as MyReplyActicle rows, with one
 * BBSViewHolder built per row. Each bind loads the replier's avatar from the bean and fills in the
 * name, relative time, the user's own comment and the reply. It then uses replyType to choose
 * between a forum-post block and a news-or-video block for the related title. A tap on lin_item
 * uses the same replyType to pick a destination: types 1 and 2 open the forum detail, 3 the news
 * detail, and 4 the video detail. Any other type opens nothing.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.modle.bean.forum.MyReplyActicle;
import com.oblatec.ysty.modle.net.CircleTransform;

public class PersonEditBeLikeAdapter extends RecyclerAdapter<MyReplyActicle> {

    /**
     * Used to start the target activity from onClick.
     */
    private Context mContext;

    public PersonEditBeLikeAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<MyReplyActicle> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout.
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<MyReplyActicle> implements View.OnClickListener {
        ImageView tvPersonIcon;//头像
        TextView tvPersonName; //名字
        TextView tvPersonTime; //时间
        TextView tvTitle; //帖子标题
        TextView otherPeopleReply;  //他人回复我
        TextView myComment;  //我的留言
        TextView contentRef;  //相关的新闻标题或视频标题
        RelativeLayout forum; //点击跳转的帖子
        LinearLayout other;  //新闻或视频
        LinearLayout goOther;// 用于点击
        /**
         * Set by setData so onClick knows which row was tapped. A holder has to be bound before it
         * is clicked.
         */
        private MyReplyActicle beanArticle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_mybelike);
        }

        @Override
        public void onInitializeView() {
            tvPersonIcon = findViewById(R.id.my_common_icon);
            tvPersonName = findViewById(R.id.mycommon_name);
            tvPersonTime = findViewById(R.id.tv_person_mycomment_time);
            tvTitle = findViewById(R.id.postTitle);
            otherPeopleReply = findViewById(R.id.tv_otherpeople_replyme);
            myComment = findViewById(R.id.mycomment);
            contentRef = findViewById(R.id.content_ref);

            forum = findViewById(R.id.forum);
            other = findViewById(R.id.new_or_video);
            goOther = findViewById(R.id.lin_item);
            // Only lin_item gets a listener, so taps elsewhere in the row do nothing here.
            goOther.setOnClickListener(this);
        }

        @Override
        public void setData(MyReplyActicle beanArticle) {
            super.setData(beanArticle);
            this.beanArticle = beanArticle;
            // Unlike the post-list adapter, the avatar here is the bean's headerImg. It shows the
            // placeholder while loading and the error drawable on failure, and CircleTransform is
            // applied.
            Glide.with(PersonEditBeLikeAdapter.this.getContext()).load(beanArticle.headerImg)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(PersonEditBeLikeAdapter.this.getContext()))
                    .into(tvPersonIcon);

            tvPersonName.setText(beanArticle.userName);
            // createTime is passed to TimeTransform.getRecentlyDate, and its result is shown as
            // is.
            tvPersonTime.setText(TimeTransform.getRecentlyDate(beanArticle.createTime));
            myComment.setText(beanArticle.commentContent);
            otherPeopleReply.setText(beanArticle.replyContent);
            // Types 1 and 2 put postTitle in the forum block. Every other value, including 3, 4
            // and unknown codes, puts it in contentRef and shows the news-or-video block instead.
            // Both visibilities are set each time because the holder is recycled.
            if (beanArticle.replyType == 2 || beanArticle.replyType == 1) {
                tvTitle.setText(beanArticle.postTitle);
                forum.setVisibility(View.VISIBLE);
                other.setVisibility(View.GONE);
            } else {
                contentRef.setText(beanArticle.postTitle);
                forum.setVisibility(View.GONE);
                other.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onItemViewClick(MyReplyActicle model) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_item:
                    // All three destinations receive postId, but under different keys: nId for
                    // forum and news pages, video_id for the video page. A replyType outside 1 to
                    // 4 starts no activity.
                    if (beanArticle.replyType == 1 || beanArticle.replyType == 2) { //论坛  其他  跳转帖子
                        Intent intent1 = new Intent();
                        intent1.putExtra("nId", beanArticle.postId);
                        intent1.setClass(PersonEditBeLikeAdapter.this.getContext(), WebViewForumDetailActivity.class);
                        mContext.startActivity(intent1);
                    } else if (beanArticle.replyType == 3) {//文章类型
                        Intent intent=new Intent();
                        intent.putExtra("nId", beanArticle.postId);
                        intent.setClass(mContext, WebViewNewsDetailActivity.class);
                        mContext.startActivity(intent);
                    } else if (beanArticle.replyType == 4) {//视频类型跳转
                        // The video screen is named in the Intent constructor, while the other two
                        // branches set the class afterwards; the result is an explicit Intent in
                        // each case.
                        Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                        intent.putExtra("video_id", beanArticle.postId);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    }


}
