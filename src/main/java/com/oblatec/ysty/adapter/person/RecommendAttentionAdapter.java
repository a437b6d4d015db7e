/*
 * Binds RecommendTopicBean rows in a SuperAdapter. Each bind looks up the row's check mark, logo
 * and name views, writes the project name and icon, and shows the check mark only for checked
 * items. The list passed to the constructor is also kept in a field, but onBind reads only the
 * bean it is given.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.RecommendTopicBean;

import java.util.List;

public class RecommendAttentionAdapter extends SuperAdapter<RecommendTopicBean> {
    private List<RecommendTopicBean> items;

    public RecommendAttentionAdapter(Context context, List<RecommendTopicBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.items=items;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RecommendTopicBean item) {

        RelativeLayout relaRecommend = (RelativeLayout) holder.findViewById(R.id.rela_recommend);
        ImageView chooseBtn = (ImageView) holder.findViewById(R.id.chooseBtn);
        ImageView teamLogo = (ImageView) holder.findViewById(R.id.teamLogo);
        TextView teamName = (TextView) holder.findViewById(R.id.team_name);

        //比赛名称
        if (item.projectName != null) {
            // Set for a non-null projectName; otherwise the TextView is cleared so a reused row
            // does not keep its last text.
            teamName.setText(item.projectName + "");
        } else {
            teamName.setText("");
        }


        // Loads projectIcon into the logo view. ic_match_item and ic_error_index_header are the
        // two fallback drawables passed to the loader.
        ShowImageUtils.showImageView(getContext(),R.drawable.ic_match_item,R.drawable.ic_error_index_header,item.projectIcon,teamLogo );


        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // check state.
        if (item.isChecked()) {
            chooseBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when selection changes.
            chooseBtn.setVisibility(View.INVISIBLE);
        }


    }

}
