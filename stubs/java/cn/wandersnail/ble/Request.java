/*
 * Stand-in for cn.wandersnail.ble.Request (EasyBLE, a library no registry here serves): one GATT
 * operation queued on a Connection, made by a RequestBuilder.
 */
package cn.wandersnail.ble;

import java.util.UUID;

public class Request {
    public static final int FAIL_TYPE_REQUEST_FAILED = 0;
    public static final int FAIL_TYPE_NULL_CHARACTERISTIC = 1;
    public static final int FAIL_TYPE_NULL_DESCRIPTOR = 2;
    public static final int FAIL_TYPE_NULL_SERVICE = 3;
    public static final int FAIL_TYPE_GATT_STATUS_FAILED = 4;
    public static final int FAIL_TYPE_GATT_IS_NULL = 5;
    public static final int FAIL_TYPE_REQUEST_TIMEOUT = 7;
    public static final int FAIL_TYPE_CONNECTION_DISCONNECTED = 8;
    public static final int FAIL_TYPE_CONNECTION_RELEASED = 9;

    final RequestType type;
    final UUID service;
    final UUID characteristic;
    final byte[] value;
    final int intValue;
    final String tag;
    final Object callback;
    final WriteOptions writeOptions;
    Device device;

    Request(RequestBuilder<?> b) {
        type = b.type;
        service = b.service;
        characteristic = b.characteristic;
        value = b.value;
        intValue = b.intValue;
        tag = b.tag;
        callback = b.callback;
        writeOptions = b.writeOptions;
    }

    /** The device of the connection the request was executed on. */
    public Device getDevice() {
        return device;
    }

    public RequestType getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public UUID getService() {
        return service;
    }

    public UUID getCharacteristic() {
        return characteristic;
    }

    public byte[] getValue() {
        return value;
    }
}
