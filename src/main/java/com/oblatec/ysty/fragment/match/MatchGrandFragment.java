/*
 * Shows a refreshable list of news items for one match, with an advert header above it, and opens
 * a web news detail screen when an item is tapped. On lazy view creation it reads the competition
 * and match ids from the arguments, builds the adapter and its click handling, requests the header
 * advert, and then binds the views. The advert reply is stored in a field and applied later, when
 * a handler message calls updateAd. Pull-to-refresh, load-more and error retry are handed to the
 * presenter. The getters expose the adapter, the refresh layout and the list to outside callers.
 */
package com.oblatec.ysty.fragment.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.adapter.match.MatchGrandAdapter;
import com.oblatec.ysty.config.WeakHandler;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.AdvertBean;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.MatchGrandBean;
import com.oblatec.ysty.presenter.matchs.MatchGrandPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.StringUtil;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.oblatec.ysty.widget.dialog.GuessBetPopWin;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation ties this fragment to MatchGrandPresent, which is the type getPresenter returns
 * below.
 */
@RequirePresenter(MatchGrandPresent.class)
public class MatchGrandFragment extends ICQLazyBarFragment<MatchGrandPresent> {


    private MatchGrandAdapter matchGrandAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Passed to the adapter constructor in init; the click handler reads items back through
     * matchGrandAdapter.getList() by position.
     */
    private List<MatchGrandBean> matchGrandBeanList = new ArrayList<MatchGrandBean>();
    /**
     * Scratch value that the adapter's getItemViewType overwrites on every call: 1 for items with
     * moreImg set, otherwise 0.
     */
    private int layoutType = 0;
    private String type;
    /**
     * Filled from the "match_id" and "competition_id" arguments in init; a missing key gives 0.
     */
    private Integer gameId;
    private Integer competitionId;

    private RefreshLayout xRefreshView;
    private GuessBetPopWin guessBetPopWin;
    private Context context;

    private TextView mTvHeaderAdv_isadv;
    private TextView mTvHeaderAdv_title;
    private ImageView mIvHeaderAdv_pic;

    public MatchGrandAdapter getAdapter() {
        return matchGrandAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public MatchGrandFragment() {
        // Inflates match_grand_xrecycleview, which must contain the refresh layout, the list and
        // the three advert header views that initView looks up.
        super(R.layout.match_grand_xrecycleview, true);

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts in to event-bus delivery, so bus events reach receiveEvent below.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        event.getCode();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Order matters: init creates the handler that the advert reply posts to and the adapter
        // that initView attaches to the list.
        init();
        getAdvInfor();
        initView();

    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // Retrying from the error screen asks the presenter for the list again.
        getPresenter().getData(true, false);
    }

    private void init() {
        context = getActivity();
        handler = new CoreHandler(this);
        // Requires an arguments bundle, because getArguments() is dereferenced directly; missing
        // keys fall back to 0.
        competitionId = getArguments().getInt("competition_id", 0);
        gameId = getArguments().getInt("match_id", 0);
        matchGrandAdapter = new MatchGrandAdapter(context, matchGrandBeanList, new SimpleMulItemViewType<MatchGrandBean>() {
            @Override
            public int getItemViewType(int position, MatchGrandBean bean) {
                // Items flagged moreImg get view type 1, which maps to headline_pictures; all
                // other items get 0, which maps to headline_richtext.
                if (bean.moreImg) {
                    layoutType = 1;
                } else {
                    layoutType = 0;
                }
                return layoutType;
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 0) {
                    return R.layout.headline_richtext;
                } else if (viewType == 1) {
                    return R.layout.headline_pictures;
                }
                // Any other view type falls back to the rich-text layout.
                return R.layout.headline_richtext;
            }
        });
        matchGrandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                Intent intent = new Intent();
                // Looks up the tapped item by adapter position and sends its nid and title, with
                // isNewsDetailApi set to true, to WebViewNewsDetailActivity.
                intent.putExtra("nId", matchGrandAdapter.getList().get(position).nid);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", matchGrandAdapter.getList().get(position).title);
                intent.setClass(context, WebViewNewsDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    // 更新头部
    private CoreHandler handler;

    /**
     * Routes message 101 to updateAd on the fragment that WeakHandler supplies; all other message
     * codes are ignored.
     */
    private static class CoreHandler extends WeakHandler<MatchGrandFragment> {

        CoreHandler(MatchGrandFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessage(MatchGrandFragment fragment, Message msg) {
            switch (msg.what) {
                case 101:
                    fragment.updateAd();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新广告
     **/
    private AdvertBean advertBean;

    /**
     * Does nothing until getAdvInfor has stored an advert. It also relies on initView having
     * already found the header image and title views.
     */
    public void updateAd() {
        if (advertBean != null) {
            // Picks the image address. A null or empty sourceUrls gives "". A value containing
            // "|", such as x|y, uses the first element that StringUtil.splitString1 returns. Any
            // other value is used whole.
            final String url = !TextUtils.isEmpty(advertBean.sourceUrls) ? advertBean.sourceUrls.contains("|") ? StringUtil.splitString1(advertBean.sourceUrls)[0] : advertBean.sourceUrls : "";
            // The chosen value and a fixed upload base path go to StrUtils.getTrueHttp, and its
            // result is the address that gets loaded.
            String surl = StrUtils.getTrueHttp(url, "http://api.sports-app.example/yys-api/uploadFiles/uploadImgs");
            ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, surl, mIvHeaderAdv_pic);
            // A null mainTitle is shown as an empty string.
            mTvHeaderAdv_title.setText(advertBean.mainTitle == null ? "" : advertBean.mainTitle);
        }
    }


    /**
     * 获取头部广告位数据
     */
    private void getAdvInfor() {
        // Only a reply with code 1 is kept. Any other code, or an error, leaves advertBean as it
        // was and the header untouched.
        JavaCourseModel.getInstance().adInfoSelectList(5, new ServiceResponse<BaseSingleResult<AdvertBean>>() {
            @Override
            public void onNext(BaseSingleResult<AdvertBean> tBaseResponse) {
                super.onNext(tBaseResponse);
                if (tBaseResponse.code == 1) {
                    advertBean = tBaseResponse.result;
                    if (handler != null) {
                        // The header is updated through message 101 rather than directly, so
                        // updateAd runs from CoreHandler.handleMessage. The null check skips
                        // posting when no handler exists.
                        handler.sendEmptyMessage(101);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    private void initView() {
        JLog.i("----------initView-------------");
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mIvHeaderAdv_pic = (ImageView) findViewById(R.id.iv_video_recommend_adv);
        mTvHeaderAdv_title = (TextView) findViewById(R.id.tv_video_recommend_adv_title);
        mTvHeaderAdv_isadv = (TextView) findViewById(R.id.tv_video_recommend_adv_icon);

        // Tells RecyclerView that its own size does not depend on the adapter contents.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh and load-more are both delegated to the presenter; this fragment
                // does not change the list itself.
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 50, 50));
        mRecyclerView.setAdapter(matchGrandAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // AbsListView constants are matched against RecyclerView states. Their numeric
                    // values coincide (0 idle, 1 touch or dragging, 2 fling or settling), so
                    // dragging and settling pause Glide image requests and idle resumes them.
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    default:
                        break;
                }
            }
        });

    }


}
