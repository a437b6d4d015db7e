/*
 * Compresses an image file off the main thread. launch calls onStart synchronously, runs compress
 * on RxJava's io scheduler, and delivers the output file or the error to the listener on the main
 * thread. compress reads only the bounds first, doubles the sample size until the longest side
 * fits, decodes at that size and writes a JPEG to a cache subdirectory under a nanoTime name. load
 * must be called before launch, and the listener is optional.
 */
package com.oblatec.core.utils.image.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 图片压缩：按采样率缩到长边不超过 MAX_SIDE，再以 JPEG 质量 QUALITY 写入缓存目录。
 * 用法：Luban.with(context).load(file).setCompressListener(listener).launch()
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final String CACHE_DIR = "luban_disk_cache";

    private final File cacheDir;
    private File file;
    private OnCompressListener listener;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban with(Context context) {
        return new Luban(new File(context.getCacheDir(), CACHE_DIR));
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 在 io 线程压缩，结果回到主线程
     */
    public void launch() {
        if (listener != null) {
            // onStart runs on the calling thread, before any work is scheduled.
            listener.onStart();
        }
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // Any exception thrown here, IOException included, goes to the error action below.
                return compress(file);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File result) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sampleSize = 1;
        // Power-of-two steps: for 4000x3000, 4000/2 = 2000 is over 1280, then 4000/4 = 1000 fits,
        // so sampleSize 4 gives about 1000x750. If the bounds cannot be read, the loop does not
        // run and the decode below fails.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // Unreadable or non-image input decodes to null and becomes an error.
        if (bitmap == null) {
            throw new IOException("decode failed: " + source);
        }

        // The mkdirs result is ignored; an existing directory is fine.
        cacheDir.mkdirs();
        // nanoTime names keep earlier outputs from being overwritten; nothing here deletes them.
        File out = new File(cacheDir, System.nanoTime() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } finally {
            // The stream is closed and the bitmap freed even if compress throws.
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
