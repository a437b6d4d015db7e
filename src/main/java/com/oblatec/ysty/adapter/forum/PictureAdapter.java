/*
 * Shows a list of picture URLs with a delete button on each. The item equal to "000000" marks the
 * add-picture slot, and deletions keep that slot at the end. The isFinish flag, set from outside,
 * shows or hides the progress bar on every real picture at the next bind. Data lives in the
 * inherited mDatas list, which the delete handler changes in place before asking for a full
 * refresh.
 */
package com.oblatec.ysty.adapter.forum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.oblatec.core.adapter.CommonAdapter;
import com.oblatec.core.adapter.ViewHolder;
import com.oblatec.ysty.R;

import java.util.List;

public class PictureAdapter extends CommonAdapter {
    /**
     * Starts true, so progress bars are hidden until setFinish(false) is called and the list is
     * rebound.
     */
    boolean isFinish = true;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public PictureAdapter(Context context, List mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, Object item, int position) {
        // Every item is cast to String, so mDatas must hold only strings.
        String url = (String) item;
        ImageView image = (ImageView) holder.getView(R.id.imageView);
        ImageView delete = (ImageView) holder.getView(R.id.iv_delete);
        ProgressBar cropper_progressBar = holder.getView(R.id.cropper_progressBar);
        if (isFinish) {
            cropper_progressBar.setVisibility(View.GONE);
        } else {
            cropper_progressBar.setVisibility(View.VISIBLE);
        }

        if (url.equals("000000")) {//占位项，显示添加图片按钮
            Glide.with(mContext).load(R.drawable.ic_addpicture).into(image);
            delete.setVisibility(View.GONE);
            // The add slot always hides its progress bar, overriding the isFinish setting above,
            // and it hides its delete button.
            cropper_progressBar.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(url)
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .centerCrop()
                    .into(image);
            delete.setVisibility(View.VISIBLE);
        }
        // The position is captured at bind time; notifyDataSetChanged below rebinds every cell,
        // which refreshes the captured positions after each removal.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an int argument this removes by index. The removal of "000000" below
                // removes the first matching element. For example, deleting the first item of [a,
                // b, "000000"] gives [b, "000000"], then [b], then [b, "000000"].
                mDatas.remove(position);
                //删除后，把添加图片的占位项移到末尾
                if (mDatas.contains("000000")) {
                    mDatas.remove("000000");
                }
                // Appended unconditionally, so after any deletion the list ends with exactly one
                // add slot, provided it held at most one before.
                mDatas.add("000000");
                notifyDataSetChanged();
            }
        });
    }
}
