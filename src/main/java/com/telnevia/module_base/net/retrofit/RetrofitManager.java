package com.telnevia.module_base.net.retrofit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per base URL: OkHttp with the common query parameters (BodyInterceptor),
 * Gson for the bodies and RxJava2 call adapters.
 */
public class RetrofitManager {
    /** The setting that points every fixed server address at another server, e.g. a local one. */
    public static final String BACKEND_URL_PROPERTY = "f4.backend.url";

    private static volatile RetrofitManager instance;
    private final Map<String, Retrofit> clients = new HashMap<>();

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    private RetrofitManager() {
    }

    /**
     * The given address, or, when the setting f4.backend.url is given, the same path on that
     * server.
     */
    public static String backendUrl(String url) {
        String backend = System.getProperty(BACKEND_URL_PROPERTY);
        HttpUrl fixed = HttpUrl.parse(url);
        HttpUrl to = TextUtils.isEmpty(backend) ? null : HttpUrl.parse(backend);
        if (fixed == null || to == null) {
            return url;
        }
        return fixed.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    public synchronized Retrofit getClient(String baseUrl) {
        String url = backendUrl(baseUrl);
        Retrofit retrofit = clients.get(url);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(12, TimeUnit.SECONDS)
                    .readTimeout(12, TimeUnit.SECONDS)
                    .addInterceptor(new BodyInterceptor())
                    // an absolute fixed address on a service method follows the setting too
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(backendUrl(chain.request().url().toString())).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            clients.put(url, retrofit);
        }
        return retrofit;
    }
}
