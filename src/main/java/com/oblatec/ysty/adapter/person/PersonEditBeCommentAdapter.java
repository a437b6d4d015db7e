/*
 * Lists the user's posts as MyPostBean rows in a RecyclerAdapter, with one BBSViewHolder built per
 * row. A holder wires its views and a nested horizontal avatar list once in onInitializeView.
 * setData then fills them for each bind and remembers the bound bean. Clicks on the row body open
 * the forum detail page for the post id. Clicks on the like strip open the liker list with the
 * bean's praiseModels. Both click paths read the bean stored by the latest setData, so a holder
 * must be bound before it is clicked.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.oblatec.ysty.activity.person.LikePersonListActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.MyPostBean;
import com.oblatec.ysty.modle.net.CircleTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonEditBeCommentAdapter extends RecyclerAdapter<MyPostBean> {

    /**
     * Used to build the nested avatar adapter and layout manager and to start activities from
     * clicks.
     */
    private Context mContext;

    public PersonEditBeCommentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<MyPostBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout.
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<MyPostBean> implements View.OnClickListener {
        ImageView ivPersonMycommentHeader;
        TextView tvPersonMycommentContent;
        TextView tvPersonMycommentTitle;
        TextView tvPersonMycommentTime;
        TextView tvPersonMycommentLike;

        TextView mycomment_content;
        TextView mycommon_name;
        TextView mycomment_time;
        TextView comment_name;
        TextView commentNum;
        TextView comment_nolike;
        LinearLayout mycomment_lin_haslike;
        RecyclerView mycomment_recy_haslike;
        TextView mycomment_text_haslike;

        TextView tv_person_mycomment_like;//点赞数量

        /**
         * Kept so onClick can reach the row that was last bound to this holder.
         */
        private MyPostBean beanArticle;
        /**
         * One avatar adapter per holder, reused across binds; setData clears it before refilling.
         */
        private PraisAvatarAdapter praisAvatarAdapter;
        private RelativeLayout rela_item;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_becomment);
        }

        @Override
        public void onInitializeView() {
            ivPersonMycommentHeader = findViewById(R.id.iv_person_mycomment_header);
            mycommon_name = findViewById(R.id.mycommon_name);
            mycomment_time = findViewById(R.id.mycomment_time);
            mycomment_content = findViewById(R.id.mycomment_content);
            comment_name = findViewById(R.id.comment_name);
            commentNum = findViewById(R.id.commentNum);
            comment_nolike = findViewById(R.id.comment_nolike);
            mycomment_lin_haslike = findViewById(R.id.mycomment_lin_haslike);
            mycomment_recy_haslike = findViewById(R.id.mycomment_recy_haslike);
            mycomment_text_haslike = findViewById(R.id.mycomment_text_haslike);
            tv_person_mycomment_like = findViewById(R.id.tv_person_mycomment_like);
            rela_item = findViewById(R.id.rela_item);
            praisAvatarAdapter = new PraisAvatarAdapter(mContext);
            // A horizontal LinearLayoutManager lays the liker avatars out in a single row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mycomment_recy_haslike.setLayoutManager(layoutManager);
            mycomment_recy_haslike.setAdapter(praisAvatarAdapter);
            // Only the row body and the like strip react to taps, and both go through this
            // holder's onClick.
            rela_item.setOnClickListener(this);
            mycomment_lin_haslike.setOnClickListener(this);
        }

        @Override
        public void setData(MyPostBean beanArticle) {
            super.setData(beanArticle);
            this.beanArticle = beanArticle;

            //设置个人头像图片
            Account loginResult = AccountModel.getInstance().getAccount();
            // With no account, the placeholder drawable is set directly and no image load is
            // started.
            if (loginResult != null) {
                // Glide shows the placeholder while loading, the error drawable on failure, and
                // applies CircleTransform to the loaded picture.
                Glide.with(PersonEditBeCommentAdapter.this.getContext()).load(loginResult.headerPic)
                        .error(R.drawable.ic_error_index_header)
                        .placeholder(R.drawable.icon_left_menuheader)
                        .transform(new CircleTransform(PersonEditBeCommentAdapter.this.getContext()))
                        .into(ivPersonMycommentHeader);
            } else {
                ivPersonMycommentHeader.setImageResource(R.drawable.icon_left_menuheader);
            }

            // A null name or title becomes an empty string instead of reaching setText as null.
            mycommon_name.setText(beanArticle.createUserName == null ? "" : beanArticle.createUserName);
            mycomment_time.setText(TimeTransform.getRecentlyDate(beanArticle.createTime));
            mycomment_content.setText(beanArticle.title == null ? "" : beanArticle.title);
            // With no project name only the 发表于： label is shown.
            comment_name.setText(beanArticle.projectName == null ? "发表于：" : "发表于：" + beanArticle.projectName);
            // Appending "" turns the count into text. Passing an int straight to setText would be
            // taken as a string resource id.
            commentNum.setText(beanArticle.commentNum + "");
            tv_person_mycomment_like.setText(beanArticle.praiseNum + "");
            // A zero count shows the no-likes text. Otherwise the strip shows the count, e.g.
            // praiseNum 5 gives "5人赞过".
            if (beanArticle.praiseNum == 0) {
                comment_nolike.setVisibility(View.VISIBLE);
                mycomment_lin_haslike.setVisibility(View.GONE);
            } else {
                comment_nolike.setVisibility(View.GONE);
                mycomment_lin_haslike.setVisibility(View.VISIBLE);
                mycomment_text_haslike.setText(beanArticle.praiseNum + "人赞过");
            }
            if (beanArticle.praiseModels != null) {
                // Clearing first stops avatars from the holder's previous bind from staying in the
                // reused adapter.
                praisAvatarAdapter.clear();
                List bean = new ArrayList<>();
                // Only indices 0 to 2 are copied, so at most three avatars appear. For example,
                // seven likers give three avatars, while two likers give two.
                for (int i = 0; i < beanArticle.praiseModels.size(); i++) {
                    if (i <= 2) {
                        bean.add(beanArticle.praiseModels.get(i));
                    }
                }
                praisAvatarAdapter.addAll(bean);
            }
        }

        @Override
        public void onItemViewClick(MyPostBean beanArticle) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rela_item://评论帖子列表跳转
                    Intent intent1 = new Intent();
                    // The detail page gets the post id under the extra key nId.
                    intent1.putExtra("nId",beanArticle.id);
                    intent1.setClass(PersonEditBeCommentAdapter.this.getContext(),WebViewForumDetailActivity.class);
                    mContext.startActivity(intent1);
                    break;
                case R.id.mycomment_lin_haslike:
                    Intent intent2 = new Intent(mContext, LikePersonListActivity.class);
                    // The cast requires praiseModels to be a Serializable list at run time, or a
                    // ClassCastException is thrown on tap.
                    intent2.putExtra("praise_bean", (Serializable) beanArticle.praiseModels);
                    mContext.startActivity(intent2);
                    break;

            }
        }
    }


    public interface OnViewClickListener {
    }

}
