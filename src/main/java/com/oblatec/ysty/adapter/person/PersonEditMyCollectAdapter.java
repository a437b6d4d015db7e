/*
 * Lists PraiseMeBean items as rows showing the item's user avatar and name, comment text and
 * relative time. The holder keeps the last bound item in beanArticle. Only the comment text is
 * clickable: it opens LikePersonListActivity for that item, passing the item's id rather than a
 * list of likers.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.person.LikePersonListActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.PraiseMeBean;
import com.oblatec.ysty.modle.net.CircleTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonEditMyCollectAdapter extends RecyclerAdapter<PraiseMeBean> {
    private Context mContext;

    public PersonEditMyCollectAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<PraiseMeBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }


    public interface OnViewClickListener {


    }
    class BBSViewHolder extends BaseViewHolder<PraiseMeBean> implements View.OnClickListener {
        private ImageView my_common_icon;
        private TextView mycollected_name;
        private TextView mycollected_content;
        private TextView mycomment_time;
        /**
         * Last item given to setData; onClick reads its id.
         */
        private PraiseMeBean beanArticle;

        public BBSViewHolder(ViewGroup container) {
            super(container, R.layout.item_person_mycollected);
        }

        @Override
        public void onInitializeView() {
            my_common_icon = (ImageView) findViewById(R.id.my_common_icon);
            mycollected_name = (TextView) findViewById(R.id.mycollected_name);
            mycollected_content = (TextView) findViewById(R.id.mycollected_content);
            mycomment_time = (TextView) findViewById(R.id.mycomment_time);

            // The comment text is the only registered click target; the row itself has none here.
            mycollected_content.setOnClickListener(this);

        }

        @Override
        public void setData(PraiseMeBean _PraisePeople) { // 在这里写查看跟新的数据 列表
            super.setData(_PraisePeople);
            this.beanArticle = _PraisePeople;

            Account account = AccountModel.getInstance().getAccount();
            // The avatar comes from the item's userHeadImg, but it is loaded only while an account
            // is logged in. Otherwise, the menu header drawable is shown.
            if (account != null) {
                Glide.with(getContext())
                        .load(_PraisePeople.userHeadImg)
                        .error(R.drawable.ic_error_index_header)
                        .placeholder(R.drawable.icon_left_menuheader)
                        .transform(new CircleTransform(getContext()))
                        .into(my_common_icon);
            } else {
                my_common_icon.setImageResource(R.drawable.icon_left_menuheader);
            }

            mycollected_name.setText(_PraisePeople.uName);
            mycollected_content.setText(_PraisePeople.commentContent);
            // createTime is turned into display text by TimeTransform.getRecentlyDate.
            mycomment_time.setText(TimeTransform.getRecentlyDate(_PraisePeople.createTime));


        }

        @Override
        public void onItemViewClick(PraiseMeBean baseEntityBean) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mycollected_content:

                    // LikePersonListActivity receives the same "praise_bean" key as in
                    // PersonEditCommentAdapter, but with an empty list. The item's id under
                    // "selectByPraise" is the only data about the row.
                    List<PraiseMeBean> list = new ArrayList<>();
                    Intent intent = new Intent(mContext, LikePersonListActivity.class);
                    intent.putExtra("praise_bean", (Serializable) list);
                    intent.putExtra("selectByPraise", beanArticle.id);
                    mContext.startActivity(intent);

                    break;
            }
        }

    }
}
