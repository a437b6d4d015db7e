/*
 * Full-screen swipeable gallery over a list of image addresses passed in the intent. onCreate
 * builds a ViewPager whose adapter creates one zoomable PhotoView per address, loads it with Glide
 * and tears it down when the pager drops the page. A page listener keeps the "n/total" label in
 * step. A tap on any image ends the activity.
 */
package com.oblatec.ysty.activity.news;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.activity.SuperActivity;
import com.oblatec.ysty.R;

import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 看大图：extra "imageUrls"（String[]）里的图片左右翻页，从 "curImageUrl" 那张开始，可缩放，点一下关闭。
 */
public class PhotoBrowserActivity extends SuperActivity {

    /**
     * Read once in onCreate and shared by the adapter and the label; its length is the page count.
     */
    private String[] imageUrls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        useStatusPages(false);
        setContentView(R.layout.appscr_activity_photo_browser);

        tvIndex = (TextView) findViewById(R.id.appscr_photo_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.appscr_photo_pager);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // 找不到当前图时从第一张开始
        int current = Math.max(Arrays.asList(imageUrls).indexOf(curImageUrl), 0);
        // Jumps straight to the starting page with no scroll animation.
        viewPager.setCurrentItem(current, false);
        // Set directly because moving to page 0 while already on page 0 raises no selection event.
        showIndex(current);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so position 2 of 5 images reads "3/5".
        tvIndex.setText((position + 1) + "/" + imageUrls.length);
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // PhotoView 不能用渐显动画，否则缩放错乱
            Glide.with(PhotoBrowserActivity.this).load(imageUrls[position]).dontAnimate()
                    .error(R.drawable.ic_error_content_big).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Cancelling the Glide request before removal keeps a late load from landing in a
            // detached view and releases what Glide held for it.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
