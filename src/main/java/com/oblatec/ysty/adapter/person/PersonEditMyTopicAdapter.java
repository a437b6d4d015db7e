/*
 * Binds ComprehensiveActicle items into rows of creation time, a title taken from teamName, a
 * comment count and body text taken from title. Null fields get fixed fallbacks. The count and its
 * label are hidden when there are no comments. No click listener is registered, so binding is the
 * only behaviour.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;

public class PersonEditMyTopicAdapter  extends RecyclerAdapter<ComprehensiveActicle>{
    private Context mContext;

    public PersonEditMyTopicAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public BaseViewHolder<ComprehensiveActicle> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }


    public interface OnViewClickListener {


    }

    class BBSViewHolder extends BaseViewHolder<ComprehensiveActicle> implements View.OnClickListener {
        private ComprehensiveActicle beanArticle;
        TextView tvPersonMythemeTime;
        TextView tvPersonMythemeTitle;
        TextView tvPersonMythemeFollow;
        TextView tvPersonMythemeContent;
        TextView tvFollow;
        public BBSViewHolder(ViewGroup container) {
            super(container, R.layout.item_person_mytheme);

        }
        @Override
        public void onInitializeView() {

            tvPersonMythemeTime = (TextView) findViewById(R.id.tv_person_mytheme_time);
            tvPersonMythemeTitle = (TextView) findViewById(R.id.tv_person_mytheme_title);
            tvPersonMythemeFollow = (TextView) findViewById(R.id.tv_person_mytheme_follow);
            tvPersonMythemeContent = (TextView) findViewById(R.id.tv_person_mytheme_content);
            tvFollow = (TextView) findViewById(R.id.tv_follow);


        }

        @Override
        public void onItemViewClick(ComprehensiveActicle baseEntityBean) {

        }

        @Override
        public void setData(ComprehensiveActicle _PlayBall) { // 在这里写查看跟新的数据 列表
            super.setData(_PlayBall);
            this.beanArticle = _PlayBall;


            // A null createDate falls back to the current time, so the row shows whatever
            // getRecentlyDate gives for "now".
            tvPersonMythemeTime.setText(TimeTransform.getRecentlyDate(beanArticle.createDate==null?System.currentTimeMillis():beanArticle.createDate.longValue()));
            // A null teamName shows a fixed placeholder in the title view.
            tvPersonMythemeTitle.setText(beanArticle.teamName == null ?"无主题" : beanArticle.teamName + "");
            // A null comment count displays as "0". The "" concatenation keeps setText from
            // reading the number as a resource id.
            tvPersonMythemeFollow.setText((beanArticle.comment==null?0 : beanArticle.comment) + "" );

            // A null or zero count hides both the number and its label. For example, comment = 4
            // shows "4" with tvFollow visible.
            if(beanArticle.comment==null||beanArticle.comment==0){//无评论
                tvPersonMythemeFollow.setVisibility(View.GONE);
                tvFollow.setVisibility(View.GONE);
            }else{
                tvPersonMythemeFollow.setVisibility(View.VISIBLE);
                tvFollow.setVisibility(View.VISIBLE);
            }

            // A null title shows the text "0" in the content view.
            tvPersonMythemeContent.setText(beanArticle.title == null ? 0 +"": beanArticle.title + "");


        }
        @Override
        public void onClick(View view) {

        }

    }
}
