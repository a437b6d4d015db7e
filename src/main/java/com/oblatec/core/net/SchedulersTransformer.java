/*
 * Used through compose(): subscribeOn moves the request work to the io pool, and observeOn
 * delivers every callback on the Android main thread.
 */
package com.oblatec.core.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求在 io 线程执行，结果回到主线程交给 ServiceResponse（回调里会直接改界面）。
 */
public class SchedulersTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
