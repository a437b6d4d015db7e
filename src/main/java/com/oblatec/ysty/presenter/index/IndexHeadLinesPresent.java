/*
 * Ties IndexHeadLinesFragment to SuperPresenter and adds no fields or methods of its own.
 */
package com.oblatec.ysty.presenter.index;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.index.IndexHeadLinesFragment;

public class IndexHeadLinesPresent extends SuperPresenter<IndexHeadLinesFragment> {
}
