/*
 * Pages through a list of Picture items, each page a zoomable PhotoView showing the picture's
 * imgUrl after it is resolved against the upload image base. instantiateItem inflates a page,
 * starts the image load, adds the page to the container and returns the page itself as its key.
 * isViewFromObject matches that key by identity, and destroyItem removes it. Photo taps are
 * forwarded with their coordinates to the optional PhotoViewClickListener. getItemPosition returns
 * POSITION_NONE for every page, so notifyDataSetChanged rebuilds all pages instead of keeping the
 * existing ones.
 */
package com.oblatec.ysty.adapter.news;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Picture;
import com.oblatec.ysty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NewsPicturePagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The empty list is replaced by the constructor's argument, which is kept as given, so
     * getCount reflects that list's current size.
     */
    private List<Picture> paths = new ArrayList<>();

    public NewsPicturePagerAdapter(Context context, List<Picture> paths) {
        this.mContext = context;
        this.paths = paths;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public interface PhotoViewClickListener {
        /**
         * v and v1 are the tap coordinates exactly as PhotoViewAttacher passes them to onPhotoTap.
         */
        void OnPhotoTapListener(View view, float v, float v1);
    }

    public PhotoViewClickListener listener;

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_news_picture, container, false);
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.iv_pager);
        String img = StrUtils.getTrueHttp(paths.get(position).imgUrl, "http://api.example/uploadFiles/uploadImgs");

        ShowImageUtils.showImageViewScaleType(mContext, R.drawable.ic_news_item_default, R.drawable.ic_error_content_big, img, photoView);

        photoView.setEnabled(true);
        // FIT_CENTER shows the whole picture inside the page before any zoom.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // Taps are ignored until setPhotoViewClickListener has supplied a listener.
                if (listener != null) {
                    listener.OnPhotoTapListener(view, v, v1);
                }
            }
        });
        // The pager displays only views that instantiateItem adds to the container itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
