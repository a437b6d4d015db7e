/*
 * Lists Teams by name in a popup menu, colouring followed teams blue and all others white, and
 * reports a tapped team through the CallBackTeamPosition given at construction. The adapter hands
 * that callback to every JavaTextViewHolder it creates, and the holder invokes it from
 * onItemViewClick.
 */
package com.oblatec.ysty.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Teams;

public class TabMainSpinnerAdapter extends RecyclerAdapter<Teams> {
    /**
     * Called without a null check on each row tap, so it must be non-null whenever rows can be
     * clicked.
     */
    private CallBackTeamPosition mCallBackId;

    public TabMainSpinnerAdapter(Context context, CallBackTeamPosition mCallBackId) {
        super(context);
        this.mCallBackId = mCallBackId;
    }

    @Override
    public BaseViewHolder<Teams> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the same callback instance.
        return new JavaTextViewHolder(parent, mCallBackId);
    }

    /**
     * 这里我自定义了一个ViewHolder
     **/
    class JavaTextViewHolder extends BaseViewHolder<Teams> {

        private TextView mName;
        private CallBackTeamPosition mCallBackId;

        public JavaTextViewHolder(ViewGroup parent, CallBackTeamPosition mCallBackId) {
            super(parent, R.layout.item_balls_menu_pop);
            this.mCallBackId = mCallBackId;
        }

        @Override
        public void onInitializeView() {
            mName = (TextView) findViewById(R.id.tv_ball_name);
        }

        @Override
        public void setData(Teams teams) {
            super.setData(teams);
            mName.setText(teams.teamName);

            // Both branches set a colour, so a recycled row never keeps the previous team's
            // colour.
            if (teams.attention) {
                mName.setTextColor(itemView.getContext().getResources().getColor(R.color.blue));
            } else {
                mName.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onItemViewClick(Teams teams) {
            // Passes the whole clicked Teams object to the callback.
            mCallBackId.getAttentionId(teams);
        }
    }


    /**
     * 点击球队时回调
     */
    public interface CallBackTeamPosition {
        /**
         * Receives the Teams object of the tapped row.
         */
        void getAttentionId(Teams m);
    }
}
