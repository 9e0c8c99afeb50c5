/*
 * Declares an RxCache provider that wraps the network Observable passed in, replaying a stored
 * result while one is valid.
 */
package com.telnevia.f4.device.net;

import com.telnevia.f4.device.bean.ResponseResult;
import com.telnevia.module_base.net.Response;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Expirable;
import io.rx_cache2.LifeCache;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public interface DeviceCacheProviders {
    /**
     * Records last ten days, are kept per DynamicKey, survive cache-size eviction, and
     * EvictProvider(true) forces a new fetch.
     */
    @Expirable(false)
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    Observable<Response<ArrayList<ResponseResult>>> getInstructions(Observable<Response<ArrayList<ResponseResult>>> response, DynamicKey key, EvictProvider evictProvider);
}
