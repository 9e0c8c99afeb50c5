/*
 * Stand-in for cn.wandersnail.ble.RequestBuilder (EasyBLE, a library no registry here serves): sets
 * the tag, callback and write options of a Request. A request built with a callback reports to it
 * only; without one, to the connection's observer and every registered EventObserver.
 */
package cn.wandersnail.ble;

import java.util.UUID;

public class RequestBuilder<T> {
    final RequestType type;
    final UUID service;
    final UUID characteristic;
    final byte[] value;
    final int intValue;
    String tag;
    Object callback;
    WriteOptions writeOptions;

    RequestBuilder(RequestType type, UUID service, UUID characteristic, byte[] value, int intValue) {
        this.type = type;
        this.service = service;
        this.characteristic = characteristic;
        this.value = value;
        this.intValue = intValue;
    }

    public RequestBuilder<T> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder<T> setCallback(T callback) {
        this.callback = callback;
        return this;
    }

    /** Used by characteristic writes only. */
    public RequestBuilder<T> setWriteOptions(WriteOptions writeOptions) {
        this.writeOptions = writeOptions;
        return this;
    }

    public Request build() {
        return new Request(this);
    }
}
