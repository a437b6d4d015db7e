/*
 * Lists comment entries in a RecyclerView, with an edit mode in which each row shows a check box.
 * Binding a row only sets the check box's visibility and restores its state from the item's
 * checked field. Each change to a check box is reported through OnCallBackBean with the item's
 * position in the adapter data.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;
import com.oblatec.ysty.modle.bean.forum.CommentActicle;

public class CommentArticleAdapter extends RecyclerAdapter<CommentActicle> {


    private Context mContext;
    /**
     * Receives the position and the item on every check box change.
     */
    OnCallBackBean onCallBackBean;

    public CommentArticleAdapter(Context mContext, boolean isEdit, OnCallBackBean onCallBackBean) {
        super(mContext);
        this.mContext = mContext;
        this.isEdit = isEdit;
        this.onCallBackBean = onCallBackBean;
    }

    @Override
    public BaseViewHolder<CommentActicle> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    /**
     * Runs before the constructor body, so the isEdit argument replaces this default. Readers
     * treat null as false.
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

    class BBSViewHolder extends BaseViewHolder<CommentActicle> implements View.OnClickListener {
        TextView tvTitle;
        CheckBox cbChecked;
        private CommentActicle beanArticle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_comment_article);
        }

        @Override
        public void onInitializeView() {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            cbChecked = (CheckBox) findViewById(R.id.cb_checked);
        }

        @Override
        public void setData(final CommentActicle bean) {
            super.setData(bean);
            beanArticle = bean;

            if (isEdit() != null && isEdit()) {
                cbChecked.setVisibility(View.VISIBLE);
            } else {
                cbChecked.setVisibility(View.GONE);
            }


            // The listener is removed first so that restoring a recycled row's state does not
            // report a change for the item the row showed before.
            cbChecked.setOnCheckedChangeListener(null);
            cbChecked.setChecked(bean.checked);
            cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Unlike the other adapters, this listener does not write bean.checked; it
                    // only reports the change.
                    onCallBackBean.onCallBackBean(getData().indexOf(bean), bean);
                }
            });
        }

        @Override
        public void onClick(View view) {

        }


        /**
         * This takes a ComprehensiveActicle rather than the bound CommentActicle. In edit mode it
         * toggles the check box, which also fires the listener above, and then sets the given
         * item's flag.
         */
        public void onItemViewClick(ComprehensiveActicle acticle) {
            if (isEdit() != null && isEdit()) {
                if (cbChecked.isChecked()) {
                    cbChecked.setChecked(false);
                    acticle.checked = false;
                } else {
                    cbChecked.setChecked(true);
                    acticle.checked = true;
                }
            } else if (acticle.type != 1 && acticle.type != 2) {
                ToastUtils.show(mContext, "暂无该新闻详情魔板");
            }
        }
    }

    public interface OnViewClickListener {
    }


    public interface OnCallBackBean {
        void onCallBackBean(int position, CommentActicle actice);
    }
}
