/*
 * Renders BBS comments with avatar, nickname, relative time, like and reply counts, and content
 * that folds to three lines behind a toggle. Fold state lives in mTextStateList, keyed by adapter
 * position and shared by all holders. The first bind of a position measures the text in a pre-draw
 * callback and records NOT_OVERFLOW or COLLAPSED. Later binds restore that state, and the toggle
 * flips it between COLLAPSED and EXPANDED. Reply and like taps, and item clicks, go to the
 * optional OnCallClickListener.
 */
package com.oblatec.ysty.adapter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.utils.StrUtils;

import java.util.LinkedList;

public class CommentAdapter extends RecyclerAdapter<BBS> {
    private Context mContext;
    /**
     * Line limit while collapsed; only text longer than this gets the toggle.
     */
    private final int MAX_LINE_COUNT = 3;// 最大显示行数
    private final int STATE_UNKNOW = -1;// 未知状态
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数小于最大显示行数的状态
    private final int STATE_COLLAPSED = 2;  // 文本折叠状态
    private final int STATE_EXPANDED = 3;   // 文本展开状态
    /**
     * Outlives any single holder, so fold state survives recycling; a position with no entry reads
     * as STATE_UNKNOW.
     */
    private SparseArray<Integer> mTextStateList = new SparseArray<>();
    /**
     * Stays null with the first and third constructors; each use below checks for null first.
     */
    OnCallClickListener onItemClickListener;


    public CommentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommentAdapter(Context context, OnCallClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Starts with the given list as data and no listener.
     */
    public CommentAdapter(Context context, LinkedList<BBS> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<BBS> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(parent);
    }

    class CommentViewHolder extends BaseViewHolder<BBS> implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Taken from getAdapterPosition in setData; the state lookups and the toggle click both
         * read this field.
         */
        int position;

        View rootView;
        // 头像
        ImageView ivCommentLogo;
        // 用户名
        TextView tvCommentName;
        // 日期
        TextView tvCommentTime;
        // 点赞
        TextView tvCommentLike;
        // 评论
        TextView tvCommentMessage;
        // 评论内容
        TextView tvCommentContent;
        // 评论回复
        TextView tv_comment_reply;
        //评论列表
        CustomListView clvCommentReply;

        TextView expandOrCollapse;
        private BBS mBBS;


        public CommentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_comment);
        }

        @Override
        public void onInitializeView() {
            rootView = findViewById(R.id.ll_comment_root);
            ivCommentLogo = (ImageView) findViewById(R.id.iv_comment_logo);
            tvCommentName = (TextView) findViewById(R.id.tv_comment_name);
            tvCommentTime = (TextView) findViewById(R.id.tv_comment_time);
            tvCommentLike = (TextView) findViewById(R.id.tv_comment_like);
            tvCommentMessage = (TextView) findViewById(R.id.tv_comment_message);
            tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
            tv_comment_reply = (TextView) findViewById(R.id.tv_comment_reply);
            clvCommentReply = (CustomListView) findViewById(R.id.clv_comment_reply);
            expandOrCollapse = (TextView) findViewById(R.id.tv_expand_or_collapse);

            // The holder's own onClick does nothing, and onLongClick returns false, so long
            // presses are not consumed.
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);

        }

        @Override
        public void onItemViewClick(BBS data) {
            if (onItemClickListener != null) {
                onItemClickListener.callBackItem(data);
            }
        }

        @Override
        public void setData(BBS data) {
            super.setData(data);
            this.mBBS = data;
            // The click listeners read this field and mBBS when they fire, so they act on the most
            // recent bind.
            this.position = getAdapterPosition();

            // StrUtils.getTrueHttp resolves userAvatar against the upload-image base path before
            // loading.
            String userAvatar = StrUtils.getTrueHttp(data.userAvatar, "http://api.sports.example/yys-api/uploadFiles/uploadImgs");
            ShowImageUtils.showImageViewToCircle(mContext, R.drawable.ic_error_guess_header,
                    R.drawable.ic_toolbar_head, userAvatar, ivCommentLogo);

            tvCommentName.setText(data.nickName == null ? "" : data.nickName);
            // createDate is turned into a relative date string.
            final String d = TimeTransform.getRecentlyDate(data.createDate);

            tvCommentTime.setText("" + d);
            // Concatenating with an empty string keeps setText on its text overload for numeric
            // fields, instead of an int being read as a resource id.
            tvCommentLike.setText("" + data.likeTotal);
            tvCommentMessage.setText("" + data.replyTotal);

            // The reply view is hidden for logged-in users and shown otherwise.
            if (AccountModel.getInstance().isLogin()) {
                tv_comment_reply.setVisibility(View.GONE);
            } else {
                tv_comment_reply.setVisibility(View.VISIBLE);
            }

            int state = mTextStateList.get(position, STATE_UNKNOW);
            // 如果该位置的TextView的状态还没保存
            if (state == STATE_UNKNOW) {
                // 给TextView设置预绘制监听
                tvCommentContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 移除监听，避免回调多次
                        tvCommentContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        // For example, content that wraps to 5 lines is cut to 3 with the toggle
                        // showing 全文 and recorded as COLLAPSED, while 2 lines is recorded as
                        // NOT_OVERFLOW.
                        if (tvCommentContent.getLineCount() > MAX_LINE_COUNT) {
                            tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                            expandOrCollapse.setVisibility(View.VISIBLE);
                            expandOrCollapse.setText("全文");
                            // 将该位置TextView的状态置为STATE_COLLAPSED（折叠状态）
                            mTextStateList.put(position, STATE_COLLAPSED);
                        } else {
                            expandOrCollapse.setVisibility(View.GONE);
                            // 将该位置TextView的状态置为STATE_NOT_OVERFLOW（文本行数小于最大显示行数的状态）
                            mTextStateList.put(position, STATE_NOT_OVERFLOW);
                        }
                        // Returning true lets the frame draw; setMaxLines itself requests a new
                        // layout.
                        return true;

                    }
                });
                // The limit is lifted before the text is set so the measurement counts every line,
                // even in a recycled view still capped at three by an earlier item.
                tvCommentContent.setMaxLines(Integer.MAX_VALUE);

                tvCommentContent.setText("" + data.content);
            } else {
                // 如果之前已经初始化过了，则使用保存的状态。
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
                // In each branch the line limit is applied before the text is set.
                tvCommentContent.setText("" + data.content);
            }


            // Replaced on every bind; it reads the current state at click time rather than at bind
            // time.
            expandOrCollapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state = mTextStateList.get(position, STATE_UNKNOW);
                    // Taps in any other state, such as NOT_OVERFLOW, change nothing.
                    if (state == STATE_COLLAPSED) {
                        tvCommentContent.setMaxLines(Integer.MAX_VALUE);
                        expandOrCollapse.setText("收起");
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                        expandOrCollapse.setText("全文");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                }
            });

            tv_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener && null != onItemClickListener) {
                        // Both reply and like taps pass the tapped view, so the listener can tell
                        // them apart by id.
                        onItemClickListener.callBackViewClick(v, mBBS);
                    }
                }
            });

            tvCommentLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener && null != onItemClickListener) {
                        onItemClickListener.callBackViewClick(v, mBBS);
                    }
                }
            });


        }

        /**
         * Root clicks are handled by the base class's onItemViewClick path, not here.
         */
        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * callBackViewClick receives reply or like taps with the comment; callBackItem receives taps
     * on the whole item.
     */
    public interface OnCallClickListener {
        void callBackViewClick(View view, Object data);

        void callBackItem(Object data);
    }

}
