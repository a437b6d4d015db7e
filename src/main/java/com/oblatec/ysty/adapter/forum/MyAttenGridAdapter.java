/*
 * Binds a cell of the horizontal followed-projects strip that ForumTypeItemAdapter builds for view
 * type 2. The project name is shortened with StringUtils.subStringByLength to a length of 4, and
 * the logo goes into a CircleImageView. A teamId of -1 shows the local add drawable; any other
 * value loads the project's icon after it passes through StrUtils.getTrueHttp with a base upload
 * path.
 */
package com.oblatec.ysty.adapter.forum;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.utils.StrUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyAttenGridAdapter extends SuperAdapter<ForumTypeData.UserFollowProjectBean> {

    public MyAttenGridAdapter(Context context, List<ForumTypeData.UserFollowProjectBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ForumTypeData.UserFollowProjectBean item) {
        CircleImageView ivLogo = holder.findViewById(R.id.iv_logo);
        TextView tvName = holder.findViewById(R.id.tv_name);

        // Unlike HotBBSGridAdapter, no explicit null check is made here; the name is passed
        // straight to subStringByLength.
        tvName.setText(StringUtils.subStringByLength(item.projectName , 4));

        String projectIcon = StrUtils.getTrueHttp(item.projectIcon, "http://api.media-host.example/yys-api/uploadFiles/uploadImgs");

        // A teamId of -1 marks the add entry, which loads the add drawable as a boxed resource id
        // instead of the project icon.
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
