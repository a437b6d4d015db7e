/*
 * Declares a presenter for PlayerDetailVideoFragment that adds nothing to what SuperPresenter
 * supplies.
 */
package com.oblatec.ysty.presenter.datas.detail;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.datas.detail.PlayerDetailVideoFragment;

public class PlayerVideoPresent extends SuperPresenter<PlayerDetailVideoFragment> {
}
