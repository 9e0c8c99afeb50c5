/*
 * Stand-in for cn.wandersnail.ble.EasyBLE (a library no registry here serves): the BLE entry point
 * over android.bluetooth. It scans (LE scanner, plus the devices the system has connected when so
 * configured, and the registered SimulatedPeripherals), turns results into Devices through the
 * DeviceCreator, keeps one Connection per device address and publishes the connection and request
 * events through a commons Observable.
 */
package cn.wandersnail.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import cn.wandersnail.ble.callback.ScanListener;
import cn.wandersnail.ble.util.DefaultLogger;
import cn.wandersnail.ble.util.Logger;
import cn.wandersnail.commons.observer.Observable;
import cn.wandersnail.commons.poster.MethodInfo;
import cn.wandersnail.commons.poster.PosterDispatcher;
import cn.wandersnail.commons.poster.ThreadMode;

/**
 * Scans for BLE devices and connects to them through a singleton made on first use. initialize()
 * must run first to set the application and the adapter: until then connect() returns null and
 * startScan() reports an error, since Bluetooth counts as off. A scan feeds handleScanResult from
 * the LE scanner, from the GATT devices the system has connected (when so configured) and from
 * results posted for each registered SimulatedPeripheral. handleScanResult drops results below the
 * RSSI limit and classic-only devices, builds a Device through the DeviceCreator and copies the
 * state of any existing Connection before telling every ScanListener. Connections are kept by
 * device address, one per address, and a main-thread handler ends the scan after the configured
 * period; stopScan clears every pending post on that handler.
 */
public class EasyBLE {
    static volatile EasyBLE instance;

    private final DeviceCreator deviceCreator;
    private final Logger logger;
    private final ScanConfiguration scanConfiguration;
    private final Observable observable;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final List<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WriteOptions defaultWriteOptions = new WriteOptions.Builder().build();
    private Application application;
    private BluetoothAdapter bluetoothAdapter;
    private boolean scanning;

    EasyBLE(EasyBLEBuilder builder) {
        deviceCreator = builder.deviceCreator;
        logger = builder.logger != null ? builder.logger : new DefaultLogger("EasyBLE");
        scanConfiguration = builder.scanConfiguration != null ? builder.scanConfiguration : new ScanConfiguration();
        observable = builder.observable != null ? builder.observable
                : new Observable(new PosterDispatcher(Executors.newCachedThreadPool(), ThreadMode.MAIN), false);
    }

    /** The instance the builder made, or one with the default set-up. */
    public static EasyBLE getInstance() {
        if (instance == null) {
            synchronized (EasyBLE.class) {
                if (instance == null) instance = new EasyBLE(new EasyBLEBuilder());
            }
        }
        return instance;
    }

    public static EasyBLEBuilder getBuilder() {
        return new EasyBLEBuilder();
    }

    public synchronized void initialize(Application application) {
        this.application = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isInitialized() {
        return application != null;
    }

    /** Stops the scan and releases every connection; initialize() makes the instance usable again. */
    public synchronized void release() {
        stopScan();
        releaseAllConnections();
        scanListeners.clear();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean isBluetoothOn() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    WriteOptions defaultWriteOptions() {
        return defaultWriteOptions;
    }

    void log(String msg) {
        if (logger.isEnabled()) logger.log(Log.DEBUG, msg);
    }

    // ---- observers ----

    public void registerObserver(EventObserver observer) {
        observable.registerObserver(observer);
    }

    public boolean isObserverRegistered(EventObserver observer) {
        return observable.isRegistered(observer);
    }

    public void unregisterObserver(EventObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyObservers(MethodInfo info) {
        observable.notifyObservers(info);
    }

    // ---- scan ----

    public void addScanListener(ScanListener listener) {
        if (listener != null && !scanListeners.contains(listener)) scanListeners.add(listener);
    }

    public void removeScanListener(ScanListener listener) {
        scanListeners.remove(listener);
    }

    /** Starts a scan that stops by itself after the configured period; a running scan goes on. */
    public synchronized void startScan() {
        if (scanning) return;
        BluetoothLeScanner scanner = isBluetoothOn() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            for (ScanListener l : scanListeners) l.onScanError(ScanListener.ERROR_SCAN_FAILED, "Bluetooth is off or has no LE scanner");
            return;
        }
        scanning = true;
        for (ScanListener l : scanListeners) l.onScanStart();
        if (scanConfiguration.getAcceptSysConnectedDevice()) reportSysConnectedDevices();
        ScanSettings settings = scanConfiguration.getScanSettings() != null ? scanConfiguration.getScanSettings()
                : new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        try {
            scanner.startScan(null, settings, scanCallback);
        } catch (SecurityException e) {
            scanning = false;
            for (ScanListener l : scanListeners) l.onScanError(ScanListener.ERROR_LACK_LOCATION_PERMISSION, e.getMessage());
            return;
        }
        for (SimulatedPeripheral p : SimulatedPeripheral.registered()) {
            handler.post(() -> {
                if (scanning) {
                    BluetoothDevice d = bluetoothAdapter.getRemoteDevice(p.getAddress());
                    handleScanResult(d, new ScanResult(d, ScanRecord.parseFromBytes(p.advertisement()), -50,
                            SystemClock.elapsedRealtimeNanos()), false);
                }
            });
        }
        handler.postDelayed(this::stopScan, scanConfiguration.getScanPeriodMillis());
    }

    public synchronized void stopScan() {
        handler.removeCallbacksAndMessages(null);
        if (!scanning) return;
        scanning = false;
        try {
            BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) scanner.stopScan(scanCallback);
        } catch (SecurityException | IllegalStateException ignored) {
        }
        for (ScanListener l : scanListeners) l.onScanStop();
    }

    private void reportSysConnectedDevices() {
        try {
            BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) return;
            for (BluetoothDevice d : manager.getConnectedDevices(BluetoothProfile.GATT)) {
                handleScanResult(d, null, true);
            }
        } catch (SecurityException ignored) {
        }
    }

