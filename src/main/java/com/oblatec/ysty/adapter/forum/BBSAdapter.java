/*
 * Binds forum topic items into list rows showing avatar, nickname, title, like count, relative
 * time, reply count and an image grid. Tapping a row opens the topic page with the item, its
 * topicId and the adapter's Teams. Tapping the like count goes through likeOpt: a login check,
 * then the like request, and on success setLikeView swaps the icon, adjusts the shown count and
 * copies it into the item's likeTotal. setLikeView reads the count back from the TextView's text,
 * so that text must already hold a plain integer; setData writes it just before the first call.
 */
package com.oblatec.ysty.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.multiview.MultiView;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.forum.MainThemeContentActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题adapter
 */

public class BBSAdapter extends RecyclerAdapter<BBS> {
    private int topicId = -1;
    /**
     * Sent as the "team" extra when a row is opened; it stays null unless setTeams was called
     * first.
     */
    private Teams teams;
    private Context mContext;
    /**
     * Read at bind time: while true, setData registers this holder as click listener on the name
     * and avatar views.
     */
    private boolean isJumpToUserBBSList = true;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public BBSAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public Teams getTeams() {
        return teams;
    }

    public void setTeams(Teams teams) {
        this.teams = teams;
    }

    @Override
    public BaseViewHolder<BBS> onCreateBaseViewHolder(ViewGroup viewGroup, int i) {
        // Every row gets a new BBSViewHolder whatever the view type i is.
        return new BBSViewHolder(viewGroup);
    }

    /**
     * 取消跳到个人的BBS列表
     */
    public void setCancleJumpToUserBBS() {
        // Only rows bound after this call are affected, because setData checks the flag each time
        // it binds.
        isJumpToUserBBSList = false;
    }

    class BBSViewHolder extends BaseViewHolder<BBS> implements View.OnClickListener {

        private ImageView mAvatar;
        private TextView mName;
        private TextView mTitle;
        private TextView mLikeNum;
        private TextView mTime;
        private TextView mCommentNum;
        private MultiView mMultiView;

