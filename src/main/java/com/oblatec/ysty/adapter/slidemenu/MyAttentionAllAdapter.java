/*
 * Binds Teams items into rows that show the team name, a logo loaded from teamPhoto, and a check
 * mark and border driven by the attention flag.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

// 左侧侧拉中我的关注列表
public class MyAttentionAllAdapter extends SuperAdapter<Teams> {

    public MyAttentionAllAdapter(Context context, List items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams item) {
        LinearLayout body=(LinearLayout) holder.findViewById(R.id.ll_content);
        ImageView bodyCheck=(ImageView) holder.findViewById(R.id.iv_check);

        // A null team name is shown as empty text.
        holder.setText(R.id.tv_name, item.teamName ==null ? "":item.teamName);

        ImageView imageView = (ImageView) holder.findViewById(R.id.iv_logo);
        // teamPhoto and the base address string go through StrUtils.getTrueHttp, and the resulting
        // address is loaded into iv_logo together with two drawable resources.
        String url = StrUtils.getTrueHttp(item.teamPhoto, "http://api.media-host.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(),R.drawable.ic_match_item,R.drawable.ic_error_index_header,url, imageView);
        // attention is a nullable Boolean, and null counts the same as false. Both branches set
        // visibility and background because rows are recycled, so a reused row would otherwise
        // keep the previous team's look.
        if (item.attention!=null&&item.attention){
            bodyCheck.setVisibility(View.VISIBLE);
            body.setBackgroundResource(R.drawable.bg_att_rectangle_whitebgsysborder);
        }else{
            bodyCheck.setVisibility(View.GONE);
            body.setBackgroundResource(R.drawable.bg_att_rectangle_whitebgsysdefaultborder);
        }
    }
}
