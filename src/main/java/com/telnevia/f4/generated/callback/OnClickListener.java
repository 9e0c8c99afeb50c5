/*
 * Forwards a view click to a shared Listener, together with the fixed source id given at
 * construction, so one listener can tell many click sources apart.
 */
package com.telnevia.f4.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @java.lang.Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
