/*
 * Binds a grid cell for one followed project: the name text, with null shown as empty, and a logo
 * image. A teamId of -1 marks an add entry, which shows the local add drawable instead of loading
 * the project's icon. Otherwise the icon path is passed through StrUtils.getTrueHttp with a base
 * upload path before loading.
 */
package com.oblatec.ysty.adapter.forum;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

public class HotBBSGridAdapter extends SuperAdapter<ForumTypeData.UserFollowProjectBean> {

    public HotBBSGridAdapter(Context context, List<ForumTypeData.UserFollowProjectBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ForumTypeData.UserFollowProjectBean item) {
        ImageView ivLogo = holder.findViewById(R.id.iv_logo);
        TextView tvName = holder.findViewById(R.id.tv_name);

        tvName.setText(item.projectName == null ? "" : item.projectName);

        // Computed on every bind, even though the add branch below does not use it.
        String projectIcon = StrUtils.getTrueHttp(item.projectIcon, "http://api.media-host.example/yys-api/uploadFiles/uploadImgs");

        // -1 is the sentinel for the add cell; it loads a drawable resource id, boxed as Integer,
        // rather than a URL string.
        if (item.teamId == -1) {
            ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,R.drawable.ic_error_index_header,
                    Integer.valueOf(R.drawable.forum_myatt_toadd),
                    ivLogo);
        }else{
            ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,R.drawable.ic_error_index_header,
                    projectIcon,
                    ivLogo);
        }

    }
}
