/*
 * Binds each MyRecommendExpertBean into a card with the author's avatar and name, the
 * recommendation title, the competition kind and name, the teams with their score, the match date
 * and the post time. Tapping the avatar opens OtherPersonColorActivity for that item's author.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.person.OtherPersonColorActivity;
import com.oblatec.ysty.modle.bean.MyRecommendExpertBean;

import java.util.List;

public class MyRecommendExpertAdapter extends SuperAdapter<MyRecommendExpertBean> {

    /**
     * Kept for image loading, for the placeholder resources and for starting the activity from the
     * avatar click.
     */
    private Context context;

    public MyRecommendExpertAdapter(Context context, List<MyRecommendExpertBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final MyRecommendExpertBean item) {
        ImageView img = (ImageView) holder.findViewById(R.id.team_img);//头像
        TextView name = (TextView) holder.findViewById(R.id.team_name);//名称
        TextView recommendContent = (TextView) holder.findViewById(R.id.recommend_content);//内容
        TextView competitionType = (TextView) holder.findViewById(R.id.title_guessOne);//联赛类型
        TextView competitionTypeName = (TextView) holder.findViewById(R.id.title_guessThree);//联赛类型名称

        // simpleUserInfoModel must be non-null. An empty author avatar or name shows the placeholder
        // or no text; other empty values skip setText, so the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(item.simpleUserInfoModel.avatar)) {
            ShowImageUtils.showImageViewToCircle(context, R.drawable.ic_match_item, R.drawable.ic_match_item, item.simpleUserInfoModel.avatar, img);
        } else {
            img.setImageResource(R.drawable.ic_match_item);
        }
        if (!TextUtils.isEmpty(item.simpleUserInfoModel.userName)) {
            name.setText(item.simpleUserInfoModel.userName + "");
        } else {
            name.setText("");
        }
        if (!TextUtils.isEmpty(item.title)) {
            recommendContent.setText(item.title + "");
        }
        // Any other competitionType leaves the previous text on a recycled row.
        if (item.competitionType == 0) {//0足球    1篮球
            competitionType.setText("足");
        } else if (item.competitionType == 1) {
            competitionType.setText("篮");
        }
        if (!TextUtils.isEmpty(item.competitionName)) {
            competitionTypeName.setText(item.competitionName + "");
        }
        //设置比分
        if (item.awayScore == null) {
            item.awayScore = 0;
        }
        if (item.homeScore == null) {
            item.homeScore = 0;
        }
        // Both scores 0 shows "Home    VS    Away"; otherwise the home score comes first, so home
        // 2 and away 1 gives "Home    2-1    Away". A finished 0-0 match is therefore also shown
        // as VS.
        if (item.awayScore == 0 && item.homeScore == 0) {
            holder.setText(R.id.title_guessTwo, item.homeName + "    VS    " + item.awayName);
        } else {
            holder.setText(R.id.title_guessTwo, item.homeName + "    " + item.homeScore + "-" + item.awayScore + "    " + item.awayName);
        }

        // Only the month and day of matchTime are shown, separated by a slash.
        holder.setText(R.id.matchTime, DateUtils.formatData(item.matchTime, "MM/dd"));
        holder.setText(R.id.guess_time, TimeTransform.getSimple(item.createTime));


        // A fresh listener is set on every bind, so a recycled avatar opens the author of the item
        // bound last. The context must be one that can start an activity.
        img.setOnClickListener(new View.OnClickListener() {//专家点击
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPersonColorActivity.class);
                intent.putExtra("user_id", item.simpleUserInfoModel.userId);
                context.startActivity(intent);
            }
        });

    }
}