        /**
         * Holds the item most recently bound, so the like listener acts on the holder's current
         * item after recycling rather than on the one it was first created for.
         */
        private BBS mBBS;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_maintheme);
        }

        @Override
        public void onInitializeView() {
            mAvatar = (ImageView) findViewById(R.id.avatar);
            mName = (TextView) findViewById(R.id.name);
            mTitle = (TextView) findViewById(R.id.title);
            mLikeNum = (TextView) findViewById(R.id.like_num);
            mTime = (TextView) findViewById(R.id.time);
            mCommentNum = (TextView) findViewById(R.id.comment_num);
            mMultiView = (MultiView) findViewById(R.id.multi_view);
        }

        @Override
        public void setData(final BBS bbs) {
            super.setData(bbs);
            mBBS = bbs;

            // The avatar path is normalized by StrUtils.getTrueHttp against the upload base; the
            // toolbar head drawable serves as both placeholder and error image.
            String url = StrUtils.getTrueHttp(bbs.userAvatar, "http://api.114zhibo.com/yys-api/uploadFiles/uploadImgs");

            ShowImageUtils.showImageViewToCircle(mContext, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, url, mAvatar);
            mName.setText(bbs.nickName);


            mTitle.setText(bbs.title);


            int likeNum = bbs.likeTotal;
            // The leading space is cosmetic, since setLikeView trims and parses this text back, so
            // it must stay a bare number, e.g. likeTotal 5 gives " 5".
            mLikeNum.setText(" " + likeNum);
            // With isNeedPlus1 false only the icon is chosen; the count text stays as set above
            // and likeTotal is re-read from it.
            setLikeView(mLikeNum, bbs.isLiked, false, bbs);

            // A new listener replaces the previous one on every bind; it reads mBBS when clicked,
            // not when created.
            mLikeNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    likeOpt(mLikeNum, mBBS);
                }
            });

            String date = TimeTransform.getRecentlyDate(bbs.createDate);
            mTime.setText(date + "");

            int commentNum = bbs.replyTotal;
            mCommentNum.setText(" " + commentNum);
            // images and oImages are comma-separated lists; each part is normalized to a full URL,
            // the first list feeding the thumbnails and the second the high-definition views.
            if (bbs.images != null && !bbs.images.isEmpty()) {
                // 主题图片
                String[] imageArray = StrUtils.getObject(bbs.images, ",");

                if (imageArray != null) {
                    List<String> imagesList = new ArrayList<>();
                    for (String anImageArray : imageArray) {
                        imagesList.add(StrUtils.getTrueHttp(anImageArray, "http://api.114zhibo.com/yys-api/uploadFiles/uploadImgs"));
                    }
                    //高清
                    List<String> hdImagesList = new ArrayList<>();
                    String[] oImageArray = StrUtils.getObject(bbs.oImages, ",");
                    for (int i = 0; i < oImageArray.length; i++) {
                        hdImagesList.add(StrUtils.getTrueHttp(oImageArray[i], "http://api.114zhibo.com/yys-api/uploadFiles/uploadImgs"));
                    }

                    // Clearing before setting new lists keeps a recycled row from showing the
                    // previous topic's pictures; rows without images are cleared and hidden
                    // instead.
                    mMultiView.clear();
                    mMultiView.setImages(imagesList);
                    mMultiView.setHdImages(hdImagesList);
                    mMultiView.setVisibility(View.VISIBLE);
                } else {
                    mMultiView.clear();
                    mMultiView.setVisibility(View.GONE);
                }
            } else {
                mMultiView.clear();
                mMultiView.setVisibility(View.GONE);
            }
            if (isJumpToUserBBSList) {
                mName.setOnClickListener(this);
                mAvatar.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onItemViewClick(BBS item) {
            // The detail screen gets the whole item under "BBS", its topicId under "BBSId" and the
            // adapter's Teams under "team".
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BBS", item);
            bundle.putInt("BBSId", item.topicId);
            bundle.putSerializable("team", getTeams());
            intent.putExtras(bundle);
            intent.setClass(getContext(), MainThemeContentActivity.class);
            mContext.startActivity(intent);
        }

    }


    /**
     * 点赞操作
     *
     * @param mLikeNum
     */
    public void likeOpt(final TextView mLikeNum, final BBS mBBS) {
        // When no one is logged in, the login screen opens and no like request is sent; the like
        // is not retried after login.
        if (!AccountModel.getInstance().isLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            // The view changes only when the response code is 1 and result is non-null: result
            // becomes the new isLiked and setLikeView runs with isNeedPlus1 true, so the count
            // moves by one. An error shows a toast and leaves the count as it was.
            BBSModel.getInstance().likeAndDisLike(1, mBBS.topicId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                    super.onNext(booleanBaseSingleResult);
                    if (booleanBaseSingleResult.code == 1) {
                        if (booleanBaseSingleResult.result != null) {
                            mBBS.isLiked = booleanBaseSingleResult.result;
                            setLikeView(mLikeNum, booleanBaseSingleResult.result, true, mBBS);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show(mContext, "操作异常！");
                }
            });
        }
    }

    /**
     * 设置点赞按钮在点击和加载时 的状态
     *
     * @param likeView    按钮
     * @param like        true:为点赞；false:为未点赞；null：表示只是设置显示图标
     * @param isNeedPlus1 判断是否为点击按钮
     */
    public void setLikeView(TextView likeView, Boolean like, boolean isNeedPlus1, BBS mBBS) {
        // pram first holds a temporary count and is then overwritten with a drawable resource id;
        // every branch ends with it holding an id before getDrawable.
        int pram = 0;


        String str = likeView.getText().toString().trim();
        // The current count comes from the view's own text, e.g. " 5" trims to "5", so the view
        // must have been given a numeric text first.
        int i = Integer.parseInt(str == null ? "0" : likeView.getText().toString().trim());
        // A null like picks the default icon; with isNeedPlus1 the count is rewritten unchanged.
        if (like == null) {
            if (isNeedPlus1) {
                pram = i;
                likeView.setText(" " + pram);
            }

            pram = R.drawable.ic_content_like_default;
        } else if (like) {
            pram = R.drawable.ic_content_like;
            if (isNeedPlus1) {
                i = i + 1;
                likeView.setText(" " + i);
            }
        } else {
            // Not liked: the default icon, and on a click the count goes down by one, e.g. "3"
            // becomes " 2" and "0" becomes " -1".
            if (isNeedPlus1) {
                if (i == 0 || i < 0) {
                    pram = i - 1;
                    likeView.setText(" " + pram);
                    pram = R.drawable.ic_content_like_default;
                } else {
                    pram = i - 1;
                    likeView.setText(" " + pram);
                    pram = R.drawable.ic_content_like_default;
                }

            } else {
                pram = R.drawable.ic_content_like_default;
            }

        }
        // The shown text is parsed again so likeTotal matches what the user sees; setData later
        // rebuilds the row from likeTotal.
        String likeCount = likeView.getText().toString().trim();
        int s = Integer.parseInt(likeCount == null ? "0" : likeView.getText().toString().trim());
        // A negative displayed count is stored as 0 in likeTotal while the text keeps its value.
        if (s < 0) {
            mBBS.likeTotal = 0;
        } else {
            mBBS.likeTotal = s;
        }
        Drawable drawable = mContext.getResources().getDrawable(pram);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeView.setCompoundDrawables(drawable, null, null, null);
    }


}
