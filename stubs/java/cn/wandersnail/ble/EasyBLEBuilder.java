/*
 * Stand-in for cn.wandersnail.ble.EasyBLEBuilder (EasyBLE, a library no registry here serves): builds
 * the one EasyBLE instance.
 */
package cn.wandersnail.ble;

import cn.wandersnail.ble.util.Logger;
import cn.wandersnail.commons.observer.Observable;

public class EasyBLEBuilder {
    DeviceCreator deviceCreator;
    Logger logger;
    ScanConfiguration scanConfiguration;
    Observable observable;

    EasyBLEBuilder() {
    }

    /** Turns scanned devices into Device objects, or drops them by returning null. */
    public EasyBLEBuilder setDeviceCreator(DeviceCreator deviceCreator) {
        this.deviceCreator = deviceCreator;
        return this;
    }

    public EasyBLEBuilder setLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public EasyBLEBuilder setScanConfiguration(ScanConfiguration scanConfiguration) {
        this.scanConfiguration = scanConfiguration;
        return this;
    }

    /** The Observable the events go through; one is made when none is given. */
    public EasyBLEBuilder setObservable(Observable observable) {
        this.observable = observable;
        return this;
    }

    /** Builds the instance getInstance() answers; fails when one exists already. */
    public EasyBLE build() {
        synchronized (EasyBLE.class) {
            if (EasyBLE.instance != null) throw new IllegalStateException("EasyBLE instance already exists");
            EasyBLE.instance = new EasyBLE(this);
            return EasyBLE.instance;
        }
    }
}
