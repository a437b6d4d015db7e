/*
 * Fetches the list of seasons for a basketball competition, stores the first season in shared
 * preferences keyed by the competition id, and passes the seasons to whichever parent fragment
 * owns this presenter. onCreate reads the column id and ball type from the fragment arguments,
 * then starts the single request.
 */
package com.oblatec.ysty.presenter.datas;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallParentFragment;
import com.oblatec.ysty.fragment.datas.basketball.NBAParentFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

public class NBAParentPresent extends SuperPresenter<Fragment> {
    private int competitionId = 3;
    private String ballType = "basketball";

    @Override
    public void onCreate() {
        Bundle arg = getView().getArguments();
        // Falls back to -1 when the columnId argument is missing, and that value then becomes part
        // of the preference name and key.
        competitionId = arg.getInt("columnId", -1);
        ballType = arg.getString("ballType", "basketball");
        getData();
    }

    public void getData() {
        DatasModel.getInstance().getScheduleSeasonsByBall(competitionId, ballType, new ServiceResponse<BaseSingleResult<String[]>>() {
            @Override
            public void onNext(BaseSingleResult<String[]> stringBaseSingleResult) {
                super.onNext(stringBaseSingleResult);
                // A null reply, a null list and an empty list all store null and give the fragment
                // a null season array.
                if (stringBaseSingleResult == null || stringBaseSingleResult.result == null || stringBaseSingleResult.result.length == 0) {
                    SPreferenceUtils.clear(getView().getContext(), "basketball_season_pref");
                    // The preference name and key carry the competition id: for id 3 they are
                    // basketball_season_pref3 and basketball_season_value3.
                    SPreferenceUtils.save(getView().getContext(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId, null);
                    initTimeSelect(null);
                } else {
                    SPreferenceUtils.clear(getView().getContext(), "basketball_season_pref");
                    SPreferenceUtils.save(getView().getContext(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId,
                            stringBaseSingleResult.result[0]);
                    initTimeSelect(stringBaseSingleResult.result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure leaves the fragment's selector and the stored season untouched.
                super.onError(e);
            }
        });
    }

    /**
     * BasketBallParentFragment and the older NBAParentFragment both carry this presenter.
     */
    private void initTimeSelect(String[] seasons) {
        // Any view that is not an NBAParentFragment must be a BasketBallParentFragment, or the
        // cast throws.
        if (getView() instanceof NBAParentFragment) {
            ((NBAParentFragment) getView()).initTimeSelect(seasons);
        } else {
            ((BasketBallParentFragment) getView()).initTimeSelect1(seasons);
        }
    }
}
