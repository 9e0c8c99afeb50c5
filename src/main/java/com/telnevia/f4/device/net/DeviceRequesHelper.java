/*
 * Single shared client for the device web service: each public method forwards its arguments to
 * the matching call on the API service built in the constructor and returns that Observable set to
 * subscribe on the IO scheduler. The backend is chosen from a boolean in default MMKV storage,
 * read once when the instance is first created, so later changes to that flag take effect only in
 * a new process.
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

public class DeviceRequesHelper extends RetrofitHelper<DeviceApiService, DeviceCacheProviders> {
    public final static String TAG = "DeviceRequesHelper";
    /**
     * Volatile so that, under the double-checked locking below, a thread that reads a non-null
     * value also sees a fully constructed helper.
     */
    private static volatile DeviceRequesHelper instance;
    public static DeviceRequesHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceRequesHelper.class) {
                if (instance == null) {
                    instance = new DeviceRequesHelper();
                }
            }
        }
        return instance;
    }

    private DeviceRequesHelper() {
        // An absent key decodes as false, so the default path is the else branch; cache providers
        // are set up only on that branch.
        if (MMKV.defaultMMKV().decodeBool("test_environment")) {
            mApiService = RetrofitManager.getInstance().getClient("http://203.0.113.10:7080").create(DeviceApiService.class);
        } else {
            mApiService = RetrofitManager.getInstance().getClient("https://api.device-service.example").create(DeviceApiService.class);
            initCacheProvider(DeviceCacheProviders.class);
        }
    }

    /**
     * 获取固件文件
     */
    public Observable<Response<ArrayList<FirmwareInfor>>> getFirmware(String model, String firmwareCode) {
        // Nothing is sent until subscription; the request then runs on the IO pool, and callers
        // choose where to observe results.
        return mApiService.getFirmware(model, firmwareCode)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Response<Object>> poshBleConnection(String os, String model, String firmwareCode, String mac) {
        return mApiService.poshBleConnection(os, model, firmwareCode, mac)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Response<Object>> getActive(String model, String code) {
        return mApiService.getActive(model, code).subscribeOn(Schedulers.io());
    }

    public Observable<Response<ArrayList<ResponseResult>>> getInstructions(String os, String p_code) {
        return mApiService.getInstructions(os, p_code).subscribeOn(Schedulers.io());
    }

    public Observable<InstructionBean> getDeviceInstruction(String modelNum) {
        return mApiService.getDeviceInstruction(modelNum).subscribeOn(Schedulers.io());
    }

}
