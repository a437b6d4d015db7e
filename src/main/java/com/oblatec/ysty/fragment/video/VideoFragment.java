/*
 * Shows a pull-to-refresh list of videos for one competition id taken from the fragment arguments,
 * with an optional large header item. The presenter is asked for data on first lazy creation, on
 * error retry, on pull-to-refresh and on load-more. The inner adapter renders newsList, and other
 * code reaches it through getAdapter(). Row taps open either VideoDetailsActivity with the video's
 * fields or, for advert rows with a web mode, WebViewOtherActivity with the item's url. Image
 * loading pauses while the list scrolls, and an event bus message with code 28 scrolls the visible
 * list back to the top.
 */
package com.oblatec.ysty.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.modle.bean.Video;
import com.oblatec.ysty.presenter.video.VideoChildPresenter;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.StringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(VideoChildPresenter.class)
public class VideoFragment extends ICQLazyBarFragment<VideoChildPresenter> {

    RecyclerView mRecyclerView ;
    RefreshLayout xRefreshView;

    /**
     * Overwritten in onCreateViewLazy from the columnId argument, whose default when absent is 0,
     * so this initial 1 is only seen before that call.
     */
    int competitionId = 1;

    public VideoFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 28:
                // Only the fragment currently visible to the user reacts, and the null check
                // covers an event that arrives before the lazy view has been created.
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // getArguments() must be non-null here, so this fragment has to be created with an
        // arguments bundle.
        competitionId = getArguments().getInt("columnId", 0);

        Log.d(VideoFragment.class.getSimpleName(), "视频赛事id数据为：" + "competitionId:" + competitionId);

        // Must run before the adapter is attached below, because mRecyclerView stays null until
        // iniView looks it up.
        iniView();


        // The first flag is true for this initial load, for the error retry and for
        // pull-to-refresh, and false only for load-more; the second flag is true in every call.
        getPresenter().getNewData(true, true, competitionId);


        // The adapter is built on newsList, which starts empty.
        videoChildAdapter = new VideoChildAdapter(getContext(), newsList, R.layout.item_video_small);
        mRecyclerView.setAdapter(videoChildAdapter);
        mRecyclerView.setItemViewCacheSize(10);

        videoChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {

                // Click positions count the header row, so with a header present a tap at position
                // 1 maps to data item 0.
                if (videoChildAdapter.hasHeaderView())
                    position -=1;
                Video video = getAdapter().getItem(position);

                // A null isAdvert, or any value other than 1, opens the video details. With
                // isAdvert 1, only agitateMode 2 or 3 reacts, and both open the web view at
                // video.url with the same extras; a null, 1 or any other mode ignores the tap.
                if(video.isAdvert!=null){
                    if(video.isAdvert==1)//判断是否开启广告模式
                    {//广告数据进入广告模式
                        if(video.agitateMode!=null&&video.agitateMode!=1)//判断广告是哪种广告点击页面
                        {
                            if(video.agitateMode==2) {//内部网页
                                Intent intent = new Intent();
                                intent.putExtra("playName", "示例运动");
                                intent.putExtra("URL", video.url);
                                intent.setClass(getContext(), WebViewOtherActivity.class);
                                startActivity(intent);

                            }else if(video.agitateMode==3){//外部网页
                                Intent intent = new Intent();
                                intent.putExtra("playName", "示例运动");
                                intent.putExtra("URL", video.url);
                                intent.setClass(getContext(), WebViewOtherActivity.class);
                                startActivity(intent);
                            }
                        }
                    }else//非广告数据跳转到普通模式
                    {
                        Intent intent = new Intent();
                        intent.putExtra("video", video);
                        intent.putExtra("video_id", video.vid);
                        intent.putExtra("video_uri", video.url);
                        intent.putExtra("video_cover", video.appImage);
                        intent.putExtra("video_duration", video.videoTime);
                        intent.putExtra("video_commentsCount", video.commentsCount);
                        intent.putExtra("video_title", video.title);
                        intent.putExtra("video_size", video.videoSize);

                        intent.setClass(getContext(), VideoDetailsActivity.class);
                        startActivity(intent);
                    }
                }else
                {//未设置广告标记，按普通视频处理
                    Intent intent = new Intent();
                    intent.putExtra("video", video);
                    intent.putExtra("video_id", video.vid);
                    intent.putExtra("video_uri", video.url);
                    intent.putExtra("video_cover", video.appImage);
                    intent.putExtra("video_duration", video.videoTime);
                    intent.putExtra("video_commentsCount", video.commentsCount);
                    intent.putExtra("video_title", video.title);
                    intent.putExtra("video_size", video.videoSize);

                    intent.setClass(getContext(), VideoDetailsActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Glide requests for this context pause while the list is dragged or settling and resume
        // once it is idle, so images load only after scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 停止滚动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    // 拖动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 惯性滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });

    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // Retry repeats the same full reload as the initial load.
        getPresenter().getNewData(true, true, competitionId);
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);

        // A vertical grid with one span lays the rows out as a plain list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getNewData(true, true, competitionId);
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more differs from refresh only by passing false as the first flag.
                getPresenter().getNewData(false, true, competitionId);
            }
        });
    }

    private VideoChildAdapter videoChildAdapter;
    List<Video> newsList = new ArrayList<>();

    public VideoChildAdapter getAdapter() {
        return videoChildAdapter;
    }


    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Rows are recycled, so onBind sets the visibility of every toggled view in each branch;
     * leaving one out would carry the previous row's advert or normal state into this row.
     */
    public class VideoChildAdapter extends SuperAdapter<Video> {
        public VideoChildAdapter(Context context, List<Video> items, @LayoutRes int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, Video item) {
            ImageView iv_image = holder.findViewById(R.id.iv_news_img);
            TextView commentCount=holder.findViewById(R.id.comment_count);
            View viewis=holder.findViewById(R.id.llMap);
            TextView pulishTime=holder.findViewById(R.id.tvPulishTime);
            TextView playCount = holder.findViewById(R.id.tvPlayCount);

            TextView advIcon=holder.findViewById(R.id.advIcon);
            ImageView reviewImg=holder.findViewById(R.id.reviewImg);

            if(item.isAdvert!=null){
                if(item.isAdvert==1)//判断是否开启广告模式
                {//广告数据进入广告模式
                    advIcon.setVisibility(View.VISIBLE);//显示广告图标

                    commentCount.setVisibility(View.GONE);//隐藏评论图标
                    reviewImg.setVisibility(View.GONE);//隐藏评论图标数据


                    // Advert rows reuse the publish-time view to show subTitle, or an empty string
                    // when it is null.
                    pulishTime.setText(item.subTitle==null? "":item.subTitle);//改为显示广告内容
                    playCount.setVisibility(View.GONE);  //修改为隐藏播放次数

                    holder.setVisibility(R.id.tv_time, View.GONE); //隐藏时间
                    holder.setVisibility(R.id.tv_title, View.VISIBLE); //显示标题

                }else//非广告数据跳转到普通模式
                {
                    advIcon.setVisibility(View.GONE);//隐藏广告图标

                    commentCount.setVisibility(View.VISIBLE);//显示评论图标
                    reviewImg.setVisibility(View.VISIBLE);//显示评论图标数据


                    holder.setVisibility(R.id.tv_title, View.VISIBLE); //显示标题

                    playCount.setVisibility(View.VISIBLE); //显示播放次数

                    holder.setVisibility(R.id.tv_time, View.VISIBLE); //显示时间


                    if (StringUtils.isNotBlank(item.createTime)) {
                        pulishTime.setText(item.createTime);
                    } else {
                        pulishTime.setText("");
                    }
                }

            }else
            {//未设置广告标记，按普通视频处理
                advIcon.setVisibility(View.GONE);//隐藏广告图标

                commentCount.setVisibility(View.VISIBLE);//显示评论图标
                reviewImg.setVisibility(View.VISIBLE);//显示评论图标数据

                holder.setVisibility(R.id.tv_title, View.VISIBLE); //显示标题

                playCount.setVisibility(View.VISIBLE); //显示播放次数

                holder.setVisibility(R.id.tv_time, View.VISIBLE); //显示时间

                if (StringUtils.isNotBlank(item.createTime)) {
                    pulishTime.setText(item.createTime);
                } else {
                    pulishTime.setText("");
                }
            }
            // Runs for adverts too, but their playCount is already GONE, so only its text changes;
            // for normal rows a null, zero or negative hits hides the view.
            if (item.hits != null && item.hits > 0) {
                playCount.setText(item.hits + "次播放");
            }else
            {
                playCount.setVisibility(View.GONE);
            }

            // Hidden on every bind, whatever the item holds.
            viewis.setVisibility(View.GONE);//隐藏该区域



            //多张图片时取第一张，否则补全图片地址
            String url="";
            // appImage must be non-null, or contains throws a NullPointerException. When it holds
            // a '|', the first piece returned by splitString1 is used as is; otherwise getTrueHttp
            // completes it against the upload image base path.
            if(item.appImage.contains("|"))
            {
                String[] strings = StringUtil.splitString1(item.appImage);
                url = strings[0];
            }else
            {
                url= StrUtils.getTrueHttp(item.appImage,"http://images.example/uploadFiles/uploadImgs");
            }

            ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,
                    url,
                    iv_image);


            holder.setText(R.id.tv_title, item.title == null ? "无标题" : item.title);

            // videoTime is treated as milliseconds and rounded up to whole seconds before
            // secToTime formats it: 61500 becomes 62, and a null becomes 0.
            holder.setText(R.id.tv_time, "" + StrUtils.secToTime((int) Math.ceil((item.videoTime == null ? 0 : item.videoTime) / 1000F)));
            // A null commentsCount shows as 0.
            commentCount.setText(item.commentsCount==null?"0":""+item.commentsCount);

        }
    }

















    /**
     * Created once by getHeaderLayout and reused afterwards; its tag holds the video the header
     * currently shows.
     */
    private LinearLayout headerLayout;

    /**
     * The header view is inflated and given its click listener on the first call only. Later calls
     * return the cached view, and the listener opens the video passed in most recently.
     */
    public LinearLayout getHeaderLayout(final Video headerNews) {
        if (headerLayout == null) {
            headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_video_bigheader, null);
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras are a subset of those a list row sends, without the comment count
                    // or the size.
                    final Video video = (Video) v.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("video", video);
                    intent.putExtra("video_id", video.vid);
                    intent.putExtra("video_title", video.title);
                    intent.putExtra("video_uri", video.url);
                    intent.putExtra("video_cover", video.appImage);
                    intent.putExtra("video_duration", video.videoTime);

                    intent.setClass(getContext(), VideoDetailsActivity.class);
                    startActivity(intent);
                }
            });
        }
        headerLayout.setTag(headerNews);

        return headerLayout;
    }

    /**
     * headerNews must be non-null. Callers need not inflate the header first, because the call
     * below creates it when needed and retags it with this video before the lookups.
     */
    public void setHeaderLayoutData(final Video headerNews) {

        getHeaderLayout(headerNews);

        // Same rounding as the list rows: 1001 ms becomes 2 seconds.
        int duration_time = (int) Math.ceil((headerNews.videoTime == null ? 0 : headerNews.videoTime) / 1000F);


        ImageView iv_news_img = headerLayout.findViewById(R.id.iv_news_img);
        // Unlike list rows, the header image never takes the '|'-split path and always goes
        // through getTrueHttp.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,
                StrUtils.getTrueHttp(headerNews.appImage, "http://images.example/uploadFiles/uploadImgs")
                , iv_news_img);

        TextView tv_title = headerLayout.findViewById(R.id.tv_title);
        tv_title.setText(headerNews.title == null ? "无" : headerNews.title);

        TextView tv_time = headerLayout.findViewById(R.id.tv_time);
        tv_time.setText("" + StrUtils.secToTime(duration_time));

        TextView tvPlayCount = headerLayout.findViewById(R.id.tvPlayCount);
        tvPlayCount.setText("" + headerNews.commentsCount);

        TextView tvPlayCountTest = headerLayout.findViewById(R.id.tvPlayCount);
        // VISIBLE is set explicitly because the reused header may have been hidden by an earlier
        // call with no positive hits.
        if (headerNews.hits != null && headerNews.hits > 0) {
            tvPlayCountTest.setText(headerNews.hits + "次播放");
            tvPlayCountTest.setVisibility(View.VISIBLE);
        } else {
            tvPlayCountTest.setVisibility(View.GONE);
        }
    }
}
