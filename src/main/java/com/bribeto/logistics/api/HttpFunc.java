package com.bribeto.logistics.api;

import com.bribeto.logistics.utils.ToastUtils;

import rx.Subscriber;

/**
 * Subscriber for ApiModel requests. Presenters override the callbacks they need and call super;
 * a failed request (a server answer with a failure code, or a network error) shows its message.
 */
public class HttpFunc<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onNext(T t) {
    }
}
