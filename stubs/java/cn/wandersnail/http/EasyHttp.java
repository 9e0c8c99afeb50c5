/*
 * Stand-in for cn.wandersnail.http.EasyHttp (a library no registry here serves): GET and form POST
 * requests over OkHttp, the body converted with a Retrofit converter and handed to a callback on the
 * main thread; the returned Disposable cancels the call. The called members only.
 */
package cn.wandersnail.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.wandersnail.http.callback.RequestCallback;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class EasyHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private EasyHttp() {
    }

    public static Requester getRequester() {
        return new Requester(false);
    }

    public static Requester postRequester() {
        return new Requester(true);
    }

    public static final class Requester {
        private final boolean post;
        private String url;
        private Configuration configuration;
        private Map<String, Object> params;

        Requester(boolean post) {
            this.post = post;
        }

        public Requester setUrl(String url) {
            this.url = url;
            return this;
        }

        public Requester setConfiguration(Configuration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Requester setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public <T> Converted<T> setConverter(Converter<ResponseBody, T> converter) {
            return new Converted<>(this, converter);
        }
    }

    public static final class Converted<T> {
        private final Requester r;
        private final Converter<ResponseBody, T> converter;

        Converted(Requester r, Converter<ResponseBody, T> converter) {
            this.r = r;
            this.converter = converter;
        }

        public Disposable enqueue(RequestCallback<T> callback) {
            OkHttpClient client = CLIENT;
            if (r.configuration != null && r.configuration.callTimeout > 0) {
                client = CLIENT.newBuilder().callTimeout(r.configuration.callTimeout, TimeUnit.SECONDS).build();
            }
            Request.Builder builder = new Request.Builder().url(r.url);
            if (r.post) {
                FormBody.Builder form = new FormBody.Builder();
                if (r.params != null) {
                    for (Map.Entry<String, Object> e : r.params.entrySet()) {
                        form.add(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                builder.post(form.build());
            }
            final Call call = client.newCall(builder.build());
            final Handler main = new Handler(Looper.getMainLooper());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    if (callback != null && !c.isCanceled()) {
                        main.post(() -> callback.onError(e));
                    }
                }

                @Override
                public void onResponse(Call c, Response response) {
                    T converted = null;
                    Throwable error = null;
                    try (ResponseBody body = response.body()) {
                        if (body != null) {
                            converted = converter.convert(body);
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    if (callback != null) {
                        final T value = converted;
                        final Throwable convertError = error;
                        main.post(() -> callback.onSuccess(response, value, convertError));
                    }
                }
            });
            return new Disposable() {
                @Override
                public void dispose() {
                    call.cancel();
                }

                @Override
                public boolean isDisposed() {
                    return call.isCanceled();
                }
            };
        }
    }
}
