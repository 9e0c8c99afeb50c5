/*
 * Stand-in for cn.wandersnail.ble.Connection (EasyBLE, a library no registry here serves): one GATT
 * connection over android.bluetooth. It connects (with a timeout), discovers services, reconnects
 * when asked to, and runs its requests one at a time: notification/indication (CCCD writes), MTU,
 * reads and writes split into packages. To a SimulatedPeripheral it talks in-process instead of
 * through BluetoothGatt, driving the same callback.
 */
package cn.wandersnail.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

import cn.wandersnail.ble.callback.ReadCharacteristicCallback;
import cn.wandersnail.ble.callback.RequestFailedCallback;
import cn.wandersnail.ble.callback.WriteCharacteristicCallback;
import cn.wandersnail.commons.poster.MethodInfo;

public class Connection {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int REQUEST_TIMEOUT_MILLIS = 3000;

    private final EasyBLE easyBle;
    private final Context context;
    private final Device device;
    private final ConnectionConfiguration configuration;
    private final EventObserver observer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Request> queue = new LinkedList<>();
    private BluetoothGatt gatt;
    private SimulatedPeripheral peripheral;
    /**
     * A simulated peripheral's notifications are posted to the main looper and passed to
     * onCharacteristicChanged with a null gatt, since no BluetoothGatt exists on this path.
     */
    private final SimulatedPeripheral.Link link = (ch, value) ->
            handler.post(() -> this.gattCallback.onCharacteristicChanged(null, ch, value));
    private Request current;
    private int packageIndex;
    private int reconnectTimes;
    private boolean released;
    private boolean userDisconnected;
    private final Runnable connectTimeout = this::onConnectTimeout;
    private final Runnable requestTimeout = () -> {
        Request r = current;
        if (r != null) fail(r, Request.FAIL_TYPE_REQUEST_TIMEOUT, 0);
    };

    Connection(EasyBLE easyBle, Context context, Device device, ConnectionConfiguration configuration, EventObserver observer) {
        this.easyBle = easyBle;
        this.context = context;
        this.device = device;
        this.configuration = configuration == null ? new ConnectionConfiguration() : configuration;
        this.observer = observer;
    }

