/*
 * Thin wrappers over Glide's request chain. Each picks a model, optional placeholder and error
 * drawables, and a circular crop, no transform or Glide's default, then loads into the ImageView.
 * Glide.with(context) ties the request to that context's lifecycle.
 */
package com.oblatec.core.utils.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 加载图片：加载中显示 placeholder，失败（含地址为空）显示 error
 */
public class ShowImageUtils {

    /**
     * model 可为网址、本地路径或资源 id（Integer）
     */
    public static void showImageView(Context context, int placeholder, int error, Object model, ImageView imageView) {
        Glide.with(context).load(model).placeholder(placeholder).error(error).into(imageView);
    }

    public static void showImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 裁成圆形（头像、队徽）
     */
    public static void showImageViewToCircle(Context context, int placeholder, int error, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * 本地资源图裁成圆形
     */
    public static void showImageViewToCircle(Context context, int placeholder, int error, int resId, ImageView imageView) {
        Glide.with(context).load(resId).placeholder(placeholder).error(error)
                .transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * 不做裁剪、不做渐显，图片按 ImageView 自己的 scaleType 显示
     */
    public static void showImageViewScaleType(Context context, int placeholder, int error, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .dontTransform().dontAnimate().into(imageView);
    }

    /**
     * 取中间的正方形画成圆
     */
    static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Centre crop to a square: a 300x200 bitmap gives size 200, x offset 50 and y offset
            // 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            // outWidth and outHeight are unused, so the output is the source's short side, not the
            // view size.
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

            // Reuses a bitmap from Glide's pool when one fits, otherwise allocates a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP never repeats here, since the shader image matches the circle's bounding
            // square.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            // Radius is half the side and centred, so the circle touches all four edges.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this string as the transformation's cache key, so it must change if the
            // drawing changes.
            return "com.oblatec.core.utils.imageload.CircleTransform";
        }
    }
}
