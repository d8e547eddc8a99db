/*
 * Provides one lazily built, shared Retrofit instance whose service proxies all go through the
 * same OkHttp client. The first call to get builds that client with 60 second timeouts, Basic
 * credentials sent after an authentication challenge, full body logging and a form parameter
 * logger, and takes the base URL from the saved preference. Each request passes the body logger
 * first, then ParamInterceptor, then the network.
 */
package com.bribeto.logistics.api;

import com.google.gson.Gson;
import com.bribeto.logistics.config.converter.MyGSonConverterFactory;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.socks.library.KLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitUtils {

    /**
     * Guards only the one-time construction of mRetrofit, apart from the class lock that
     * getInstance uses.
     */
    private static final Object mRetrofitLock = new Object();
    /**
     * Built once and kept for the life of the process; nothing here resets it, so an address saved
     * after the first build does not change it.
     */
    private static Retrofit mRetrofit;
    private static RetrofitUtils instance;

    private static final long TIMEOUT = 60 * 1000;

    private RetrofitUtils() {
    }

    /**
     * Creates the singleton on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            synchronized (mRetrofitLock) {
                if (mRetrofit == null) {
                    // OkHttp rejects a protocol list without HTTP_1_1, so it stays here as the
                    // fallback after the newer protocols.
                    List<Protocol> protocolList = new ArrayList<>();
                    protocolList.add(Protocol.HTTP_2);
                    protocolList.add(Protocol.SPDY_3);
                    protocolList.add(Protocol.HTTP_1_1);

                    OkHttpClient client = new OkHttpClient();
                    OkHttpClient.Builder builder = client.newBuilder();

                    // OkHttp calls this only after an authentication challenge, then retries the
                    // same request with Basic credentials in the Authorization header, unless
                    // those credentials were already sent and rejected.
                    builder.authenticator((route, response) -> {
                        String credential = Credentials.basic("API_USERNAME", "API_PASSWORD");
                        if (credential.equals(response.request().header("Authorization"))) {
                            return null;
                        }
                        Request.Builder requestBuilder = response.request().newBuilder();
                        requestBuilder.header("Authorization", credential);
                        return requestBuilder.build();
                    });
                    builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
                    builder.readTimeout(60000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
                    builder.protocols(protocolList);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    // Application interceptors run in the order added, so the body logger sees
                    // each request before ParamInterceptor passes it on.
                    builder.addInterceptor(loggingInterceptor);
                    builder.addInterceptor(new ParamInterceptor());
                    client = builder.build();
                    // Retrofit requires the base URL to end with "/", so relative endpoint paths
                    // resolve beneath it. The address saved in the settings wins over the default.
                    mRetrofit = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(StringUtil.defaultIfEmpty(CommUtil.getInstance().getPreference("APP_DEFAULT_API"), "https://api.logistics.example/"))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(MyGSonConverterFactory.create())
                            .build();
                }
            }
        }
        return mRetrofit;
    }

    /**
     * Logs the form parameters sorted by name and passes on a rebuilt copy of the request.
     */
    private class ParamInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder;
            // Sorted by parameter name so the logged JSON lists fields in a stable alphabetical
            // order; a repeated name keeps only its last value in the log.
            TreeMap<String, String> map = new TreeMap<>(
                    (o1, o2) -> {
                        if (o1 != null && o2 != null) {
                            return o1.compareTo(o2);
                        }
                        return 0;
                    }
            );
            FormBody.Builder builder = new FormBody.Builder();

            // Only form-encoded bodies are read; for JSON, multipart or body-less requests the map
            // stays empty and "{}" is logged.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    builder.addEncoded(body.encodedName(i), body.encodedValue(i));
                    map.put(body.encodedName(i), body.encodedValue(i));
                }
            }

            KLog.i(new Gson().toJson(map));

            HttpUrl httpUrl = request.url();
            HttpUrl url = httpUrl.newBuilder().build();
            requestBuilder = request.newBuilder();

            // Method and body are carried over unchanged, so the request sent on matches the one
            // the caller built.
            requestBuilder.method(request.method(), request.body());

            requestBuilder.url(url);
            Response response = chain.proceed(requestBuilder.build());

            return response;
        }
    }

    /**
     * Returns a Retrofit proxy for the given service interface; the first call builds the shared
     * client, so the base URL is whatever the preference held at that moment.
     */
    public <T> T get(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

}
