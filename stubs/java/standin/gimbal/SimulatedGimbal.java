/*
 * Stand-in for a gimbal over BLE (no part of the app and no rebuilt firmware): a plain device behind
 * the EasyBLE stand-in (a SimulatedPeripheral), so that a scan finds it by name and a connection
 * opens its notify channel. It speaks the AK frame the app writes (A5 5A, source, target,
 * type<<13|id little-endian, message id, length, data, CRC-16/XMODEM over source..data) with its
 * own small codec. It answers gets from the values it keeps: 0x20 user parameters and 0x1F system
 * parameters (0 until set), the gimbal version at 0x1F 0x7F, 0x19 the Bluetooth version, 0x26 the
 * version of a firmware type, and any other command the data last set by it (no answer when none).
 * It keeps what a set carries and confirms it, records the app's pushes, and pushes its state
 * (0x1E) when the notify channel opens and when the joystick moves it; a caller may change a user
 * parameter on it (reported as a 0x20 change) or make it push anything else. Its UUIDs are the uuidInfos
 * type 0 of src/main/assets/gimbal-ble-properties.json.
 */
package standin.gimbal;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.wandersnail.ble.SimulatedPeripheral;

public class SimulatedGimbal extends SimulatedPeripheral {
    public static final UUID SERVICE = UUID.fromString("2e0088a7-5579-4a05-b738-6f401f7c40fe");
    public static final UUID WRITE = UUID.fromString("1adb624b-00da-4340-933b-5b5aee10e1f5");
    public static final UUID NOTIFY = UUID.fromString("fe38e786-2c9c-4453-a41b-66d5c2aa22af");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int GET = 2, SET = 1, PUSH = 0, SET_REPLY = 3, GET_REPLY = 4;

    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile boolean notifying;

    /** User parameters (0x20) by id. */
    public final Map<Integer, Integer> userParams = new ConcurrentHashMap<>();
    /** System parameters (0x1F) by board (0 course, 1 roll, 2 pitch) * 256 + parameter id. */
    public final Map<Integer, Integer> sysParams = new ConcurrentHashMap<>();
    /** Firmware versions by firmware type (1 gimbal, 6 Bluetooth ...). */
    public final Map<Integer, Integer> versions = new ConcurrentHashMap<>();
    /** Data last set by any other command, answered to its get. */
    public final Map<Integer, byte[]> values = new ConcurrentHashMap<>();
    /** Data of the last push the app sent, by command id. */
    public final Map<Integer, byte[]> pushes = new ConcurrentHashMap<>();

    /** Follow mode, battery (%) and the angles in hundredths of a degree. */
    public volatile int followMode = 1, battery = 80, pitch, roll, course;

