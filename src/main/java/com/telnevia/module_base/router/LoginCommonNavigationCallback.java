package com.telnevia.module_base.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.telnevia.module_base.utils.LogUtil;

/**
 * Navigation that leaves the caller as it is; a route that is not found is logged.
 */
public class LoginCommonNavigationCallback extends NavCallback {
    @Override
    public void onLost(Postcard postcard) {
        LogUtil.w("No route for " + postcard.getPath());
    }

    @Override
    public void onArrival(Postcard postcard) {
    }
}
