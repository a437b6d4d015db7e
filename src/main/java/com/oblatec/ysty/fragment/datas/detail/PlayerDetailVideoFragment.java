/*
 * Shows a player's related videos with the fragment_player_video layout, paired with the
 * PlayerVideoPresent presenter named in the annotation.
 */
package com.oblatec.ysty.fragment.datas.detail;

import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.presenter.datas.detail.PlayerVideoPresent;

/**
 * 球员相关视频
 */
@RequirePresenter(PlayerVideoPresent.class)
public class PlayerDetailVideoFragment extends ICQLazyBarFragment<PlayerVideoPresent> {
    public PlayerDetailVideoFragment() {
        super(R.layout.fragment_player_video);
    }

}