    public SimulatedGimbal(String address, String name) {
        super(address, name);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCharacteristic);
        versions.put(1, 1234);
        versions.put(6, 210);
    }

    @Override
    public List<BluetoothGattService> getServices() {
        return Collections.singletonList(service);
    }

    @Override
    protected void onNotificationChanged(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (!NOTIFY.equals(characteristic.getUuid())) return;
        notifying = enabled;
        if (enabled) pushState();
    }

    @Override
    protected void onConnectionChanged(boolean connected) {
        notifying = false;
        synchronized (received) {
            received.reset();
        }
    }

    /** Joins the packages and handles every whole frame whose CRC holds. */
    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!WRITE.equals(characteristic.getUuid())) return;
        synchronized (received) {
            received.write(value, 0, value.length);
            byte[] buf = received.toByteArray();
            int start = 0;
            while (buf.length - start >= 11) {
                if ((buf[start] & 0xFF) != 0xA5 || (buf[start + 1] & 0xFF) != 0x5A) {
                    start++;
                    continue;
                }
                int len = le16(buf, start + 7);
                if (buf.length - start < 11 + len) break;
                byte[] frame = Arrays.copyOfRange(buf, start, start + 11 + len);
                start += 11 + len;
                if (crc(frame, 2, 9 + len) == le16(frame, 9 + len)) handle(frame);
            }
            received.reset();
            received.write(buf, start, buf.length - start);
        }
    }

    private void handle(byte[] frame) {
        int target = frame[3] & 0xFF;
        int word = le16(frame, 4);
        int type = word >> 13, id = word & 0x1FFF;
        byte[] data = Arrays.copyOfRange(frame, 9, frame.length - 2);
        if (type == GET) {
            byte[] answer = answerGet(target, id, data);
            if (answer != null) send(target, 3, GET_REPLY, id, answer);
        } else if (type == SET) {
            send(target, 3, SET_REPLY, id, applySet(target, id, data));
        } else if (type == PUSH || type == SET_REPLY) {
            pushes.put(id, data);
            if (id == 0x0E && data.length >= 5) { // joystick: [roll, yaw speed, pitch speed]
                course += (short) le16(data, 1);
                pitch += (short) le16(data, 3);
                pushState();
            }
        }
    }

    private byte[] answerGet(int target, int id, byte[] data) {
        if (id == 0x20 && data.length > 0) {
            int pid = data[0] & 0xFF;
            return withParam(pid, userParams.getOrDefault(pid, 0));
        }
        if (id == 0x1F && data.length > 0) {
            int pid = data[0] & 0xFF;
            return withParam(pid, pid == 0x7F ? versions.getOrDefault(1, 0) : sysParams.getOrDefault(target * 256 + pid, 0));
        }
        if (id == 0x19) {
            Integer v = versions.get(6);
            return v == null ? null : new byte[]{(byte) (int) v, (byte) (v >> 8)};
        }
        if (id == 0x26 && data.length > 0) {
            Integer v = versions.get(data[0] & 0xFF);
            return v == null ? null : withParam(data[0] & 0xFF, v);
        }
        return values.get(id);
    }

    /** Keeps the value; the confirmation echoes the parameter id (0x20, 0x81), the system parameter, or 0 for done. */
    private byte[] applySet(int target, int id, byte[] data) {
        if (id == 0x20 && data.length >= 3) {
            userParams.put(data[0] & 0xFF, (int) (short) le16(data, 1));
            return new byte[]{data[0]};
        }
        if (id == 0x1F && data.length >= 3) {
            sysParams.put(target * 256 + (data[0] & 0xFF), (int) (short) le16(data, 1));
            return data;
        }
        values.put(id, data);
        return id == 0x81 && data.length > 0 ? new byte[]{data[0]} : new byte[]{0};
    }

    /** Pushes the gimbal state (0x1E) to every listener: mode, pitch, roll, course, battery, flags. */
    public void pushState() {
        if (!notifying) return;
        send(0, 0xFF, PUSH, 0x1E, new byte[]{(byte) followMode, (byte) pitch, (byte) (pitch >> 8), (byte) roll,
                (byte) (roll >> 8), (byte) course, (byte) (course >> 8), (byte) battery, 0, 0});
    }

    /** A user parameter changed on the gimbal itself (its keys): kept, and reported as a 0x20 change. */
    public void changeUserParam(int pid, int value) {
        userParams.put(pid, value);
        if (notifying) send(0, 3, SET_REPLY, 0x20, withParam(pid, value));
    }

    /** Any other push of the gimbal (type 0, to every listener). */
    public void push(int id, byte... data) {
        if (notifying) send(0, 0xFF, PUSH, id, data);
    }

    private void send(int src, int dst, int type, int id, byte[] data) {
        byte[] frame = new byte[11 + data.length];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = (byte) src;
        frame[3] = (byte) dst;
        int word = type << 13 | id;
        frame[4] = (byte) word;
        frame[5] = (byte) (word >> 8);
        frame[7] = (byte) data.length;
        frame[8] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, frame, 9, data.length);
        int crc = crc(frame, 2, 9 + data.length);
        frame[9 + data.length] = (byte) crc;
        frame[10 + data.length] = (byte) (crc >> 8);
        notify(notifyCharacteristic, frame);
    }

    private static byte[] withParam(int pid, int value) {
        return new byte[]{(byte) pid, (byte) value, (byte) (value >> 8)};
    }

    private static int le16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    /** CRC-16/XMODEM (polynomial 0x1021, start 0) of b[from..to). */
    private static int crc(byte[] b, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
        }
        return crc;
    }
}
