/*
 * Provides the load and refresh entry points for the attended-items fragment. loadMore and
 * refreshData both call getData with freshable set. getData has an empty body, so none of these
 * calls loads or changes anything.
 */
package com.oblatec.ysty.presenter.slidemenu;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.slidemenu.AttentionedFragment;
import com.oblatec.ysty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

public class AttentionedPresent extends SuperPresenter<AttentionedFragment> {
    private List<News> hotNews = new ArrayList<News>();

    @Override
    public void onCreate() {
    }

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData() {
        getData(true, true);
    }

    public void getData(final boolean refresh, boolean freshable) {
    }

}
