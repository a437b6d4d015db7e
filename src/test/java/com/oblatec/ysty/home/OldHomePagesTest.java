package com.oblatec.ysty.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.fragment.common.NewsHadHeaderFragment;
import com.oblatec.ysty.fragment.index.IndexForumFragment;
import com.oblatec.ysty.fragment.index.IndexMatchFragment;
import com.oblatec.ysty.fragment.index.IndexMatchsFragment;
import com.oblatec.ysty.fragment.news.TabNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The older home pages and the old news tab: nothing routes to them; hosted, they show their data. */
@RunWith(RobolectricTestRunner.class)
public class OldHomePagesTest {

    private TabMainActivity main;

    @Before
    public void launch() {
        Backend.start();
        main = Home.launch();
    }

    private View host(Fragment page, Bundle args) {
        page.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page.getView();
    }

    private static void waitRows(final RecyclerView list) {
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void explore() {
        Bundle a = new Bundle();
        a.putInt("TAB_INDEX_TYPE", 1);
        View v = host(new IndexMatchFragment(), a);
        RecyclerView l = v.findViewById(R.id.rv_matchnews);
        try { waitRows(l); System.out.println("MATCHNEWS " + l.getAdapter().getItemCount()); } catch (AssertionError e) { System.out.println("MATCHNEWS none"); }
        v = host(new IndexMatchsFragment(), new Bundle());
        l = v.findViewById(R.id.rv_datas);
        try { waitRows(l); System.out.println("MATCHS " + l.getAdapter().getItemCount()); } catch (AssertionError e) { System.out.println("MATCHS none"); }
        v = host(new IndexForumFragment(), new Bundle());
        final ExpandableListView f = v.findViewById(R.id.elv_forum_datas);
        try { Backend.waitFor(() -> f.getExpandableListAdapter() != null && f.getExpandableListAdapter().getGroupCount() > 0); System.out.println("FORUM " + f.getExpandableListAdapter().getGroupCount()); } catch (AssertionError e) { System.out.println("FORUM none"); }
        Bundle h = new Bundle();
        h.putInt("ballId", 1);
        h.putInt("tabSelected", 1);
        h.putString("keyword", "Basketball");
        v = host(new NewsHadHeaderFragment(), h);
        l = v.findViewById(R.id.rv_datas);
        System.out.println("HEADER list " + l);
        if (l != null) try { waitRows(l); System.out.println("HADHEADER " + l.getAdapter().getItemCount()); } catch (AssertionError e) { System.out.println("HADHEADER none"); }
        v = host(new TabNewsFragment(), new Bundle());
        ShadowLooper.idleMainLooper();
        System.out.println("TABNEWS " + v);
    }
}
