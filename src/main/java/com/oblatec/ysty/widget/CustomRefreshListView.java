/*
 * Wraps a pull-to-refresh RefreshLayout holding a RecyclerView, plus empty, error and loading
 * pages, all inflated from view_right_recycleview into this FrameLayout. The constructor reads XML
 * attributes, starts a looping loading animation and makes the loading page the current view.
 * Callers drive the RefreshLayout through pass-through methods and switch pages with showEmpty,
 * showError, showLoading and showContent. Each of these goes through showView, which hides the old
 * page and fades the new one in. The error page's retry button forwards to the
 * OnClickErrorLoadData callback, and onDestroyView cancels running fades.
 */
package com.oblatec.ysty.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.widget.refreshrecyclerview.SpaceItemDecoration;
import com.oblatec.ysty.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 描述：集成下拉刷新控件，以及RecyclerView
 */
public class CustomRefreshListView extends FrameLayout {

    /**
     * 是否使用多状态布局
     */
    private boolean isUseStatusPages = true;
    /**
     * Starts true to match the loading page being the first current view.
     */
    private boolean isShowLoading = true;

    /**
     * After any show method runs, exactly one of the three page flags is true, and the guarded
     * show methods use them to skip a switch to the page already shown.
     */
    private boolean isShowingContent = false;
    private boolean isShowingError = false;
    protected FrameLayout mSuperRealContent;
    //下拉刷新布局
    RefreshLayout xRefreshView;
    //recycleView布局
    private RecyclerView mRecyclerView;

    /**
     * 设置是否可以刷新
     */
    private boolean refreshAble;
    /**
     * 设置是否可以加载
     */
    private boolean loadMoreAble;
    /**
     * 设置是否自动加载更多,默认开启
     */
    private boolean autoLoadMore;
    /**
     * 设置开始刷新
     */
    private boolean startRefresh;
    /**
     * 设置是否固定大小
     */
    private boolean hasFixedSize;
    /**
     * 设置界面消失时间
     */
    private int pinnedTime;
    /**
     * 如果你需要让 RecyclerView 在横向上的移动“冻结”，请将该属性设置为 false
     */
    private boolean moveForHorizontal;
    /**
     * 设置支持上拉加载更多
     */
    private boolean pullLoadEnable;
    /**
     * 设置释放立即加载更多
     */
    private boolean enableReleaseToLoadMore;
    /**
     * 设置RecyclerViewPull属性
     */
    private boolean enableRecyclerViewPullUp;
    /**
     * 加载完成后是否可以继续上拉
     */
    private boolean enablePullUpWhenLoadCompleted;
    /**
     * 设置自动加载，解决数据不能占满屏幕问题
     */
    private int preLoadCount;
    /**
     * 设置是否需要最初界面，默认不需要
     */
    private boolean showLoading;

    protected TextView mEmptyPage;
    protected TextView mLoadDataButton;
    protected LinearLayout mErrorPage;
    protected LinearLayout mLoadingPage;
    private ImageView iv;
    private AnimationDrawable mAnimation;

    /**
     * The page hidden by the next showView call; the constructor sets it, so it is never null
     * afterwards.
     */
    protected View mCurrentShowView;

    private final String TAG = "CustomRefreshListView";

    public CustomRefreshListView(Context context) {
        this(context, null);
    }

