package com.oblatec.core.net;

import android.util.Log;

import rx.Subscriber;

/**
 * 网络请求的回调。子类多以匿名类覆盖 onNext/onError，并在里面直接调用所在页面/presenter 的方法，
 * 所以这里除了 Subscriber 的三个回调不声明别的成员，免得把那些调用截走。
 * 默认的 onError 只记日志，不动界面。
 */
public class ServiceResponse<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ServiceResponse", "request failed", e);
    }

    @Override
    public void onNext(T t) {
    }
}
