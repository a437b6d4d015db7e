/*
 * Shows chat messages held as LiveRoom items, putting each one either on the right side (the
 * logged-in user's own message) or on the left (anyone else's). The side is chosen by comparing
 * the item's id with the current account's uId. The rongYunUserInfor list is stored and emptied by
 * clearData, but onBind reads only the LiveRoom item. updateDate swaps the held item reference and
 * asks the adapter to redraw.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.LiveRoom;
import com.oblatec.ysty.modle.bean.rongYunUserInfor;
import com.oblatec.ysty.modle.net.CircleTransform;
import com.oblatec.ysty.utils.JLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatRoomAdapter extends SuperAdapter<LiveRoom> {
    /**
     * Kept only so clearData can empty it; binding never reads from it.
     */
    private List<rongYunUserInfor> userInfors;
    /**
     * The same list object handed to the superclass constructor, so clearing it in clearData
     * empties that list in place.
     */
    private List<LiveRoom> items;

    public ChatRoomAdapter(Context context, List<LiveRoom> items, List<rongYunUserInfor> userInfors, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.userInfors = userInfors;
        this.items = items;
    }

    /**
     * Only the local items reference is replaced; the userInfors argument is just logged. Both
     * arguments must be non-null, because size() is called on each.
     */
    public void updateDate(List<LiveRoom> items, List<rongYunUserInfor> userInfors) {
        this.items = items;
        JLog.i("---------items:" + items.size());
        JLog.i("---------userInfors:" + userInfors.size());
        notifyDataSetChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, LiveRoom item) {
        TextView chat_left_name = holder.findViewById(R.id.chat_left_name);
        final TextView left_content = holder.findViewById(R.id.left_content);
        final TextView chat_right_name = holder.findViewById(R.id.chat_right_name);
        final TextView tv_right_content = holder.findViewById(R.id.tv_right_content);
        final CircleImageView chat_left_img = holder.findViewById(R.id.chat_left_img);
        final CircleImageView chat_right_img = holder.findViewById(R.id.chat_right_img);

        Account account = AccountModel.getInstance().getAccount();
        JLog.i("------rongYunUserInfor----" + (item.id));
        // Appending "" to both values compares their text forms, so an id and a uId of different
        // types match when they print the same (42 and "42" both become "42"). When no account is
        // logged in, every message falls to the left-hand branch.
        if (account != null && (item.id + "").equals(account.uId + "")) {//自己信息
            JLog.i("------用户的id----" + account.uId);
            JLog.i("------融云的id----" + item.id);
            JLog.i("--------查看自己信息----------");
            // All six views get an explicit visibility in each branch because holders can be
            // reused, and a view left visible from an earlier bind would show the other side's
            // stale name, text or avatar.
            chat_left_name.setVisibility(View.GONE);
            left_content.setVisibility(View.GONE);
            chat_left_img.setVisibility(View.GONE);
            chat_right_img.setVisibility(View.VISIBLE);
            chat_right_name.setVisibility(View.VISIBLE);
            tv_right_content.setVisibility(View.VISIBLE);

            chat_right_name.setText(item.name);
            tv_right_content.setText(item.content);
            // The same header drawable serves as placeholder and as error image, and
            // CircleTransform crops the portrait to a circle.
            Glide.with(getContext())
                    .load(item.portraitUri)
                    .error(R.drawable.icon_left_menuheader).placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(getContext()))
                    .into(chat_right_img);
        } else {//查看他人信息
            JLog.i("--------查看他人信息----------");
            chat_right_img.setVisibility(View.GONE);
            chat_right_name.setVisibility(View.GONE);
            tv_right_content.setVisibility(View.GONE);
            chat_left_name.setVisibility(View.VISIBLE);
            left_content.setVisibility(View.VISIBLE);
            chat_left_img.setVisibility(View.VISIBLE);

            chat_left_name.setText(item.name);
            left_content.setText(item.content);
            Glide.with(getContext())
                    .load(item.portraitUri)
                    .error(R.drawable.icon_left_menuheader).placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(getContext()))
                    .into(chat_left_img);
        }
        //显示对应的数据
    }

    @Override
    public void clearData() {
        // Each list is null-checked separately, so a missing user list does not stop the item list
        // from being cleared.
        if (userInfors != null) {
            userInfors.clear();
        }
        if (items != null) {
            items.clear();
        }
    }
}
