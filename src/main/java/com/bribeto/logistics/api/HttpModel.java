package com.bribeto.logistics.api;

/**
 * Envelope of every ApiService answer that carries its payload under "results": code, msg and
 * results. code 1 is success; any other code is turned into an error by MyGSonConverterFactory
 * before the model reaches a subscriber, so onNext only ever sees successful answers.
 */
public class HttpModel<T> {
    public static final int CODE_OK = 1;

    private String msg;
    private T results;

    public String getMsg() {
        return msg;
    }

    public T getResults() {
        return results;
    }
}
