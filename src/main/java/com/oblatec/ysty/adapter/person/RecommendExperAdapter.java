package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.RecommendExpertBean;

import java.util.List;

/**
 * Binds recommended experts: user name and a circular avatar.
 */
public class RecommendExperAdapter extends SuperAdapter<RecommendExpertBean> {
    private List<RecommendExpertBean> items;
    private Context context;


    /**
     *
     * 描述：刷新当前数据
     * 参数：@param list
     */
    public void refreshData(List<RecommendExpertBean> list){
        // Replaces this adapter's own list reference and the rows it shows.
        items=list;
        replaceAll(list);
    }
    public RecommendExperAdapter(Context context, List<RecommendExpertBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.context=context;
        this.items=items;

    }
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RecommendExpertBean item) {
        ImageView expertImg = (ImageView) holder.findViewById(R.id.expert_img);
        TextView expertName = (TextView) holder.findViewById(R.id.expert_name);
        // A null or empty userName clears the TextView.
        if (!TextUtils.isEmpty(item.userName)) {
            expertName.setText(item.userName+"");
        } else {
            expertName.setText("");
        }

        // With no avatar URL no load starts, so the image view shows the placeholder.
        if (!TextUtils.isEmpty(item.avatar)) {
            ShowImageUtils.showImageViewToCircle(context,R.drawable.ic_match_item,R.drawable.ic_match_item,item.avatar,expertImg);
        } else {
            expertImg.setImageResource(R.drawable.ic_match_item);
        }
    }
}
