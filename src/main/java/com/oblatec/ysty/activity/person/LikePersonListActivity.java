/*
 * Shows the people who gave likes, as a vertical list. The list passed in through the intent is
 * shown at once. Only when that list is empty does refreshData ask AccountModel for the likes of
 * the given user id and add the reply to the same adapter. Tapping the error view runs that
 * request again, and the title bar's back button finishes the activity.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.LikePersonAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.PraiseModelsBean;
import com.oblatec.ysty.widget.SetTitlebar;

import java.util.ArrayList;
import java.util.List;

public class LikePersonListActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    private Context context;

    @Bind(R.id.like_person_list)
    RecyclerView likePersonList;

    private LikePersonAdapter likePersonAdapter;
    private List<PraiseModelsBean> praiseModelsBeanList;
    private int userId;
    private int mPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_person_list);
        // The extras must hold the praise_bean list. userId falls back to 0 when selectByPraise is
        // absent.
        Bundle bundle = this.getIntent().getExtras();
        praiseModelsBeanList = (List<PraiseModelsBean>) bundle.getSerializable("praise_bean");
        userId = bundle.getInt("selectByPraise", 0);
        // Binding must happen before init, because init uses likePersonList.
        ButterKnife.bind(this);
        showContent();
        init();
        LoadView();
    }

    private void LoadView() {
        refreshData();
    }

    /**
     * 初始化Title和列表
     */
    private void init() {
        context = this;
        SetTitlebar setTitlebar = new SetTitlebar();
        setTitlebar.updateTitlebar(this, headerBar, true, "点赞详情", "", false, 0, null, this);
        likePersonAdapter = new LikePersonAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        likePersonList.setLayoutManager(linearLayoutManager);
        likePersonList.setAdapter(likePersonAdapter);
        // Fills the list from the intent before any request is made, so a non-empty extra needs no
        // network call.
        likePersonAdapter.addAll(praiseModelsBeanList);

    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        refreshData();
    }

    private void refreshData() {
        // Only the list from the intent is checked, not what the adapter already holds. While that
        // list is empty, every call, including each retry from the error view, sends a new
        // request.
        if (praiseModelsBeanList.size()<=0){
            AccountModel.getInstance().selectByPraise(userId, new ServiceResponse<BaseLisResult<PraiseModelsBean>>() {
                @Override
                public void onNext(BaseLisResult<PraiseModelsBean> result) {
                    super.onNext(result);

                    List<PraiseModelsBean> data = new ArrayList<>();

                    // A code other than 1 leaves the screen as it is. A code of 1 with a null
                    // result shows the error view instead.
                    if (result.code == 1) {
                        if (result.result != null) {

                            data.addAll(result.result);
                            // An empty reply shows the empty state, and the empty list is still
                            // passed on to the adapter.
                            if (data.isEmpty()) showEmpty();

                            likePersonAdapter.addAll(data);
                            likePersonAdapter.notifyDataSetChanged();

                        } else {
                            showError();
                        }

                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showError();
                }
            });
        }

    }


}
