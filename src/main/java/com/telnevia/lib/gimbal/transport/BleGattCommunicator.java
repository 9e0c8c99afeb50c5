/*
 * Narrows externalRequester so a BLE GATT transport hands out a BleExternalRequester rather than a
 * bare Object.
 */
package com.telnevia.lib.gimbal.transport;

import com.telnevia.lib.gimbal.request.BleExternalRequester;

/**
 * 基于BLE GATT的通讯接口
 */
public interface BleGattCommunicator extends Communicator {
    @Override
    BleExternalRequester externalRequester();
}
