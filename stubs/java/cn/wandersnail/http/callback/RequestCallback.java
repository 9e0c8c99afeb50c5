/*
 * Stand-in for cn.wandersnail.http.callback.RequestCallback (a library no registry here serves): the
 * result of an enqueued request, delivered on the main thread.
 */
package cn.wandersnail.http.callback;

import okhttp3.Response;

public interface RequestCallback<T> {
    /** The server answered; convertedResponse is null when the body could not be converted. */
    void onSuccess(Response response, T convertedResponse, Throwable convertError);

    void onError(Throwable t);
}
