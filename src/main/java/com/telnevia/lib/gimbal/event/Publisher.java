/*
 * Forwards events to observers: each public method packs an observer method name and its typed
 * arguments into a MethodInfo and passes it to notifyObservers on the shared Observable. The name
 * string and the parameter classes, in order, mirror the matching GimbalEventObserver default
 * method, so a rename or reorder on one side must be made on the other.
 */
package com.telnevia.lib.gimbal.event;

import cn.wandersnail.commons.observer.Observable;
import cn.wandersnail.commons.poster.MethodInfo;

import com.telnevia.lib.gimbal.parse.Cmd;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public class Publisher {
    /**
     * Every publish method goes through this one instance, so it must be non-null before the first
     * event is sent.
     */
    private final Observable observable;

    public Publisher(Observable observable) {
        this.observable = observable;
    }

    public void onConnectionStateChange(GimbalDevice device, int state) {
        // Classes are given explicitly rather than taken from getClass(), so a null device does
        // not throw here and is still declared as GimbalDevice; state autoboxes to Integer and is
        // declared as int.
        observable.notifyObservers(new MethodInfo("onConnectionStateChange", new MethodInfo.Parameter(GimbalDevice.class, device), paramPrimary(state)));
    }
    public void onConnectFailed(GimbalDevice device) {
        observable.notifyObservers(new MethodInfo("onConnectFailed", new MethodInfo.Parameter(GimbalDevice.class, device)));
    }
    public void onDataChannelOpen(GimbalDevice device) {
        observable.notifyObservers(new MethodInfo("onDataChannelOpen", new MethodInfo.Parameter(GimbalDevice.class, device)));
    }
    public void onDataWrite(boolean success, String subActionId, GimbalDevice device, byte[] data) {
        // Order is success, subActionId, device, data, while onDataReceive puts device first; each
        // copies its own observer method.
        observable.notifyObservers(new MethodInfo("onDataWrite", paramPrimary(success),
                new MethodInfo.Parameter(String.class, subActionId), new MethodInfo.Parameter(GimbalDevice.class, device), new MethodInfo.Parameter(byte[].class, data)));
    }
    public void onDataReceive(GimbalDevice device, String subActionId, byte[] data) {
        observable.notifyObservers(new MethodInfo("onDataReceive", new MethodInfo.Parameter(GimbalDevice.class, device),
                new MethodInfo.Parameter(String.class, subActionId), new MethodInfo.Parameter(byte[].class, data)));
    }
    public void onResponse(ResponseEvent event) {
        observable.notifyObservers(new MethodInfo("onResponse", new MethodInfo.Parameter(ResponseEvent.class, event)));
    }
    public void onDataParsed(Cmd cmd) {
        observable.notifyObservers(new MethodInfo("onDataParsed", new MethodInfo.Parameter(Cmd.class, cmd)));
    }

    private MethodInfo.Parameter param(Object o) {
        // Uses the runtime class, so a null argument throws NullPointerException here.
        return new MethodInfo.Parameter(o.getClass(), o);
    }

    /**
     * 装箱的基本类型按其基本类型声明参数，以匹配观察者方法的签名
     */
    private MethodInfo.Parameter paramPrimary(Object o) {
        // Wrapper classes are final, so each check is an exact class match: state 2 boxes to
        // Integer and yields int.class, success true boxes to Boolean and yields boolean.class.
        if (Integer.class.isAssignableFrom(o.getClass())) {
            return new MethodInfo.Parameter(int.class, o);
        } else if (Long.class.isAssignableFrom(o.getClass())) {
            return new MethodInfo.Parameter(long.class, o);
        } else if (Character.class.isAssignableFrom(o.getClass())) {
            return new MethodInfo.Parameter(char.class, o);
        } else if (Byte.class.isAssignableFrom(o.getClass())) {
            return new MethodInfo.Parameter(byte.class, o);
        } else if (Short.class.isAssignableFrom(o.getClass())) {
            return new MethodInfo.Parameter(short.class, o);
        } else if (Float.class.isAssignableFrom(o.getClass())) {
            return new MethodInfo.Parameter(float.class, o);
        } else if (Double.class.isAssignableFrom(o.getClass())) {
            return new MethodInfo.Parameter(double.class, o);
        } else if (Boolean.class.isAssignableFrom(o.getClass())) {
            return new MethodInfo.Parameter(boolean.class, o);
        } else {
            return new MethodInfo.Parameter(o.getClass(), o);
        }
    }
}
