/*
 * Binds each BBS comment to a list row: avatar, name, relative time, like and reply counts, and a
 * like icon and colour that follow isLiked. The body folds to three lines when it is longer. Like
 * and reply taps go back, with the item and its position, to the OnClickCallBack given at
 * construction. Fold state lives in mTextStateList keyed by position. The first bind of a position
 * measures the text in a pre-draw pass and records the result. Later binds of that position,
 * including on recycled rows, restore the recorded look without measuring again.
 */
package com.oblatec.ysty.adapter.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.adapter.CommonAdapter;
import com.oblatec.core.adapter.ViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class NewsDetailCommentsAdapter extends CommonAdapter {
    private final int MAX_LINE_COUNT = 3;   // 最大显示行数


    private final int STATE_UNKNOW = -1;

    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2; //缩起
    private final int STATE_EXPANDED = 3; //展开

    /**
     * Maps list position to a STATE_ value; a position not yet stored reads back as STATE_UNKNOW
     * through the default passed to get.
     */
    private SparseArray<Integer> mTextStateList = new SparseArray<>();

    private OnClickCallBack onClickCallBack;

    public NewsDetailCommentsAdapter(Context context, List list, int layoutId, OnClickCallBack onClickCallBack) {
        super(context, list, layoutId);
        this.onClickCallBack = onClickCallBack;
    }

    @Override
    public void convertItem(ViewHolder holder, final Object item, final int position) {
        BBS bbs = (BBS) item;
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_comment_logo);
        TextView tvName = (TextView) holder.getView(R.id.tv_comment_name);
        TextView tvLike = (TextView) holder.getView(R.id.tv_comment_like);
        TextView tvMessage = (TextView) holder.getView(R.id.tv_comment_message);
        TextView tvReply = (TextView) holder.getView(R.id.tv_comment_reply);
        TextView tvTime = (TextView) holder.getView(R.id.tv_comment_time);
        final TextView tvCommentContent = (TextView) holder.getView(R.id.tv_comment_content);
        final TextView expandOrCollapse = (TextView) holder.getView(R.id.tv_expand_or_collapse);

        CustomListView clvReply = (CustomListView) holder.getView(R.id.clv_comment_reply);
        LinearLayout llRoot = (LinearLayout) holder.getView(R.id.ll_comment_root);

        // Reply and like taps share one callback; the first argument is the tapped view, which
        // lets the receiver tell them apart.
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickCallBack.onCallBackClick(v, item, position);
            }
        });

        String avatar = StrUtils.getTrueHttp(bbs.userAvatar, "http://api.example/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(mContext, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, avatar, ivLogo);
        tvName.setText(bbs.nickName == null ? "" : bbs.nickName);
        tvTime.setText(TimeTransform.getRecentlyDate(bbs.createDate) + "");

        // Boxed counts that are null show as 0 rather than the text "null".
        tvLike.setText("" + (bbs.likeTotal == null ? 0 : bbs.likeTotal));
        tvMessage.setText("" + (bbs.replyTotal == null ? 0 : bbs.replyTotal));
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBack.onCallBackClick(v, item, position);

            }
        });

        int resId;
        if (bbs.isLiked) {
            resId = R.drawable.ic_content_like;
            tvLike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            resId = R.drawable.ic_content_like_default;
            tvLike.setTextColor(mContext.getResources().getColor(R.color.textColorDefault));
        }
        Drawable top = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's own bounds, so without this 50 by 50
        // pixel box the icon would not appear; it is placed on the left.
        top.setBounds(0, 0, 50, 50);
        tvLike.setCompoundDrawables(top, null, null, null);


        int state = mTextStateList.get(position, STATE_UNKNOW);
        if (state == STATE_UNKNOW) {
            // The listener is registered before the text is set, so the next pre-draw sees the
            // laid-out full text and its real line count.
            tvCommentContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the measurement run once for this bind
                    // instead of before every frame.
                    tvCommentContent.getViewTreeObserver().removeOnPreDrawListener(this);

                    // A body that wraps to 5 lines exceeds 3, so it is clipped to 3 lines with the
                    // 全文 toggle shown and recorded as collapsed. A body of 3 lines or fewer hides
                    // the toggle and is recorded as not overflowing.
                    if (tvCommentContent.getLineCount() > MAX_LINE_COUNT) {
                        tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                        expandOrCollapse.setVisibility(View.VISIBLE);
                        expandOrCollapse.setText("全文");

                        mTextStateList.put(position, STATE_COLLAPSED);
                    } else {
                        expandOrCollapse.setVisibility(View.GONE);
                        mTextStateList.put(position, STATE_NOT_OVERFLOW);
                    }
                    // Returning true lets the current frame draw with the limits just applied.
                    return true;
                }
            });
            // Lifting any line limit left on a recycled row lets the measurement count every line
            // of this comment.
            tvCommentContent.setMaxLines(Integer.MAX_VALUE);
            tvCommentContent.setText(bbs.content == null ? "" : bbs.content);

        } else {
            // A known state is restored directly from the map, so no pre-draw measurement is
            // needed.
            switch (state) {
                case STATE_NOT_OVERFLOW:
                    expandOrCollapse.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                    expandOrCollapse.setVisibility(View.VISIBLE);
                    expandOrCollapse.setText("全文");
                    break;
                case STATE_EXPANDED:
                    tvCommentContent.setMaxLines(Integer.MAX_VALUE);
                    expandOrCollapse.setVisibility(View.VISIBLE);
                    expandOrCollapse.setText("收起");
                    break;

            }
            tvCommentContent.setText(bbs.content == null ? "" : bbs.content);
        }

        // The toggle flips between collapsed and expanded and stores the new state. In the unknown
        // or not-overflowing state a tap changes nothing.
        expandOrCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = mTextStateList.get(position, STATE_UNKNOW);
                if (state == STATE_COLLAPSED) {// 收起
                    tvCommentContent.setMaxLines(Integer.MAX_VALUE);
                    expandOrCollapse.setText("收起");
                    mTextStateList.put(position, STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) { // 展开
                    tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                    expandOrCollapse.setText("全文");
                    mTextStateList.put(position, STATE_COLLAPSED);
                }
            }
        });


    }

    /**
     * Implemented by the list's owner to handle like and reply taps on a row.
     */
    public interface OnClickCallBack {
        void onCallBackClick(View view, Object o, int i);
    }

}
