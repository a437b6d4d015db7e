/*
 * Shows one player's or coach's profile as ten text fields. onCreateView binds the fields with
 * ButterKnife. onViewCreated reads the ball type, coach flag, player id and team id from the
 * arguments and asks DatasModel for the profile, and the response either fills the fields, shows a
 * toast or switches to the error view. The fields are unbound in onDestroy, and both callbacks
 * check tvHeight, so a response arriving after that changes nothing.
 */
package com.oblatec.ysty.fragment.datas.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;

/**
 * 球员或教练介绍
 */

public class PlayerInfoFragment extends ICQLazyBarFragment {

    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_country)
    TextView tvCountry;
    @Bind(R.id.tv_team)
    TextView tvTeam;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_worth)
    TextView tvWorth;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    /**
     * Defaults that onViewCreated overwrites from the arguments, using the same fallbacks when a
     * key is absent.
     */
    private String type = "football";
    private int playerId;
    private Integer teamId;
    private Boolean isCoach = false;


    public PlayerInfoFragment() {
        super(R.layout.fragment_player_info, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must be non-null, since it is read here without a check.
        isCoach = bundle.getBoolean("isCoach", false);
        type = bundle.getString("ballType", "football");
        playerId = bundle.getInt("playerId", 0);
        teamId = bundle.getInt("teamId", 0);
        // Loading stays visible until onNext calls showContent. onError shows a toast and the error view.
        showLoading();
        getData(type, isCoach, playerId, teamId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, before onViewCreated, means the fields are set by the time getData's
        // callbacks reach bundData.
        ButterKnife.bind(this, root);
        return root;
    }

    private void getData(String type, Boolean isCoach, int playerId, int teamId) {
        Log.d(getClass().getSimpleName(), "playerId;" + playerId + ",type:" + type + ",isCoach:" + isCoach+",teamId:"+teamId);
        DatasModel.getInstance().getPlayerInfo(type, isCoach, playerId, teamId, new ServiceResponse<BaseSingleResult<TeamPlayer>>() {
            @Override
            public void onNext(BaseSingleResult<TeamPlayer> playerBaseSingleResult) {
                super.onNext(playerBaseSingleResult);
                // tvHeight stands in for all bound fields: null means the views were unbound, so
                // the response is dropped.
                if (tvHeight == null) {
                    return;
                }
                // Content is shown before the code is checked, so a code of 1 with a null result
                // leaves the empty layout visible alongside the toast.
                showContent();
                if (playerBaseSingleResult.code == 1) {
                    if (playerBaseSingleResult.result != null) {
                        bundData(playerBaseSingleResult.result);
                    } else {
                        ToastUtils.show(getContext(), "数据出现错误！");
                    }
                } else {
                    // Any code other than 1 counts as a failure.
                    showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getContext(), "服务器错误！");
                if (tvHeight != null) {
                    showError();
                }
            }
        });
    }

    private void bundData(TeamPlayer teamPlayer) {
        // A null field shows a placeholder string, while a non-null empty string is shown as is
        // and leaves the view blank.
        tvHeight.setText(teamPlayer.height == null ? "未知" : teamPlayer.height);
        tvWeight.setText(teamPlayer.weight == null ? "未知" : teamPlayer.weight);
        tvBirthday.setText(teamPlayer.birthday == null ? "未知" : teamPlayer.birthday);
        tvCountry.setText(teamPlayer.national == null ? "未知" : teamPlayer.national);
        tvTeam.setText(teamPlayer.club == null ? "未知" : teamPlayer.club);
        tvNumber.setText(teamPlayer.clubShirtNo == null ? "未知" : teamPlayer.clubShirtNo);
        tvLike.setText(teamPlayer.position == null ? "未知" : teamPlayer.position);
        tvPosition.setText(teamPlayer.position == null ? "未知" : teamPlayer.position);
        // tvWorth gets the placeholder in every case, whatever the response holds.
        tvWorth.setText("未知");
        // The summary uses a different placeholder from the other fields.
        tvInfo.setText(teamPlayer.summary == null ? "暂无" : teamPlayer.summary);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here rather than in onDestroyViewLazy means the fields stay set until the
        // fragment itself is destroyed.
        ButterKnife.unbind(this);
    }
}