    public Device getDevice() {
        return device;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public ConnectionConfiguration getConnectionConfiguration() {
        return configuration;
    }

    public ConnectionState getConnectionState() {
        return device.connectionState;
    }

    public BluetoothGattService getService(UUID service) {
        SimulatedPeripheral p = peripheral;
        if (p != null && service != null) {
            for (BluetoothGattService s : p.getServices()) if (s.getUuid().equals(service)) return s;
        }
        return gatt == null || service == null ? null : gatt.getService(service);
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID service, UUID characteristic) {
        BluetoothGattService s = getService(service);
        return s == null || characteristic == null ? null : s.getCharacteristic(characteristic);
    }

    synchronized void connect() {
        if (released) return;
        closeGatt();
        setState(ConnectionState.CONNECTING);
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, configuration.getConnectTimeoutMillis());
        peripheral = SimulatedPeripheral.find(device.getAddress());
        if (peripheral != null) {
            peripheral.attach(link);
            // With a simulated peripheral no connectGatt call is made, unlike EasyBLE, which
            // always connects through BluetoothGatt; the connected callback is posted with a null
            // gatt, which passes the g != gatt checks because gatt stays null on this path.
            handler.post(() -> gattCallback.onConnectionStateChange(null, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
            return;
        }
        try {
            gatt = device.getOriginDevice().connectGatt(context, configuration.getUseAutoConnect(), gattCallback,
                    BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            gatt = null;
        }
        if (gatt == null) {
            handler.removeCallbacks(connectTimeout);
            setState(ConnectionState.DISCONNECTED);
            fire(new MethodInfo("onConnectFailed", p(Device.class, device), p(int.class, 0)),
                    o -> o.onConnectFailed(device, 0));
        }
    }

    /** Connects again at once (a user request: it also clears a former disconnect()). */
    public synchronized void reconnect() {
        if (released) return;
        userDisconnected = false;
        reconnectTimes = 0;
        connect();
    }

    /** Drops the link but keeps the connection, so reconnect() can bring it back. */
    public synchronized void disconnect() {
        if (released) return;
        userDisconnected = true;
        handler.removeCallbacks(connectTimeout);
        closeGatt();
        failAll(Request.FAIL_TYPE_CONNECTION_DISCONNECTED);
        setState(ConnectionState.DISCONNECTED);
    }

    /** Drops the link for good and removes the connection from EasyBLE. */
    public void release() {
        synchronized (this) {
            if (released) return;
            released = true;
            handler.removeCallbacksAndMessages(null);
            closeGatt();
        }
        // Observers hear of it outside this lock: they take their own locks and may write to this
        // connection from another thread meanwhile.
        failAll(Request.FAIL_TYPE_CONNECTION_RELEASED);
        setState(ConnectionState.RELEASED);
        easyBle.removeConnection(this);
    }

    boolean isReleased() {
        return released;
    }

    public void execute(Request request) {
        if (request == null) return;
        request.device = device;
        synchronized (this) {
            if (released) {
                handler.post(() -> fail(request, Request.FAIL_TYPE_CONNECTION_RELEASED, 0));
                return;
            }
            queue.add(request);
            if (current == null) handler.post(this::next);
        }
    }

    private void closeGatt() {
        if (peripheral != null) {
            peripheral.detach(link);
            peripheral = null;
        }
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException ignored) {
            }
            gatt = null;
        }
    }

    private void setState(ConnectionState state) {
        if (device.connectionState == state) return;
        device.connectionState = state;
        easyBle.log("connection state of " + device.getAddress() + ": " + state);
        fire(new MethodInfo("onConnectionStateChanged", p(Device.class, device)), o -> o.onConnectionStateChanged(device));
    }

    private void onConnectTimeout() {
        int type = device.connectionState == ConnectionState.SERVICE_DISCOVERING ? 2 : 1;
        fire(new MethodInfo("onConnectTimeout", p(Device.class, device), p(int.class, type)),
                o -> o.onConnectTimeout(device, type));
        closeGatt();
        setState(ConnectionState.DISCONNECTED);
        tryReconnect();
    }

    private void tryReconnect() {
        if (released || userDisconnected || !configuration.getAutoReconnect()) return;
        long delay = reconnectTimes++ < configuration.getReconnectImmediatelyMaxTimes() ? 0 : 2000L * Math.min(reconnectTimes, 5);
        handler.postDelayed(this::connect, delay);
    }

    // ---- requests ----

    private synchronized void next() {
        if (current != null || released) return;
        current = queue.poll();
        if (current == null) return;
        packageIndex = 0;
        handler.postDelayed(requestTimeout, REQUEST_TIMEOUT_MILLIS);
        Request r = current;
        int delay = r.type == RequestType.WRITE_CHARACTERISTIC && r.writeOptions != null ? r.writeOptions.getRequestWriteDelayMillis() : 0;
        if (delay > 0) handler.postDelayed(() -> start(r), delay);
        else start(r);
    }

    private void start(Request r) {
        SimulatedPeripheral p = peripheral;
        if (gatt == null && p == null) {
            fail(r, Request.FAIL_TYPE_GATT_IS_NULL, 0);
            return;
        }
        try {
            if (r.type == RequestType.CHANGE_MTU && p != null) {
                handler.post(() -> gattCallback.onMtuChanged(null, Math.min(r.intValue, 517), BluetoothGatt.GATT_SUCCESS));
                return;
            }
            if (r.type == RequestType.CHANGE_MTU) {
                if (!gatt.requestMtu(r.intValue)) fail(r, Request.FAIL_TYPE_REQUEST_FAILED, 0);
                return;
            }
            BluetoothGattService service = getService(r.service);
            if (service == null) {
                fail(r, Request.FAIL_TYPE_NULL_SERVICE, 0);
                return;
            }
            BluetoothGattCharacteristic ch = service.getCharacteristic(r.characteristic);
            if (ch == null) {
                fail(r, Request.FAIL_TYPE_NULL_CHARACTERISTIC, 0);
                return;
            }
            switch (r.type) {
                case SET_NOTIFICATION:
                case SET_INDICATION: {
                    BluetoothGattDescriptor cccd = ch.getDescriptor(CCCD);
                    if (cccd != null && p != null) {
                        p.onNotificationChanged(ch, r.intValue == 1);
                        handler.post(() -> gattCallback.onDescriptorWrite(null, cccd, BluetoothGatt.GATT_SUCCESS));
                        break;
                    }
                    if (cccd == null || !gatt.setCharacteristicNotification(ch, r.intValue == 1)) {
                        fail(r, cccd == null ? Request.FAIL_TYPE_NULL_DESCRIPTOR : Request.FAIL_TYPE_REQUEST_FAILED, 0);
                        return;
                    }
                    byte[] v = r.intValue != 1 ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                            : r.type == RequestType.SET_NOTIFICATION ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    if (!writeDescriptor(cccd, v)) fail(r, Request.FAIL_TYPE_REQUEST_FAILED, 0);
                    break;
                }
                case READ_CHARACTERISTIC:
                    if (p != null) {
                        byte[] v = p.onRead(ch);
                        handler.post(() -> gattCallback.onCharacteristicRead(null, ch, v == null ? new byte[0] : v,
                                v == null ? BluetoothGatt.GATT_READ_NOT_PERMITTED : BluetoothGatt.GATT_SUCCESS));
                    } else if (!gatt.readCharacteristic(ch)) fail(r, Request.FAIL_TYPE_REQUEST_FAILED, 0);
                    break;
                case WRITE_CHARACTERISTIC:
                    writePackage(r, ch);
                    break;
                default:
                    fail(r, Request.FAIL_TYPE_REQUEST_FAILED, 0);
            }
        } catch (SecurityException e) {
            fail(r, Request.FAIL_TYPE_REQUEST_FAILED, 0);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean writeDescriptor(BluetoothGattDescriptor d, byte[] v) {
        if (Build.VERSION.SDK_INT >= 33) return gatt.writeDescriptor(d, v) == 0;
        d.setValue(v);
        return gatt.writeDescriptor(d);
    }

    private WriteOptions options(Request r) {
        return r.writeOptions == null ? easyBle.defaultWriteOptions() : r.writeOptions;
    }

    @SuppressWarnings("deprecation")
    private void writePackage(Request r, BluetoothGattCharacteristic ch) {
        WriteOptions options = options(r);
        int size = Math.max(1, options.getPackageSize());
        byte[] all = r.value == null ? new byte[0] : r.value;
        int from = packageIndex * size;
        byte[] pkg = Arrays.copyOfRange(all, Math.min(from, all.length), Math.min(from + size, all.length));
        int writeType = options.getWriteType();
        if (writeType == -1) {
            writeType = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        }
        boolean ok;
        SimulatedPeripheral p = peripheral;
        if (p != null) {
            p.onWrite(ch, pkg);
            ok = true;
            // On the simulated path every write succeeds. The write callback is posted only when
            // the options wait for a write result; otherwise onPackageWritten below moves on at
            // once.
            if (options.isWaitWriteResult()) {
                handler.post(() -> gattCallback.onCharacteristicWrite(null, ch, BluetoothGatt.GATT_SUCCESS));
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            ok = gatt.writeCharacteristic(ch, pkg, writeType) == 0;
        } else {
            ch.setWriteType(writeType);
            ch.setValue(pkg);
            ok = gatt.writeCharacteristic(ch);
        }
        if (!ok) {
            fail(r, Request.FAIL_TYPE_REQUEST_FAILED, 0);
        } else if (!options.isWaitWriteResult()) {
            onPackageWritten(r, ch);
        }
    }

    /** After one package: the next one (after the package delay), or the request's end. */
    private void onPackageWritten(Request r, BluetoothGattCharacteristic ch) {
        WriteOptions options = options(r);
        int size = Math.max(1, options.getPackageSize());
        int total = r.value == null || r.value.length == 0 ? 1 : (r.value.length + size - 1) / size;
        packageIndex++;
        if (packageIndex < total) {
            handler.removeCallbacks(requestTimeout);
            handler.postDelayed(requestTimeout, REQUEST_TIMEOUT_MILLIS);
            if (options.getPackageWriteDelayMillis() > 0) {
                handler.postDelayed(() -> {
                    if (current == r) writePackage(r, ch);
                }, options.getPackageWriteDelayMillis());
            } else {
                writePackage(r, ch);
            }
        } else {
            byte[] value = r.value;
            done(r);
            if (r.callback instanceof WriteCharacteristicCallback) {
                ((WriteCharacteristicCallback) r.callback).onCharacteristicWrite(r, value);
            } else if (r.callback == null) {
                fire(new MethodInfo("onCharacteristicWrite", p(Request.class, r), p(byte[].class, value)),
                        o -> o.onCharacteristicWrite(r, value));
            }
        }
    }

    private void done(Request r) {
        synchronized (this) {
            if (current != r) return;
            handler.removeCallbacks(requestTimeout);
            current = null;
        }
        handler.post(this::next);
    }

    private void fail(Request r, int failType, int gattStatus) {
        done(r);
        Object value = r.type == RequestType.WRITE_CHARACTERISTIC ? r.value : r.type == RequestType.CHANGE_MTU ? (Object) r.intValue : null;
        if (r.callback instanceof RequestFailedCallback) {
            ((RequestFailedCallback) r.callback).onRequestFailed(r, failType, gattStatus, value);
        } else if (r.callback == null) {
            fire(new MethodInfo("onRequestFailed", p(Request.class, r), p(int.class, failType), p(int.class, gattStatus),
                    p(Object.class, value)), o -> o.onRequestFailed(r, failType, gattStatus, value));
        }
    }

    private void failAll(int failType) {
        Request r;
        LinkedList<Request> pending;
        synchronized (this) {
            r = current;
            pending = new LinkedList<>(queue);
            queue.clear();
        }
        if (r != null) fail(r, failType, 0);
        for (Request q : pending) {
            Object cb = q.callback;
            if (cb instanceof RequestFailedCallback) ((RequestFailedCallback) cb).onRequestFailed(q, failType, 0, null);
        }
    }

    private boolean isCurrent(Request r, RequestType type, UUID characteristic) {
        return r != null && r.type == type && (characteristic == null || characteristic.equals(r.characteristic));
    }

    // ---- events ----

    private interface Call {
        void on(EventObserver o);
    }

    /** The connection's own observer is called in place; the registered ones through the Observable. */
    private void fire(MethodInfo info, Call call) {
        if (observer != null && !easyBle.isObserverRegistered(observer)) call.on(observer);
        easyBle.notifyObservers(info);
    }

    private static MethodInfo.Parameter p(Class<?> type, Object value) {
        return new MethodInfo.Parameter(type, value);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (released || g != gatt) return;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                reconnectTimes = 0;
                setState(ConnectionState.CONNECTED);
                setState(ConnectionState.SERVICE_DISCOVERING);
                if (peripheral != null) {
                    handler.post(() -> onServicesDiscovered(null, BluetoothGatt.GATT_SUCCESS));
                    return;
                }
                try {
                    if (!g.discoverServices()) disconnectWithFailure(1);
                } catch (SecurityException e) {
                    disconnectWithFailure(1);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean discovered = device.connectionState == ConnectionState.SERVICE_DISCOVERED;
                handler.removeCallbacks(connectTimeout);
                closeGatt();
                failAll(Request.FAIL_TYPE_CONNECTION_DISCONNECTED);
                setState(ConnectionState.DISCONNECTED);
                if (!discovered) {
                    fire(new MethodInfo("onConnectFailed", p(Device.class, device), p(int.class, 0)),
                            o -> o.onConnectFailed(device, 0));
                }
                tryReconnect();
            }
        }

        private void disconnectWithFailure(int failType) {
            handler.removeCallbacks(connectTimeout);
            closeGatt();
            setState(ConnectionState.DISCONNECTED);
            fire(new MethodInfo("onConnectFailed", p(Device.class, device), p(int.class, failType)),
                    o -> o.onConnectFailed(device, failType));
            tryReconnect();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (released || g != gatt) return;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handler.removeCallbacks(connectTimeout);
                setState(ConnectionState.SERVICE_DISCOVERED);
            } else {
                disconnectWithFailure(1);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            UUID service = ch.getService() == null ? null : ch.getService().getUuid();
            UUID uuid = ch.getUuid();
            fire(new MethodInfo("onCharacteristicChanged", p(Device.class, device), p(UUID.class, service),
                    p(UUID.class, uuid), p(byte[].class, value)), o -> o.onCharacteristicChanged(device, service, uuid, value));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            onCharacteristicChanged(g, ch, ch.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            Request r = current;
            if (!isCurrent(r, RequestType.READ_CHARACTERISTIC, ch.getUuid())) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(r, Request.FAIL_TYPE_GATT_STATUS_FAILED, status);
                return;
            }
            done(r);
            if (r.callback instanceof ReadCharacteristicCallback) {
                ((ReadCharacteristicCallback) r.callback).onCharacteristicRead(r, value);
            } else if (r.callback == null) {
                fire(new MethodInfo("onCharacteristicRead", p(Request.class, r), p(byte[].class, value)),
                        o -> o.onCharacteristicRead(r, value));
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            onCharacteristicRead(g, ch, ch.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            Request r = current;
            if (!isCurrent(r, RequestType.WRITE_CHARACTERISTIC, ch.getUuid()) || !options(r).isWaitWriteResult()) return;
            if (status != BluetoothGatt.GATT_SUCCESS) fail(r, Request.FAIL_TYPE_GATT_STATUS_FAILED, status);
            else onPackageWritten(r, ch);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            Request r = current;
            if (r == null || (r.type != RequestType.SET_NOTIFICATION && r.type != RequestType.SET_INDICATION)
                    || !CCCD.equals(d.getUuid()) || !r.characteristic.equals(d.getCharacteristic().getUuid())) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(r, Request.FAIL_TYPE_GATT_STATUS_FAILED, status);
                return;
            }
            done(r);
            boolean enabled = r.intValue == 1;
            if (r.callback == null) {
                if (r.type == RequestType.SET_NOTIFICATION) {
                    fire(new MethodInfo("onNotificationChanged", p(Request.class, r), p(boolean.class, enabled)),
                            o -> o.onNotificationChanged(r, enabled));
                } else {
                    fire(new MethodInfo("onIndicationChanged", p(Request.class, r), p(boolean.class, enabled)),
                            o -> o.onIndicationChanged(r, enabled));
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            Request r = current;
            if (!isCurrent(r, RequestType.CHANGE_MTU, null)) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(r, Request.FAIL_TYPE_GATT_STATUS_FAILED, status);
                return;
            }
            done(r);
            if (r.callback == null) {
                fire(new MethodInfo("onMtuChanged", p(Request.class, r), p(int.class, mtu)), o -> o.onMtuChanged(r, mtu));
            }
        }
    };
}
