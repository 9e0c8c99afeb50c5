package com.telnevia.module_base.net.retrofit;

import java.lang.reflect.Proxy;

/**
 * Base of the request helpers: S is the Retrofit service interface, C the cache provider
 * interface.
 */
public class RetrofitHelper<S, C> {
    protected S mApiService;
    protected C mCacheProviders;

    /**
     * Makes the cache provider of the given interface. No cache library is in the build, so its
     * methods answer null (no cached value); nothing reads them yet.
     */
    @SuppressWarnings("unchecked")
    protected C initCacheProvider(Class<C> cacheClass) {
        mCacheProviders = (C) Proxy.newProxyInstance(cacheClass.getClassLoader(), new Class<?>[]{cacheClass},
                (proxy, method, args) -> null);
        return mCacheProviders;
    }
}
