package com.telnevia.module_base.net.retrofit;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file from any address.
 */
public interface APIService {
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);
}
