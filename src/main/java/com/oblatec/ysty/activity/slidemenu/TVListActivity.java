/*
 * Shows a list of live TV channels fetched from JavaCourseModel. onCreate sets up the title bar,
 * attaches a TVListAdapter over tvChannels to the ListView, and then calls getDatas. The getDatas
 * callback clears the adapter, then either fills it and shows the content or shows the empty
 * state. Tapping the error view runs getDatas again, and tapping a row only shows a toast.
 */
package com.oblatec.ysty.activity.slidemenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.slidemenu.TVListAdapter;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.TVChannel;
import com.oblatec.ysty.widget.SetTitlebar;

import java.util.ArrayList;

public class TVListActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    // backing list for the TV channel adapter
    private ArrayList<TVChannel> tvChannels = new ArrayList<TVChannel>();
    TVListAdapter tvListAdapter;

    /**
     * Returns the field set in onCreate, which is null until then; getDatas is called only after
     * the adapter exists, so its callback can use this.
     */
    public TVListAdapter getAdapter() {

        return tvListAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvlist);
        SetTitlebar titlebar = new SetTitlebar();
        titlebar.updateTitlebar(this, headerBar, true, "直播列表", "", false, 0, null, this);
        // mLv_data has no @Bind annotation, so this lookup sets it, not ButterKnife.bind.
        mLv_data= (ListView) findViewById(R.id.lv_datas);
        ButterKnife.bind(this);
        if (tvListAdapter == null) {
            tvListAdapter = new TVListAdapter(this, tvChannels, R.layout.item_tvlist);
        }
        mLv_data.setAdapter(tvListAdapter);
        mLv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.show(TVListActivity.this,"正在苦逼研发中");
            }
        });

        getDatas();
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    ListView mLv_data;

    private void getDatas() {

       JavaCourseModel.getInstance().getTVChannel(new ServiceResponse<BaseListResult<TVChannel>>() {
            @Override
            public void onNext(BaseListResult<TVChannel> result) {
                super.onNext(result);
                // The adapter is cleared before the result is checked, so a null result, a null
                // result.result, or a null or empty list all leave the list empty and show the
                // empty state.
                getAdapter().clear();
                if (result != null) {
                    if (result.result != null) {
                        if (result.result.list == null || result.result.list.size() == 0) {
                            showEmpty();
                        } else {

                            getAdapter().addAll(result.result.list);
                            showContent();
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Sends the same request again; its callback clears the adapter first, so repeated retries
        // do not duplicate rows.
        getDatas();
    }

}
