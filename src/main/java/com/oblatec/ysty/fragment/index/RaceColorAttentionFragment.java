/*
 * Lazily loaded fragment that inflates the shared recycler-view layout and is paired with
 * RaceColorPresent, passing true to ICQLazyFragment.
 */
package com.oblatec.ysty.fragment.index;

import com.oblatec.core.fragment.ICQLazyFragment;
import com.oblatec.ysty.R;
import com.oblatec.ysty.presenter.index.RaceColorPresent;

public class RaceColorAttentionFragment extends ICQLazyFragment<RaceColorPresent> {
    public RaceColorAttentionFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

}
