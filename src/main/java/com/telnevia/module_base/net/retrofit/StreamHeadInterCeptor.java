package com.telnevia.module_base.net.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks for the download as a plain stream, not compressed, so its length and progress are the
 * file's own.
 */
public class StreamHeadInterCeptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept-Encoding", "identity")
                .build());
    }
}
