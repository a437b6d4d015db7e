/*
 * Binds each Teams item to a row that shows its name and a logo loaded from teamLogo. Unlike
 * MyAttentionAllAdapter, it leaves the row's check mark and background as the layout sets them.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.support.annotation.LayoutRes;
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
public class MyAttentionedAdapter extends SuperAdapter<Teams> {

    public MyAttentionedAdapter(Context context, List items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams item) {
        LinearLayout body=(LinearLayout) holder.findViewById(R.id.ll_content);
        ImageView bodyCheck=(ImageView) holder.findViewById(R.id.iv_delete);

        // A null name becomes empty text instead of null.
        holder.setText(R.id.tv_name, item.teamName ==null ? "":item.teamName);

        ImageView imageView = (ImageView) holder.findViewById(R.id.iv_logo);
        // teamLogo is combined with the base address by StrUtils.getTrueHttp, then loaded into
        // iv_logo together with two drawable resources handed to the image loader.
        String url = StrUtils.getTrueHttp(item.teamLogo, "http://api.media-host.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(),R.drawable.ic_match_item,R.drawable.ic_error_index_header,url, imageView);
    }
}
