/*
 * Lays out up to nine square thumbnails, three per row, each loaded by Glide from a URL string.
 * setImages() rebuilds the child views, onMeasure() sizes each cell from the available width, and
 * onLayout() places the cells row by row. A tap opens a photo browser activity by class name,
 * passing the full URL list and the tapped URL as extras.
 */
package com.oblatec.core.widget.multiview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格缩略图：每行 3 张、最多 9 张的方形图片。点一张打开看图页（PhotoBrowserActivity），
 * 传高清图（setHdImages，没有时用缩略图）和当前那张。
 */
public class MultiView extends ViewGroup {

    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;
    /**
     * Started through setClassName with the app's own package, so this activity must be declared
     * in the same app.
     */
    private static final String PHOTO_BROWSER = "com.oblatec.ysty.activity.news.PhotoBrowserActivity";

    private List<String> mImages = new ArrayList<>();
    private List<String> mHdImages = new ArrayList<>();
    private int mSpacing;

    public MultiView(Context context) {
        this(context, null);
    }

    public MultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void clear() {
        mImages.clear();
        mHdImages.clear();
        removeAllViews();
    }

    /**
     * 缩略图
     */
    public void setImages(List<String> images) {
        // All URLs are kept even past nine, but only the first nine get views; with 12 images, the
        // browser still receives all 12.
        mImages = new ArrayList<>(images);
        removeAllViews();
        for (int i = 0; i < mImages.size() && i < MAX_COUNT; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBrowser(index);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(mImages.get(i)).centerCrop().into(imageView);
        }
    }

    /**
     * 看大图时用的高清图，与缩略图一一对应
     */
    public void setHdImages(List<String> hdImages) {
        mHdImages = new ArrayList<>(hdImages);
    }

    private void openBrowser(int index) {
        // HD URLs are used only when their count equals the thumbnail count; otherwise the
        // thumbnail URLs are passed.
        List<String> urls = mHdImages.size() == mImages.size() ? mHdImages : mImages;
        Intent intent = new Intent();
        intent.setClassName(getContext(), PHOTO_BROWSER);
        intent.putExtra("imageUrls", urls.toArray(new String[urls.size()]));
        intent.putExtra("curImageUrl", urls.get(index));
        getContext().startActivity(intent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With width 1000px, no padding and 8px spacing: (1000 - 16) / 3 = 328px per cell.
        int cell = (width - getPaddingLeft() - getPaddingRight() - mSpacing * (COLUMNS - 1)) / COLUMNS;
        int count = getChildCount();
        // Rounds up, so 4 children give 2 rows and a height of 2 * 328 + 8 = 664px.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // max guards against a negative size when padding and spacing exceed the width.
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Child i sits in column i % 3 and row i / 3, each step being the cell size plus the
            // spacing.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mSpacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
