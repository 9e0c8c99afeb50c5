package com.telnevia.lib.gimbal.transport;

import android.app.Application;

import cn.wandersnail.commons.observer.Observable;

import com.telnevia.lib.gimbal.Config;
import com.telnevia.lib.gimbal.factory.UpdaterFactory;
import com.telnevia.lib.gimbal.property.AbstractPropertiesLoader;
import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.property.PropertiesHolder;

/**
 * 云台通讯接口。A transport plugged into Gimbal: it connects devices, writes frames and reports
 * what it receives through its Callback.
 */
public interface Communicator {
    interface Callback {
        /**
         * 连接已创建，返回接收这个连接状态的监听器
         */
        ConnectionListener onConnectionCreated(GimbalConnection connection);

        /**
         * 收到数据
         *
         * @param channel 数据通道标识
         */
        void onDataReceive(GimbalDevice device, String channel, byte[] data);

        /**
         * 属性配置加载完成
         */
        void onPropertiesLoaded(PropertiesHolder holder);
    }

    DataWriter dataWriter();

    Config config();

    void setLogEnabled(boolean enable);

    void setCallback(Callback callback);

    /**
     * @param observable 全局可观察者，传输层的事件也经它发布
     */
    void initialize(Application application, Observable observable);

    AbstractPropertiesLoader<? extends Properties> getPropertiesLoader();

    void release();

    /**
     * 传输层特有的请求，没有时为null
     */
    Object externalRequester();

    /**
     * 传输层特有的升级方式
     */
    UpdaterFactory updaterFactory();

    /**
     * 创建连接并连接设备
     */
    void createAndConnect(GimbalDevice device, boolean autoReconnect);
}
