/*
 * Banner calls displayImage once for each page it creates, passing that page's element from the
 * image list.
 */
package com.oblatec.core.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图加载图片的方式，由使用者实现（path 是 setImages/update 传入的列表里的元素）
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
