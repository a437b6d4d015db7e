/*
 * Fills one list row per MatchRaceColorBean with a circular avatar, the user name, a record of
 * wins over recent matches, a win percentage, the title and a relative update time. The context
 * kept at construction serves both the image loader and the avatar click, which opens
 * OtherPersonColorActivity with the row's userId under the extra key user_id.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.person.OtherPersonColorActivity;
import com.oblatec.ysty.modle.bean.MatchRaceColorBean;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.StringUtil;

import java.util.List;

public class MatchRaceColorAdapter extends SuperAdapter<MatchRaceColorBean> {
    private Context mContext;
    /**
     * Reassigned on every onBind call, so it refers only to the avatar of the row bound last; the
     * click listener is attached right after the lookup, within the same call.
     */
    private ImageView ivLeftlogo;
    private LinearLayout ll_content;
    private TextView tvScoreResult;
    private ImageView ivMatchAlarmclock;

    public MatchRaceColorAdapter(Context context, List<MatchRaceColorBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.mContext = context;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewtype, final int layoutPosition, final MatchRaceColorBean item) {


        ivLeftlogo = holder.findViewById(R.id.iv_race_Mlogo);

        // The avatar field and a fixed upload path go to getTrueHttp, and its result is the
        // address the loader draws as a circle, with ic_toolbar_head passed for both drawable
        // arguments.
        String headImg = StrUtils.getTrueHttp(item.userAvatar, "http://api.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(mContext, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, headImg, ivLeftlogo);

        //当前对象的姓名
        holder.setText(R.id.match_left_name, "" + item.userName);

        //中奖率
        holder.setText(R.id.victory_num, "近" + item.countNum + "场中" + item.winCount + "场");
        // winning is boxed and may be null, in which case persentNum is cleared for this row.
        // Example: 0.75 becomes 75.0 before TwoRoundByScale is applied with scale 0.
        if (item.winning != null) {
            holder.setText(R.id.persentNum, "" + StringUtil.TwoRoundByScale(item.winning.doubleValue() * 100, 0));
        } else {
            holder.setText(R.id.persentNum, "");
        }

        //标题内容
        holder.setText(R.id.race_content, "" + item.title);


        holder.setText(R.id.public_time, "" + TimeTransform.getRecentlyDate(item.updateTime));

        ivLeftlogo.setTag(layoutPosition);

        // The listener captures this call's final item, so a recycled view opens the user of the
        // row it now shows, and setting it on each bind replaces the earlier listener.
        ivLeftlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OtherPersonColorActivity.class);
                intent.putExtra("user_id", item.userId);
                mContext.startActivity(intent);
            }
        });
    }

}
