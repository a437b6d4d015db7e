/*
 * Lists the teams the user currently follows and lets a tap flip a team's follow flag. The list
 * arrives from AttentionAllFragment as a code 1 event and is copied into teamsChecked, which the
 * adapter then displays. A tap toggles the item, redraws, and broadcasts code 3 with the
 * still-followed teams plus code 2 with the toggled team, which AttentionAllFragment uses to
 * update its own list.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.SuperFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.slidemenu.AttentionChildExpandAdapter;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.presenter.slidemenu.AttentionedPresent;

import java.util.ArrayList;

@RequirePresenter(AttentionedPresent.class)
public class AttentionedFragment extends SuperFragment<AttentionedPresent> {

    private ListView mCustomListView;
    AttentionChildExpandAdapter attentionChildExpandAdapter;

    public AttentionedFragment() {
        super(R.layout.fragment_menu_attentioned, false);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Copy of the team list last received under code 1; items that are toggled off stay in it
     * until the next code 1 event.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();//选中的条目


    /**
     * 我关注的页面修改关注状态并发广播
     */
    public void sendEvent(Teams teams) {

        // Only entries whose isAttention is still true go out under code 3, so a team toggled off
        // here drops out of that broadcast while staying on screen.
        ArrayList<Teams> teamsList = new ArrayList<Teams>();
        for (int i = 0; i < teamsChecked.size(); i++) {
            if (teamsChecked.get(i).isAttention)
                teamsList.add(teamsChecked.get(i));
        }

        EventBusUtil.sendEvent(new Event<>(3, teamsList));
        // Code 2 carries the single toggled team so AttentionAllFragment can match it by tId and
        // update its checkbox.
        EventBusUtil.sendEvent(new Event<>(2, teams));
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1:
                Log.d("EventBus", "接收到AttentionAll类型的Event");
                if (teamsChecked != null) {
                    teamsChecked.clear();
                    // The payload is the list AttentionAllFragment broadcast; copying it with
                    // addAll keeps this fragment's list separate from the sender's object.
                    ArrayList<Teams> teamsList = (ArrayList<Teams>) event.getData();
                    teamsChecked.addAll(teamsList);
                    // A code 1 event can arrive before onViewCreated, so the adapter may need
                    // creating here; onViewCreated then reuses it instead of making a second one.
                    if (attentionChildExpandAdapter == null) {
                        attentionChildExpandAdapter = new AttentionChildExpandAdapter(getContext(), teamsList, R.layout.item_attention_child);
                    }
                    attentionChildExpandAdapter.clear();
                    attentionChildExpandAdapter.replaceAll(teamsChecked);
                }
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on the adapter created in onViewCreated, which the fragment lifecycle runs before
        // onActivityCreated; reloads it with the latest received teams.
        attentionChildExpandAdapter.clear();
        attentionChildExpandAdapter.replaceAll(teamsChecked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCustomListView = (ListView) findViewById(R.id.clv_hadatten);

        if (attentionChildExpandAdapter == null) {
            attentionChildExpandAdapter = new AttentionChildExpandAdapter(getContext(), teamsChecked, R.layout.item_attention_child);
        }
        mCustomListView.setAdapter(attentionChildExpandAdapter);
        mCustomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips the flag on the adapter's item directly, then redraws before broadcasting
                // so the screen and the events agree.
                if (attentionChildExpandAdapter.getItem(i).isAttention)
                    attentionChildExpandAdapter.getItem(i).isAttention = false;
                else
                    attentionChildExpandAdapter.getItem(i).isAttention = true;
                attentionChildExpandAdapter.notifyDataSetHasChanged();
                sendEvent(attentionChildExpandAdapter.getItem(i));
            }
        });
    }
}
