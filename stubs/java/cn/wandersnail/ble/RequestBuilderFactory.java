/*
 * Stand-in for cn.wandersnail.ble.RequestBuilderFactory (EasyBLE, a library no registry here serves).
 */
package cn.wandersnail.ble;

import java.util.UUID;

import cn.wandersnail.ble.callback.ReadCharacteristicCallback;
import cn.wandersnail.ble.callback.RequestFailedCallback;
import cn.wandersnail.ble.callback.WriteCharacteristicCallback;

public class RequestBuilderFactory {
    /** Turns the notification of a characteristic on or off (and its CCCD descriptor). */
    public RequestBuilder<RequestFailedCallback> getSetNotificationBuilder(UUID service, UUID characteristic, boolean enable) {
        return new RequestBuilder<>(RequestType.SET_NOTIFICATION, service, characteristic, null, enable ? 1 : 0);
    }

    public RequestBuilder<RequestFailedCallback> getSetIndicationBuilder(UUID service, UUID characteristic, boolean enable) {
        return new RequestBuilder<>(RequestType.SET_INDICATION, service, characteristic, null, enable ? 1 : 0);
    }

    public RequestBuilder<ReadCharacteristicCallback> getReadCharacteristicBuilder(UUID service, UUID characteristic) {
        return new RequestBuilder<>(RequestType.READ_CHARACTERISTIC, service, characteristic, null, 0);
    }

    public RequestBuilder<WriteCharacteristicCallback> getWriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        return new RequestBuilder<>(RequestType.WRITE_CHARACTERISTIC, service, characteristic, value, 0);
    }

    public RequestBuilder<RequestFailedCallback> getChangeMtuBuilder(int mtu) {
        return new RequestBuilder<>(RequestType.CHANGE_MTU, null, null, null, mtu);
    }
}
