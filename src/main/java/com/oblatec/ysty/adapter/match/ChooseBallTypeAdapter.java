/*
 * Lists matches the user can pick from, one row per GuessMatchItemBean showing competition name,
 * start time and the two sides, plus a checkbox that mirrors item.isChecked(). Tapping the row
 * hands the view and the item's matchId to the ChooseBallTypeInter callback, which decides what
 * selection means.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.ChooseBallTypeInter;
import com.oblatec.ysty.modle.bean.GuessMatchItemBean;

import java.util.List;

public class ChooseBallTypeAdapter extends SuperAdapter<GuessMatchItemBean> implements View.OnClickListener {
    private List<GuessMatchItemBean> items;
    private Context context;
    private ChooseBallTypeInter closeInter;

    public ChooseBallTypeAdapter(Context context, List<GuessMatchItemBean> items, int layoutResId, ChooseBallTypeInter closeInter) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
        this.closeInter = closeInter;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final GuessMatchItemBean item) {
        LinearLayout ll_check_game = holder.findViewById(R.id.ll_check_game);
        CheckBox cb_checked = holder.findViewById(R.id.cb_checked);
        TextView tv_team_type = holder.findViewById(R.id.tv_team_type);
        TextView tv_game_time = holder.findViewById(R.id.tv_game_time);
        TextView tv_left_team = holder.findViewById(R.id.tv_left_team);
        TextView tv_right_team = holder.findViewById(R.id.tv_right_team);
        //gameTime
        String time = DateUtils.formatData(item.date, "yyyy-MM-dd HH:mm");
        // Appending "" turns each field into text whatever its declared type.
        tv_team_type.setText(item.competitionName + "");
        tv_game_time.setText(time);
        tv_left_team.setText(item.ascoreName + "");//左边竞猜选手
        tv_right_team.setText(item.bscoreName + "");//右边竞猜选手

        // The checked state is written in both branches so a reused holder never keeps the tick
        // from a previous row.
        if ((item.isChecked())) {
            cb_checked.setChecked(true);
        } else {
            cb_checked.setChecked(false);
        }
        //设置点击

        if (items.size() > 0) {
            // The row carries the item at this position as its tag; the size check avoids get() on
            // an empty list.
            ll_check_game.setTag(items.get(layoutPosition));
        }
        // The checkbox ignores taps so the whole row is the only touch target and its state comes
        // only from the data.
        cb_checked.setClickable(false);
        ll_check_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInter.ViewOnClick(v, item.matchId);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