    public CustomRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_right_recycleview, this);

        mSuperRealContent = (FrameLayout) view.findViewById(R.id.super_real_content);
        xRefreshView = (RefreshLayout) view.findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_datas);

        // Values are read by position in the XRefreshListView styleable array, with the second
        // argument used when the XML omits the attribute. Reordering that array changes which
        // value lands in which field.
        TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.XRefreshListView);

        //是否可以刷新
        refreshAble = typeArr.getBoolean(0, true);
        //是否可以加载
        loadMoreAble = typeArr.getBoolean(1, true);
        //是否自动加载
        autoLoadMore = typeArr.getBoolean(2, true);
        //是否开始刷新
        startRefresh = typeArr.getBoolean(3, false);
        //是否固定大小
        hasFixedSize = typeArr.getBoolean(4, false);
        //设置界面消失时间
        pinnedTime = typeArr.getInteger(5, 400);
        //冻结移动
        moveForHorizontal = typeArr.getBoolean(6, true);
        //支持上拉加载
        pullLoadEnable = typeArr.getBoolean(7, true);
        //释放保存加载更多
        enableReleaseToLoadMore = typeArr.getBoolean(8, true);
        //RecyclerView上拉
        enableRecyclerViewPullUp = typeArr.getBoolean(9, true);
        //加载完成后是否可以上拉
        enablePullUpWhenLoadCompleted = typeArr.getBoolean(11, true);
        //设置自动加载数据
        preLoadCount = typeArr.getInteger(12, 4);
        //是否开始加载界面
        showLoading = typeArr.getBoolean(10, false);
        // The TypedArray goes back to the pool here and must not be read afterwards.
        typeArr.recycle();

        //是否开始界面设置？
        if (showLoading) {
            // Because isShowLoading starts true, this call leaves the views unchanged; the loading
            // page is already the initial view, set below.
            showLoading();
        }

        mRecyclerView.setHasFixedSize(hasFixedSize);

        mEmptyPage = (TextView) view.findViewById(R.id.empty_page);
        mLoadDataButton = (TextView) view.findViewById(R.id.error_to_load_button);
        mErrorPage = (LinearLayout) view.findViewById(R.id.error_page);
        mLoadingPage = (LinearLayout) view.findViewById(R.id.loading_page);

        iv = (ImageView) mLoadingPage.findViewById(R.id.iv_loading);
        // Nine frames at 150 ms each make a 1350 ms cycle, and setOneShot(false) makes it loop.
        mAnimation = new AnimationDrawable();
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_1), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_2), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_3), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_4), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_5), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_6), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_7), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_8), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_9), 150);
        mAnimation.setOneShot(false);
        iv.setBackground(mAnimation);
        if(mAnimation!=null&&!mAnimation.isRunning()){
            mAnimation.start();
        }

        // The first showView call hides this loading page.
        mCurrentShowView = mLoadingPage;

        mLoadDataButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, the retry button does nothing.
                if (errorLoadData != null) {
                    errorLoadData.onClickErrorLoadData();
                }
            }
        });
    }

    /**
     * 停止加载
     */
    public void stopLoadMore() {
        xRefreshView.finishLoadmore();
    }

    /**
     * 设置是否能够加载
     */
    public void setEnableLoadmore(boolean b) {
        xRefreshView.setEnableLoadmore(b);
    }

    /**
     * 设置是否能够下拉
     */
    public void setEnableRefresh(boolean b) {
        xRefreshView.setEnableRefresh(b);
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        xRefreshView.finishRefresh();
    }

    /**
     * 设置加载完成
     */
    public void setLoadmoreFinished(boolean b) {
        // The finished flag is left as it is while a load-more is running.
        if (!xRefreshView.isLoading()) {
            xRefreshView.setLoadmoreFinished(b);
        }
    }

    /**
     * 设置刷新时间
     */
    public void setScrollDuring(int i) {

        xRefreshView
                .setReboundDuration(i);
    }

    /**
     * 设置刷新百分比
     */
    public void setDragRate(float i) {

        // Passed straight to the RefreshLayout's drag rate, which scales how far the content
        // follows the finger.
        xRefreshView
                .setDragRate(i);
    }

    OnClickErrorLoadData errorLoadData;


    /**
     * 设置错误加载
     */
    public void setOnClickErrorLoadData(OnClickErrorLoadData errorLoadData) {
        this.errorLoadData = errorLoadData;
    }

    public interface OnClickErrorLoadData {
        void onClickErrorLoadData();
    }

    /**
     * 设置布局管理
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.getChildCount();
        layoutManager.getItemCount();

    }

    /**
     * 设置itemSpace
     */
    public void setItemSpace(int itemSpace, int itemSpace1, int itemSpace2, int itemSpace3) {
        // Each call adds another SpaceItemDecoration, so repeated calls stack their spacing.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace, itemSpace1, itemSpace2, itemSpace3));
    }

    /**
     * 添加Item分隔线
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {

        mRecyclerView.addItemDecoration(decor);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RefreshLayout getXRefreshView() {
        return xRefreshView;
    }

    /**
     * 多如果使用内置的多状态布局，需要对外提供是否使用的开关，如果使用。则加载内置的多状态布局
     */
    public boolean isUseStatusPages() {
        // The field starts true and nothing in this class changes it.
        return isUseStatusPages;
    }

    /**
     * 错误到加载界面，暴露接口，具体到子类中去进入加载动画
     */
    public void onClickErrorLoadData(View v) {
        // Switches to the loading page only; unlike the retry button, it does not invoke the
        // OnClickErrorLoadData callback.
        showLoading();
    }

    public void showEmpty() {
        // showEmpty has no guard, so calling it while the empty page is shown hides that page and
        // fades it in again.
        showView(mEmptyPage);
        isShowingError = false;
        isShowingContent = false;
        isShowLoading = false;
    }

    public void showError() {
        // Repeated calls while the error page is up are ignored.
        if (!isShowingError) {
            showView(mErrorPage);
            isShowingError = true;
            isShowingContent = false;
            isShowLoading = false;

        }
    }

    public void showLoading() {
        if (!isShowLoading) {
            showView(mLoadingPage);
            isShowingContent = false;
            isShowingError = false;
            isShowLoading = true;
        }
    }

    public void showContent() {
        if (!isShowingContent) {
            showView(mSuperRealContent);
            isShowingContent = true;
            isShowingError = false;
            isShowLoading = false;
        }
    }

    /**
     * Passing the current page again hides it and then shows it again.
     */
    public void showView(View view) {
        hideViewWithAnimation(mCurrentShowView);
        mCurrentShowView = view;
        view.setVisibility(VISIBLE);
        showViewWithAnimation(view);
    }

    private ObjectAnimator mShowAnimator;

    public void showViewWithAnimation(View view) {
        // end() jumps the previous fade to full alpha before it is dropped, so a quick second
        // switch never leaves a page half transparent.
        if (mShowAnimator != null) {
            mShowAnimator.end();
            mShowAnimator.cancel();
            mShowAnimator = null;
        }

        mShowAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        mShowAnimator.setDuration(400);
        mShowAnimator.start();
    }

    private ObjectAnimator mHideAnimator;

    public void hideViewWithAnimation(View view) {
        if (mHideAnimator != null) {
            mHideAnimator.end();
            mHideAnimator.cancel();
            mHideAnimator = null;
        }

        // The 400 ms fade-out starts, but the view is set GONE right after, so it disappears at
        // once.
        mHideAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        mHideAnimator.setDuration(400);
        mHideAnimator.start();
        view.setVisibility(View.GONE);
    }

    /**
     * Cancels any fade still running; the host calls this when its view is torn down.
     */
    public void onDestroyView() {
        if (mShowAnimator != null) {
            mShowAnimator.cancel();
        }
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }
    }
}
