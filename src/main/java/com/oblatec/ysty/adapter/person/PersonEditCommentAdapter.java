/*
 * Binds the signed-in user's own comments into a refreshable list. Each row shows the account's
 * avatar and nickname, the comment's time, text and like count, the title and thumbnail of the
 * item commented on, and up to three liker avatars in a nested horizontal list.
 * BBSViewHolder.setData stores the bound MyComments in beanArticle, and onClick later reads that
 * field. Tapping the row opens a forum, news or video detail screen depending on commentType.
 * Tapping the like strip opens LikePersonListActivity with the praise list.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.person.LikePersonListActivity;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.MyComments;
import com.oblatec.ysty.modle.net.CircleTransform;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonEditCommentAdapter extends RecyclerAdapter<MyComments> {
    private Context mContext;

    public PersonEditCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<MyComments> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder, whatever the viewType.
        return new BBSViewHolder(parent);
    }


    public interface OnViewClickListener {


    }

    /**
     * One holder per visible row. onInitializeView runs once to find views and wire listeners, and
     * setData runs on every (re)bind.
     */
    class BBSViewHolder extends BaseViewHolder<MyComments> implements View.OnClickListener {
        private LinearLayout lin_item;
        private ImageView my_common_icon;
        private ImageView mycomment_news_icon;
        private TextView mycomment_news_title;
        private RecyclerView mycomment_recy_haslike;
        private LinearLayout mycomment_lin_haslike;
        private TextView mycomment_nolike;
        private TextView mycomment_text_haslike;
        /**
         * Set by each setData call and read by onClick, so a click acts on the item most recently
         * bound to this row.
         */
        private MyComments beanArticle;
        private TextView mycommon_name;
        private TextView tvPersonMycommentContent;
        private TextView tvPersonMycommentLike;
        private TextView tvPersonMycommentTime;
        /**
         * Created once per holder in onInitializeView and reused across binds; setData only clears
         * and refills it.
         */
        private PraisAvatarAdapter praisAvatarAdapter;

        public BBSViewHolder(ViewGroup container) {
            super(container, R.layout.item_person_mycomment);
        }

        @Override
        public void onInitializeView() {
            mycommon_name = (TextView) findViewById(R.id.mycommon_name);
            my_common_icon = (ImageView) findViewById(R.id.my_common_icon);
            tvPersonMycommentTime = (TextView) findViewById(R.id.tv_person_mycomment_time);
            mycomment_news_title = (TextView) findViewById(R.id.mycomment_news_title);
            tvPersonMycommentContent = (TextView) findViewById(R.id.tv_person_mycomment_content);
            mycomment_news_icon = (ImageView) findViewById(R.id.mycomment_news_icon);
            mycomment_nolike = (TextView) findViewById(R.id.mycomment_nolike);
            mycomment_lin_haslike = (LinearLayout) findViewById(R.id.mycomment_lin_haslike);
            mycomment_recy_haslike = (RecyclerView) findViewById(R.id.mycomment_recy_haslike);
            mycomment_text_haslike = (TextView) findViewById(R.id.mycomment_text_haslike);
            tvPersonMycommentLike = (TextView) findViewById(R.id.tv_person_mycomment_like);
            lin_item = (LinearLayout) findViewById(R.id.lin_item);
            // The nested adapter and its horizontal layout manager are attached here once, so
            // rebinding never replaces the nested RecyclerView's adapter.
            praisAvatarAdapter = new PraisAvatarAdapter(mContext);
            LinearLayoutManager l = new LinearLayoutManager(mContext);
            l.setOrientation(LinearLayoutManager.HORIZONTAL);
            mycomment_recy_haslike.setLayoutManager(l);
            mycomment_recy_haslike.setAdapter(praisAvatarAdapter);

            // Both click targets share onClick, which tells them apart by view id.
            lin_item.setOnClickListener(this);
            mycomment_lin_haslike.setOnClickListener(this);

        }

        @Override
        public void setData(MyComments beanArticle) { // 在这里写查看跟新的数据 列表
            super.setData(beanArticle);
            this.beanArticle = beanArticle;
            // The avatar and name come from the logged-in account, not from the comment, so every
            // row shows the same user. With no account, the row shows the menu header drawable and
            // an empty name.
            Account account = AccountModel.getInstance().getAccount();
            if (account != null) {
                Glide.with(getContext())
                        .load(account.headerPic)
                        .error(R.drawable.ic_error_index_header)
                        .placeholder(R.drawable.icon_left_menuheader)
                        .transform(new CircleTransform(getContext()))
                        .into(my_common_icon);
            } else {
                my_common_icon.setImageResource(R.drawable.icon_left_menuheader);
            }

            mycommon_name.setText(account != null ? account.nickName : "");
            // createTime is passed unchanged to TimeTransform.getRecentlyDate, and the returned
            // text is shown.
            tvPersonMycommentTime.setText(TimeTransform.getRecentlyDate(beanArticle.createTime));
            // A null comment body shows a fixed placeholder text instead of an empty view.
            tvPersonMycommentContent.setText(beanArticle.commentContent == null ? "无内容" : beanArticle.commentContent);

            // Concatenating with "" passes a String to setText; a bare int would be taken as a
            // string resource id.
            tvPersonMycommentLike.setText(beanArticle.praiseNum + "");
            // With zero likes, only the "no likes" text is shown and the avatar strip is hidden.
            // With 5 likes, the strip is shown and its label reads "5人赞过".
            if (beanArticle.praiseNum == 0) {
                mycomment_nolike.setVisibility(View.VISIBLE);
                mycomment_lin_haslike.setVisibility(View.GONE);
            } else {
                mycomment_nolike.setVisibility(View.GONE);
                mycomment_lin_haslike.setVisibility(View.VISIBLE);
                mycomment_text_haslike.setText(beanArticle.praiseNum + "人赞过");
            }
            // The title is set only when it is non-empty. Otherwise the view is cleared.
            if (beanArticle.typeViewModels != null && !TextUtils.isEmpty(beanArticle.typeViewModels.title)) {
                mycomment_news_title.setText(beanArticle.typeViewModels.title);
            } else {
                mycomment_news_title.setText("");
            }
            // For a comma-separated images field, everything after the first comma is used, e.g.
            // "a.jpg,b.jpg,c.jpg" gives "b.jpg,c.jpg". This branch also needs a non-empty url, or
            // the default image is shown.
            if (beanArticle.typeViewModels != null && !TextUtils.isEmpty(beanArticle.typeViewModels.images) && beanArticle.typeViewModels.images.contains(",")) {
                if (beanArticle.typeViewModels != null && !TextUtils.isEmpty(beanArticle.typeViewModels.url)) {

                    String s = beanArticle.typeViewModels.images.substring(beanArticle.typeViewModels.images.indexOf(",") + 1);
                    JLog.i("=======新闻的图片地址======" + s);

                    // The trimmed image string and a fixed upload base address go through
                    // StrUtils.getTrueHttp, and its result is the address loaded into the
                    // thumbnail.
                    s = StrUtils.getTrueHttp(s, "http://api.appserver.example/yys-api/uploadFiles/uploadImgs");


                    ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, s, mycomment_news_icon);
                } else {
                    // Clearing Glide first cancels any load still pending on this recycled view,
                    // so it cannot later overwrite the default drawable.
                    Glide.clear(mycomment_news_icon);
                    mycomment_news_icon.setImageResource(R.drawable.ic_news_item_default);
                }
            } else if (beanArticle.typeViewModels != null && !TextUtils.isEmpty(beanArticle.typeViewModels.images)) {
                String s = StrUtils.getTrueHttp(beanArticle.typeViewModels.images, "http://api.appserver.example/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, s, mycomment_news_icon);
            } else {
                Glide.clear(mycomment_news_icon);
                mycomment_news_icon.setImageResource(R.drawable.ic_news_item_default);
            }

            // The loop stops at i == 2, so at most the first three praise models reach the nested
            // adapter. With 7 models, entries 0–2 are shown; with 2, both are shown.
            if (beanArticle.praiseModels != null) {
                praisAvatarAdapter.clear();
                List list = new ArrayList<>();
                for (int i = 0; i < beanArticle.praiseModels.size() && i <= 2; i++) {//显示3个头像就够了，不用都放进去
                    list.add(beanArticle.praiseModels.get(i));
                }
                praisAvatarAdapter.addAll(list);
            }

        }

        @Override
        public void onItemViewClick(MyComments baseEntityBean) {

        }

        @Override
        public void onClick(View v) {
            // Dispatches on which of the two listener views registered in onInitializeView was
            // tapped.
            switch (v.getId()) {
                case R.id.lin_item:
                    // commentType 1 opens forum detail and 2 opens news detail, both passing
                    // typeViewModels.id as "nId". Type 3 opens video detail with the id under
                    // "video_id". Any other type, or a null typeViewModels, does nothing.
                    if(beanArticle.commentType==1 && beanArticle.typeViewModels!=null){
                        Intent intent = new Intent();
                        intent.putExtra("nId", beanArticle.typeViewModels.id);
                        intent.setClass(getContext(), WebViewForumDetailActivity.class);
                        mContext.startActivity(intent);

                    }else if(beanArticle.commentType==2 && beanArticle.typeViewModels!=null){//新闻
                        Intent intent = new Intent();
                        intent.putExtra("nId", beanArticle.typeViewModels.id);
                        intent.setClass(mContext, WebViewNewsDetailActivity.class);
                        mContext.startActivity(intent);

                    }else if(beanArticle.commentType==3 && beanArticle.typeViewModels!=null){//视频

                        Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                        intent.putExtra("video_id", beanArticle.typeViewModels.id);
                        mContext.startActivity(intent);

                    }

                    break;

                case R.id.mycomment_lin_haslike:
                    Intent intent = new Intent(mContext, LikePersonListActivity.class);
                    // The full praise list is sent, not only the three avatars shown. The cast
                    // needs the list's runtime type to be Serializable, or it throws
                    // ClassCastException.
                    intent.putExtra("praise_bean", (Serializable) beanArticle.praiseModels);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
