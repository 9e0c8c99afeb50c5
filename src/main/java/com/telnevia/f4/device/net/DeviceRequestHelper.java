/*
 * Provides one shared gateway to DeviceApiService. getInstance builds the helper on first use, the
 * constructor chooses the server from a stored MMKV flag, and each request method returns the
 * service's Observable set to subscribe on the IO scheduler, leaving the result thread to the
 * caller.
 */
package com.telnevia.f4.device.net;

import com.telnevia.f4.device.bean.FirmwareInfor;
import com.telnevia.f4.device.bean.InstructionBean;
import com.telnevia.f4.device.bean.ResponseResult;
import com.telnevia.module_base.net.Response;
import com.telnevia.module_base.net.retrofit.RetrofitHelper;
import com.telnevia.module_base.net.retrofit.RetrofitManager;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DeviceRequestHelper extends RetrofitHelper<DeviceApiService, DeviceCacheProviders> {
    public static final String TAG = "DeviceRequestHelper";
    /**
     * volatile, so a thread that reads a non-null instance also sees it fully constructed under
     * double-checked locking.
     */
    private static volatile DeviceRequestHelper instance;

    public static DeviceRequestHelper getInstance(){
        if (instance == null){
            synchronized (DeviceRequestHelper.class){
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null){
                    instance = new DeviceRequestHelper();
                }
            }
        }
        return instance;
    }

    private DeviceRequestHelper() {
        // Read once per process, since the singleton is built once, so a later change to the flag
        // only takes effect after a restart; an absent key reads as false.
        boolean isTest = MMKV.defaultMMKV().decodeBool("test_environment");
        if (isTest) {
            mApiService = RetrofitManager.getInstance().getClient("http://203.0.113.20:7080").create(DeviceApiService.class);
        } else {
            mApiService = RetrofitManager.getInstance().getClient("https://app.vendor.example").create(DeviceApiService.class);
            // The cache provider is set up only in this branch, not when the test flag is set.
            initCacheProvider(DeviceCacheProviders.class);
        }
    }

    public Observable<Response<ArrayList<FirmwareInfor>>> getFirmware(String p, String t) {
        // subscribeOn runs the HTTP call on the IO pool; results also arrive there unless the
        // caller adds observeOn.
        return mApiService.getFirmware(p, t).subscribeOn(Schedulers.io());
    }

    public Observable<Response<Object>> poshBleConnection(String pn, String pm, String p, String v) {
        return mApiService.poshBleConnection(pn, pm, p, v).subscribeOn(Schedulers.io());
    }

    public Observable<Response<Object>> getActive(String encrypt, String key){
        return mApiService.getActive(encrypt, key).subscribeOn(Schedulers.io());
    }

    public Observable<Response<ArrayList<ResponseResult>>> getInstructions(String p, String t) {
        return mApiService.getInstructions(p, t).subscribeOn(Schedulers.io());
    }

    public Observable<InstructionBean> getDeviceInstruction(String url) {
        return mApiService.getDeviceInstruction(url).subscribeOn(Schedulers.io());
    }
}
