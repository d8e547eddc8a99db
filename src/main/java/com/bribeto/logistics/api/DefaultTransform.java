package com.bribeto.logistics.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread. A server failure
 * arrives here already as an error (MyGSonConverterFactory throws it while parsing the answer),
 * so it reaches the subscriber's onError with the server's msg.
 */
public class DefaultTransform<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
