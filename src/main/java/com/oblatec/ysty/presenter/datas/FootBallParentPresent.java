/*
 * Presenter for FootBallParentFragment that reads the column settings from the fragment's
 * arguments and asks DatasModel for the seasons of that competition and ball type. onCreate must
 * store the arguments before getData runs, because getData reads them. The reply's first season is
 * stored in shared preferences as the current value, and the season array goes to initTimeSelect1
 * to build the time selector; an empty reply stores null and passes null.
 */
package com.oblatec.ysty.presenter.datas;

import android.os.Bundle;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.ysty.fragment.datas.football.FootBallParentFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

public class FootBallParentPresent extends SuperPresenter<FootBallParentFragment> {

    private Bundle bundle;
    int competitionId = 92;
    private String ballType = "football";
    private String title = "";
    private String childColumns = "";

    @Override
    public void onCreate() {
        bundle = getView().getArguments();
        getData();
    }

    public void getData() {
        // A missing columnId yields -1, replacing the field default of 92, so the request then
        // uses -1.
        competitionId  = bundle.getInt("columnId", -1);
        ballType = bundle.getString("ballType","football");
        title = bundle.getString("columnName", "无");
        childColumns = bundle.getString("columnChild", "无");
        DatasModel.getInstance().getScheduleSeasonsByBall(competitionId, ballType, new ServiceResponse<BaseSingleResult<String[]>>() {
            @Override
            public void onNext(BaseSingleResult<String[]> baseListResult) {
                super.onNext(baseListResult);
                // A null reply, a null result and a zero-length array are all handled as no
                // seasons.
                if (baseListResult == null || baseListResult.result == null || baseListResult.result.length == 0) {
                    SPreferenceUtils.clear(getView().getContext(), "football_season_pref");
                    // The preference file and key both carry the id, e.g. competitionId 92 gives
                    // file "football_season_pref92" and key "football_season_value92".
                    SPreferenceUtils.save(getView().getContext(), "football_season_pref" + competitionId, "football_season_value" + competitionId, null);
                    getView().initTimeSelect1(null);
                } else {
                    SPreferenceUtils.clear(getView().getContext(), "football_season_pref");
                    // The first season in the array becomes the stored selection.
                    SPreferenceUtils.save(getView().getContext(), "football_season_pref" + competitionId, "football_season_value" + competitionId, baseListResult.result[0]);
                    getView().initTimeSelect1(baseListResult.result);
                }
            }

            // On failure only the base handling runs, so the selector is not initialised.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
