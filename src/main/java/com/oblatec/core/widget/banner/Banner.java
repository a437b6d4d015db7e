/*
 * Shows a list of images in a ViewPager, with a translucent bottom bar holding the current page's
 * title and one dot per image, and advances the page every two seconds. Setters only store copies
 * of the lists; start() builds the adapter and dots from them. The auto-play task is posted only
 * after start() and only when there are at least two images. Touches pause auto-play until the
 * finger lifts, and detaching from the window stops it.
 */
package com.oblatec.core.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.widget.banner.listener.OnBannerListener;
import com.oblatec.core.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示经 ImageLoader 加载的图片，底部一条半透明栏，左边标题、右边圆点指示器，
 * 多于一张时自动轮播（按住时暂停）。setImages/setBannerTitles/... 之后调 start()，或直接 update()。
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * 圆点指示器，标题在图片内的底栏里
     */
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    /**
     * Milliseconds between automatic page changes.
     */
    private static final int DELAY_TIME = 2000;

    private List<Object> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int mBannerStyle = CIRCLE_INDICATOR_TITLE_INSIDE;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * Stays false until the first start(), so attaching or touching before then posts no play
     * task.
     */
    private boolean mStarted;

    private ViewPager mViewPager;
    private LinearLayout mBottomBar;
    private TextView mTitleView;
    private LinearLayout mIndicator;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                // With three images, page 2 goes to (2 + 1) % 3 = 0. That wrap jumps without
                // smooth scrolling, while every other step animates.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
                // The task reposts itself, so a single posted instance keeps the loop going.
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager fills the frame and the bar is added after it, so the bar draws on top of the
        // pager along the bottom edge.
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x44000000);
        mBottomBar.setPadding(dp(10), 0, dp(10), 0);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(30), Gravity.BOTTOM));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the title take the space the dots leave and ellipsize at the
        // end.
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.addView(mIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBottomBar.setVisibility(GONE);
    }

    public Banner setImages(List<?> images) {
        // A copy is kept, so later changes to the caller's list do not reach the banner; a null
        // list throws here.
        mImages = new ArrayList<Object>(images);
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = new ArrayList<>(titles);
        return this;
    }

    /**
     * 只有 CIRCLE_INDICATOR_TITLE_INSIDE(5) 一种：标题和圆点都在图片底部的栏里
     */
    public Banner setBannerStyle(int bannerStyle) {
        // Any value other than 5 makes start() hide the bottom bar.
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 换成新的图片和标题，从第一张重新开始
     */
    public void update(List<?> images, List<String> titles) {
        setImages(images);
        setBannerTitles(titles);
        start();
    }

    /**
     * 按当前的图片、标题生成页面和指示器，并开始自动轮播
     */
    public Banner start() {
        // Removing the pending task first keeps at most one play loop running when start() is
        // called again.
        stopAutoPlay();
        // A new adapter makes the pager rebuild every page from the current images.
        mViewPager.setAdapter(new BannerPagerAdapter());
        mIndicator.removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicator.addView(dot, params);
        }
        // The bar is shown only when there are images and the style is
        // CIRCLE_INDICATOR_TITLE_INSIDE.
        mBottomBar.setVisibility(mImages.isEmpty() || mBannerStyle != CIRCLE_INDICATOR_TITLE_INSIDE ? GONE : VISIBLE);
        // Called directly so the first title and dot are set without waiting for a page change.
        onPageSelected(0);
        mStarted = true;
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Clearing first means repeated touches or reattaching never stack several loops, which
        // would speed up paging.
        removeCallbacks(mPlayTask);
        if (mStarted && mImages.size() > 1) {
            postDelayed(mPlayTask, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        // The pause only observes the event; the event still reaches the pager, so paging by hand
        // works normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching so the task stops reposting itself on a view that is off
        // screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Titles are matched to pages by index; a page past the end of the title list shows an
        // empty title.
        mTitleView.setText(position < mTitles.size() ? mTitles.get(position) : "");
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable: white for the current page, translucent white for
            // the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float value) {
        // The int cast rounds down; 6dp at density 1.5 gives 9px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is read live from mImages, which is why start() installs a new adapter
            // after the list changes.
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                // Without an image loader, the page stays an empty ImageView.
                mImageLoader.displayImage(container.getContext(), mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is the index in the image list, because pages map one to one to
                        // images.
                        mListener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