    private void handleScanResult(BluetoothDevice bluetoothDevice, ScanResult result, boolean bySys) {
        if (result != null && result.getRssi() < scanConfiguration.getRssiLowLimit()) return;
        if (scanConfiguration.isOnlyAcceptBleDevice()) {
            try {
                if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) return;
            } catch (SecurityException ignored) {
            }
        }
        Device device = deviceCreator != null ? deviceCreator.create(bluetoothDevice, result) : new Device(bluetoothDevice);
        if (device == null) return;
        if (result != null) device.setRssi(result.getRssi());
        Connection connection = connections.get(device.getAddress());
        if (connection != null) device.connectionState = connection.getDevice().connectionState;
        for (ScanListener l : scanListeners) l.onScanResult(device, bySys);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (scanning) handleScanResult(result.getDevice(), result, false);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult r : results) onScanResult(0, r);
        }

        @Override
        public void onScanFailed(int errorCode) {
            scanning = false;
            for (ScanListener l : scanListeners) l.onScanError(ScanListener.ERROR_SCAN_FAILED, "scan failed: " + errorCode);
        }
    };

    // ---- connections ----

    /**
     * Connects the device: a missing or released connection is made anew; a live one is kept (and
     * reconnects when disconnected). Null when EasyBLE is not initialized or Bluetooth is off.
     */
    public synchronized Connection connect(Device device, ConnectionConfiguration configuration, EventObserver observer) {
        if (application == null || device == null || !isBluetoothOn()) return null;
        Connection old = connections.get(device.getAddress());
        if (old != null && !old.isReleased()) {
            if (old.getDevice().isDisconnected()) old.reconnect();
            return old;
        }
        Connection connection = new Connection(this, application, device, configuration, observer);
        connections.put(device.getAddress(), connection);
        connection.connect();
        return connection;
    }

    public Connection getConnection(Device device) {
        return device == null ? null : connections.get(device.getAddress());
    }

    public Collection<Connection> getConnections() {
        return new ArrayList<>(connections.values());
    }

    void removeConnection(Connection connection) {
        connections.remove(connection.getDevice().getAddress(), connection);
    }

    public void releaseConnection(Device device) {
        Connection connection = getConnection(device);
        if (connection != null) connection.release();
    }

    public void releaseAllConnections() {
        for (Connection c : getConnections()) c.release();
    }

    // ---- bonds ----

    /** Starts bonding with the device; false when that cannot start. */
    public boolean createBond(String address) {
        try {
            return bluetoothAdapter != null && bluetoothAdapter.getRemoteDevice(address).createBond();
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Removes the bond through the hidden BluetoothDevice.removeBond(). */
    public void removeBond(String address) {
        try {
            BluetoothDevice d = bluetoothAdapter.getRemoteDevice(address);
            if (d.getBondState() != BluetoothDevice.BOND_NONE) d.getClass().getMethod("removeBond").invoke(d);
        } catch (Exception ignored) {
        }
    }
}
