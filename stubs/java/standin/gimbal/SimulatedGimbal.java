/*
 * Stand-in for a gimbal over BLE (no part of the app and no rebuilt firmware): a plain device behind
 * the EasyBLE stand-in (a SimulatedPeripheral), so that a scan finds it by name and a connection
 * opens its notify channel. It speaks the AK frame the app writes (A5 5A, source, target,
 * type<<13|id little-endian, message id, length, data, CRC-16/XMODEM over source..data) with its
 * own small codec. It answers gets from the values it keeps: 0x20 user parameters and 0x1F system
 * parameters (0 until set), the gimbal version at 0x1F 0x7F, 0x19 the Bluetooth version, 0x26 the
 * version of a firmware type, and any other command the data last set by it (no answer when none).
 * A started gyro calibration (0x28 set to 0) or motor strength self-adaption (0x82) runs on it:
 * its gets answer the calibration state (1 calibrating, then 3 done) or the progress (0, 50, 100).
 * It keeps what a set carries and confirms it, records the app's pushes, and pushes its state
 * (0x1E, with the task it runs) when the notify channel opens, when the joystick moves it and when a
 * scene task starts or ends; it runs the scene tasks (0x54 auto rotation, 0x85 panorama, 0x86 presets:
 * parameters, points and a run whose progress each query advances); a caller may change a user
 * parameter on it (reported as a 0x20 change) or make it push anything else. Firmware updates (AK):
 * the send-file update (0x10 start, 0x11 blocks acknowledged by their sequence number, 0x13 end,
 * then the 0x3A done push) and the send-URL update over its Wi-Fi (0x41 check, 0x0B networks, 0x0C
 * and 0x0D SSID and password, the 0x04 connected push, 0x10 start, 0x42 address, 0x43 progress, 0x3A),
 * and the Elet update on its own service (0x01 size, 0x02 download, the data, 0x03 CRC-32 checked);
 * the older protocol's send-file update (55 AA commands and B5 5B blocks, page CRC and SHA-256 checked).
 * It also offers the OTA service the BaiRui vendor updater looks for, where it takes the update of
 * that SDK's stand-in in their own framing (see bairui). Its UUIDs are the uuidInfos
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
    public static final UUID ELET_SERVICE = UUID.fromString("9e5d1e47-5c13-43a0-8635-82ad38a1386f");
    private static final UUID BAIRUI_SERVICE = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    private static final UUID ELET_COMMAND = UUID.fromString("e3dd50bf-f7a7-4e99-838e-570a086c666b");
    private static final UUID ELET_DATA = UUID.fromString("92e86c7a-d961-4091-b74f-2409e72efe36");
    private static final UUID ELET_VERSION = UUID.fromString("347f7608-2e2d-47eb-913b-75d4edc4de3b");
    private static final UUID BAIRUI_CHANNEL = UUID.fromString("5d1c02a4-8f36-4c1e-9b0a-3e7f6a21c9d8");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int GET = 2, SET = 1, PUSH = 0, SET_REPLY = 3, GET_REPLY = 4;

    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService eletService = new BluetoothGattService(ELET_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService bairuiService = new BluetoothGattService(BAIRUI_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notifyCharacteristic, eletCommand, bairuiChannel;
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

    /** The firmware the send-file update delivered (the 0x11 block data, joined). */
    public final ByteArrayOutputStream otaData = new ByteArrayOutputStream();
    /** The code the update start (0x10) answers: 0 accepts, anything else refuses. */
    public volatile int otaStartCode;
    /** The download address the send-URL update gave (0x42), and the Wi-Fi network it joined. */
    public volatile String otaUrl, wifiJoined;
    /** The Wi-Fi networks the gimbal sees (0x0B answers one frame each). */
    public final List<String> wifiNetworks = new java.util.concurrent.CopyOnWriteArrayList<>(Arrays.asList("Studio", "Workshop"));
    private volatile byte[] wifiSsid = new byte[0];

    /** Follow mode, battery level (0-4) and the angles in hundredths of a degree. */
    public volatile int followMode = 1, battery = 3, pitch, roll, course;
    /** Selfie mode (bit 3 of the state's flags byte) and vertical shot (bit 4 of its first byte). */
    public volatile int selfie, vertical;
    /** The BLE remote (state byte 17): 0 none, 2 pairing (while the app asks for it, 0xA6 [4, 1]), 1 paired. */
    public volatile int bleRemote;
    /** The task the gimbal runs (pushed in its state): 1 time-lapse/preset, 2 auto rotation, 3 panorama, 6 none. */
    public volatile int taskType = 6;
    /** Scene jobs: preset (0x86) points and the run under way; the panorama (0x85) under way. */
    /** Preset parameters: smoothness, duration (s; set in minutes) and interval (s), and whether they were set. */
    public volatile int presetSmooth, presetDuration, presetInterval;
    public volatile boolean presetParamsSet;
    /** The run's progress: photos taken, or seconds (or points) of a video run gone by. */
    private int presetPointType, presetRun = -1, presetDone;
    private final List<int[]> presetPoints = new java.util.ArrayList<>();
    private int panoramaTotal, panoramaStep = -1;
    /** Queries of its progress a preset run takes to its end: each advances it by this share of its total. */
    public static final int TASK_STEPS = 3;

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
        eletCommand = new BluetoothGattCharacteristic(ELET_COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        eletCommand.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        eletService.addCharacteristic(eletCommand);
        eletService.addCharacteristic(new BluetoothGattCharacteristic(ELET_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        eletService.addCharacteristic(new BluetoothGattCharacteristic(ELET_VERSION,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        bairuiChannel = new BluetoothGattCharacteristic(BAIRUI_CHANNEL, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        bairuiChannel.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        bairuiService.addCharacteristic(bairuiChannel);
        versions.put(1, 1234);
        versions.put(6, 210);
    }

    @Override
    public List<BluetoothGattService> getServices() {
        return Arrays.asList(service, eletService, bairuiService);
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
        if (ELET_COMMAND.equals(characteristic.getUuid())) elet(value);
        if (ELET_DATA.equals(characteristic.getUuid())) otaData.write(value, 0, value.length);
        if (BAIRUI_CHANNEL.equals(characteristic.getUuid())) bairui(value);
        if (!WRITE.equals(characteristic.getUuid())) return;
        // the older protocol writes a command (55 AA) or a block (B5 5B) a write, never within an AK frame
        if (received.size() == 0 && value.length > 2 && (value[0] & 0xFF) == ((value[1] & 0xFF) == 0xAA ? 0x55 : (value[1] & 0xFF) == 0x5B ? 0xB5 : -1)) {
            beforeAk(value);
            return;
        }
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
        if ((type == GET || type == SET) && ota(target, type, id, data)) return;
        if (type == GET) {
            byte[] answer = answerGet(target, id, data);
            if (answer != null) send(target, 3, GET_REPLY, id, answer);
        } else if (type == SET) {
            send(target, 3, SET_REPLY, id, applySet(target, id, data));
            // sets that change its state: follow mode (0x32), vertical shot (0x52), selfie (0x53), remote pairing (0xA6 [4, on]); it reports the new state
            if ((id == 0x32 || id == 0x52 || id == 0x53) && data.length > 0 || id == 0xA6 && data.length > 1 && data[0] == 4) {
                if (id == 0x32) followMode = data[0] & 0xFF;
                else if (id == 0x52) vertical = data[0] & 1;
                else if (id == 0x53) selfie = data[0] & 1;
                else bleRemote = data[1] == 1 ? 2 : bleRemote == 2 ? 0 : bleRemote;
                pushState();
            }
        } else if (type == PUSH || type == SET_REPLY) {
            pushes.put(id, data);
            if (id == 0x0E && data.length >= 5) { // joystick: [roll, yaw speed, pitch speed]
                course += (short) le16(data, 1);
                pitch += (short) le16(data, 3);
                pushState();
            }
        }
    }

    /** Gets answered so far by the running calibration of each command (0x28, 0x82). */
    private final Map<Integer, Integer> calibrations = new ConcurrentHashMap<>();

    private byte[] answerGet(int target, int id, byte[] data) {
        Integer n = calibrations.computeIfPresent(id, (k, gets) -> gets + 1);
        if (n != null) return new byte[]{(byte) (id == 0x28 ? (n < 3 ? 1 : 3) : Math.min(100, (n - 1) * 50))};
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
        if (id == 0x86 && data.length > 0) return presetState(data);
        if (id == 0x85 && data.length > 0) return panoramaState();
        return values.get(id);
    }

    /**
     * Preset queries: 0 the parameters (type 0), 1 the points and the run's progress (type 1), [4, index]
     * one point (type 4). A run's totals follow from what the app set: a photo run (preview 5, preset 7,
     * static 9 and hyperlapse 10) takes duration / interval photos; a video run (preview 6, preset 8)
     * lasts its points' motion and dwell seconds (counted by points when they have none) and reports the
     * point reached. Its count is the points of a preset run, the photos of a time-lapse one (9, 10:
     * what the run screen shows when it ends).
     */
    private byte[] presetState(byte[] query) {
        if (query[0] == 0) {
            return new byte[]{(byte) (presetParamsSet ? 1 : 0), (byte) presetSmooth, (byte) presetDuration, (byte) (presetDuration >> 8),
                    (byte) presetInterval, (byte) (presetInterval >> 8), 0, 0, 0, 0, 0};
        }
        if (query[0] == 4 && query.length > 1) {
            int index = query[1] & 0xFF;
            int[] times = index < presetPoints.size() ? presetPoints.get(index) : new int[2];
            return new byte[]{0, (byte) presetPointType, (byte) index, 0, (byte) times[0], (byte) (times[0] >> 8),
                    (byte) times[1], (byte) (times[1] >> 8), 0, 0, 4};
        }
        int count = presetPoints.size(), seconds = 0;
        if (presetRun < 0) return presetProgress(0, count, 0, 0, 0, 0, 0);
        for (int[] times : presetPoints) seconds += times[0] + times[1];
        boolean video = presetRun == 6 || presetRun == 8;
        int total = video ? (seconds > 0 ? seconds : count) : presetInterval > 0 ? presetDuration / presetInterval : 0;
        presetDone = Math.min(total, presetDone + Math.max(1, (total + TASK_STEPS - 1) / TASK_STEPS));
        int status = presetDone >= total ? 2 : presetRun <= 6 ? 3 : video ? 6 : 5;
        if (status == 2) taskType = 6; // the task is over; its end is answered until the app stops the run (0x0b, 0x0c)
        if (presetRun >= 9) return presetProgress(status, total, presetDone, total, presetDone, presetDuration, presetDone * presetInterval);
        int point = total > 0 ? (count * presetDone + total - 1) / total : count; // the point reached, in proportion
        return video ? presetProgress(status, count, point, 0, 0, seconds, seconds > 0 ? presetDone : 0)
                : presetProgress(status, count, point, total, presetDone, presetDuration, presetDone * presetInterval);
    }

    /** A type 1 answer: status, point type, count, index, photo total and taken, time total and gone by (LE16 each). */
    private byte[] presetProgress(int status, int count, int index, int photos, int taken, int time, int elapsed) {
        return new byte[]{(byte) status, (byte) presetPointType, (byte) count, (byte) (count >> 8), (byte) index, (byte) (index >> 8),
                (byte) photos, (byte) (photos >> 8), (byte) taken, (byte) (taken >> 8), 1, (byte) time, (byte) (time >> 8),
                (byte) elapsed, (byte) (elapsed >> 8)};
    }

    /** The panorama's progress (type 1): status 3 while it runs, 2 when done, 0 when none runs. */
    private byte[] panoramaState() {
        int status = 0, step = Math.max(panoramaStep, 0);
        if (panoramaStep >= 0) {
            step = ++panoramaStep;
            status = step >= panoramaTotal ? 2 : 3;
            if (step >= panoramaTotal) endTask();
        }
        return new byte[]{(byte) status, 0, 0, 0, 0, (byte) panoramaTotal, (byte) (panoramaTotal >> 8), (byte) step, (byte) (step >> 8), 0, 1};
    }

    /** A scene command: [sub, index, three LE16 values] for presets, [sub, angles and counts LE16, wait] for the panorama. */
    private void sceneCommand(int id, byte[] data) {
        int sub = data[0] & 0xFF;
        if (id == 0x85) {
            if (sub == 3 && data.length >= 9) {
                panoramaTotal = le16(data, 5) * le16(data, 7);
                panoramaStep = 0;
                taskType = 3;
            } else if (sub == 4 || sub == 5) {
                endTask();
            }
        } else if (sub == 1 && data.length >= 6) {
            presetSmooth = data[1];
            presetDuration = le16(data, 2) * 60;
            presetInterval = le16(data, 4);
            presetParamsSet = true;
        } else if (sub == 2 && data.length >= 8) { // add a point, or set a video point's motion and dwell
            int index = data[1] & 0xFF;
            if (index >= presetPoints.size()) {
                presetPoints.add(new int[2]);
                presetPointType = le16(data, 2);
            }
            if (le16(data, 4) != 0 || le16(data, 6) != 0) presetPoints.set(index, new int[]{le16(data, 4), le16(data, 6)});
        } else if (sub == 3 && data.length > 1 && (data[1] & 0xFF) < presetPoints.size()) {
            presetPoints.remove(data[1] & 0xFF);
        } else if (sub == 0x0d) {
            presetPoints.clear();
        } else if (sub >= 5 && sub <= 10) {
            presetRun = sub;
            presetDone = 0;
            taskType = 1;
        } else if (sub == 0x0b || sub == 0x0c) {
            endTask();
        }
        pushState();
    }

    private void endTask() {
        presetRun = -1;
        panoramaStep = -1;
        taskType = 6;
    }

    /** Keeps the value; the confirmation echoes the parameter id (0x20, 0x81), the system parameter, the axis and 0 (0x5D), or 0 for done. */
    private byte[] applySet(int target, int id, byte[] data) {
        if (id == 0x20 && data.length >= 3) {
            userParams.put(data[0] & 0xFF, (int) (short) le16(data, 1));
            return new byte[]{data[0]};
        }
        if (id == 0x1F && data.length >= 3) {
            sysParams.put(target * 256 + (data[0] & 0xFF), (int) (short) le16(data, 1));
            return data;
        }
        values.put(id, id == 0x9B && data.length > 1 ? new byte[]{data[1]} : data); // the camera switch is read back as its state
        if (id == 0x82 || id == 0x28 && data.length > 0 && data[0] == 0) calibrations.put(id, 0);
        else if (id == 0x28) calibrations.remove(id);
        if (id == 0x5D && data.length > 0) return new byte[]{data[0], 0}; // axis, then 0 for done
        if (id == 0x54 && data.length >= 3) { // auto rotation: running while its type is not 0; the mode is echoed
            taskType = data[0] != 0 ? 2 : 6;
            pushState();
            return data;
        }
        if ((id == 0x85 || id == 0x86) && data.length > 0) { // done, with the sub-command echoed
            sceneCommand(id, data);
            return new byte[]{0, data[0]};
        }
        if (id == 0x89 && data.length > 0) return new byte[]{0, data[0]}; // done, with the camera parameter type
        return id == 0x81 && data.length > 0 ? new byte[]{data[0]} : new byte[]{0};
    }

    @Override
    protected byte[] onRead(BluetoothGattCharacteristic characteristic) {
        return ELET_VERSION.equals(characteristic.getUuid()) ? "1.0".getBytes() : null;
    }

    /** An Elet command: [0x01, size32] and [0x02] are accepted (status 0); [0x03, crc32] checks the data. */
    private void elet(byte[] command) {
        int status = 0;
        if (command[0] == 0x01) otaData.reset();
        if (command[0] == 0x03) status = crc32(otaData.toByteArray(), 0) == le32(command, 1) ? 0 : 1;
        notify(eletCommand, new byte[]{(byte) status});
    }

    /** The size the BaiRui SDK stand-in announced. */
    private int bairuiSize;

    /**
     * The BaiRui SDK stand-in's update, in a framing of those two stand-ins: [1, size32] start
     * ([1, 0]), [2, seq16, data] a chunk (answered [2, seq16]), [3] the end, answered [3, 0] when the
     * package came whole and holds (its header: the size and CRC-32 of the rest, each LE32), else [3, 1].
     */
    private void bairui(byte[] frame) {
        byte[] answer = {frame[0], 0};
        if (frame[0] == 1 && frame.length >= 5) {
            otaData.reset();
            bairuiSize = le32(frame, 1);
        } else if (frame[0] == 2 && frame.length >= 3) {
            otaData.write(frame, 3, frame.length - 3);
            answer = new byte[]{2, frame[1], frame[2]};
        } else if (frame[0] == 3) {
            byte[] p = otaData.toByteArray();
            boolean whole = p.length == bairuiSize && p.length >= 8 && le32(p, 0) == p.length - 8 && le32(p, 4) == crc32(p, 8);
            answer[1] = (byte) (whole ? 0 : 1);
        }
        notify(bairuiChannel, answer);
    }

    /** The page the older protocol's send-file update is sending, and the SHA-256 parts it sent. */
    private final byte[] beforeAkPage = new byte[1024];
    private final ByteArrayOutputStream beforeAkSha = new ByteArrayOutputStream();

    /**
     * The older (before AK) protocol's send-file update, one command a write: 55 AA 01 02 start
     * (answered 55 AA 00 00), 00 22 the board sizes (01 05), B5 5B blocks [index, 16 bytes, sum] of a
     * 1024-byte page, 01 03 the page check [CRC16, page] (kept and 01 14 [page, 1: SHA-256 wanted]
     * when the CRC holds, else 01 04 resend), 04 01 the SHA-256 in three parts [seq, bytes], checked
     * against the pages (04 02 [1 holds, 0 not]).
     */
    private void beforeAk(byte[] v) {
        if ((v[0] & 0xFF) == 0xB5) {
            if (v.length >= 19) System.arraycopy(v, 3, beforeAkPage, (v[2] & 0x3F) * 16, 16);
            return;
        }
        switch ((v[2] & 0xFF) << 8 | (v[3] & 0xFF)) {
            case 0x0102:
                otaData.reset();
                beforeAkSha.reset();
                beforeAkReply(0x0000);
                break;
            case 0x0022:
                beforeAkReply(0x0105);
                break;
            case 0x0103:
                if (crc(beforeAkPage, 0, 1024, 0xFFFF) != le16(v, 5)) {
                    beforeAkReply(0x0104);
                    break;
                }
                otaData.write(beforeAkPage, 0, 1024);
                beforeAkReply(0x0114, v[7], 1, 0, 0, 0, 0);
                break;
            case 0x0401:
                beforeAkSha.write(v, 6, (v[4] & 0xFF) - 1);
                if (v[5] != 2) break;
                try {
                    java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
                    byte[] pages = otaData.toByteArray();
                    ByteArrayOutputStream groups = new ByteArrayOutputStream(), group = new ByteArrayOutputStream();
                    for (int p = 0; p < pages.length / 1024; p++) { // a hash a page, a hash of every 10, a hash of those
                        group.write(sha.digest(Arrays.copyOfRange(pages, p * 1024, p * 1024 + 1024)));
                        if (p % 10 == 9 || p == pages.length / 1024 - 1) {
                            groups.write(sha.digest(group.toByteArray()));
                            group.reset();
                        }
                    }
                    beforeAkReply(0x0402, Arrays.equals(sha.digest(groups.toByteArray()), beforeAkSha.toByteArray()) ? 1 : 0);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                break;
            default:
        }
    }

    /** A frame of the older protocol: 55 AA, command, length, data, CRC-16 (start 0xFFFF) from the command on. */
    private void beforeAkReply(int command, int... data) {
        byte[] frame = new byte[7 + data.length];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) (command >> 8);
        frame[3] = (byte) command;
        frame[4] = (byte) data.length;
        for (int i = 0; i < data.length; i++) frame[5 + i] = (byte) data[i];
        int crc = crc(frame, 2, 5 + data.length, 0xFFFF);
        frame[5 + data.length] = (byte) crc;
        frame[6 + data.length] = (byte) (crc >> 8);
        notify(notifyCharacteristic, frame);
    }

    /** The OTA commands of §D; false for any other. */
    private boolean ota(int target, int type, int id, byte[] data) {
        int reply = type == GET ? GET_REPLY : SET_REPLY;
        if ((type == GET) != (id == 0x41 || id == 0x0B)) return false;
        switch (id) {
            case 0x10: // start: [code, 0 whole file, 0xFF default target]
                synchronized (otaData) {
                    otaData.reset();
                }
                send(target, 3, reply, id, new byte[]{(byte) otaStartCode, 0, (byte) 0xFF});
                return true;
            case 0x11: // a block: [seq16, data], acknowledged by its sequence number
                synchronized (otaData) {
                    otaData.write(data, 2, data.length - 2);
                }
                send(target, 3, reply, id, new byte[]{data[0], data[1]});
                return true;
            case 0x13: // end of the file: accepted, installed, done
                send(target, 3, reply, id, new byte[]{0});
                send(target, 0xFF, PUSH, 0x3A, new byte[]{0});
                return true;
            case 0x41: // Wi-Fi update supported
                send(target, 3, reply, id, new byte[]{0});
                return true;
            case 0x0B: // the networks in sight
                for (String ssid : wifiNetworks) send(target, 3, reply, id, ssid.getBytes());
                return true;
            case 0x0C: // SSID
                wifiSsid = data;
                send(target, 3, reply, id, new byte[]{0});
                return true;
            case 0x0D: // password: joins the chosen network and reports it connected
                wifiJoined = new String(wifiSsid);
                send(target, 3, reply, id, new byte[]{0});
                byte[] state = new byte[3 + wifiSsid.length];
                state[0] = 1;
                System.arraycopy(wifiSsid, 0, state, 3, wifiSsid.length);
                send(target, 0xFF, PUSH, 0x04, state);
                return true;
            case 0x42: // download address: downloaded (step 1 of 1, 100 %), installed, done
                otaUrl = new String(data);
                send(target, 3, reply, id, new byte[]{0});
                send(target, 3, reply, 0x43, new byte[]{1, 1, 0, 100, 0});
                send(target, 0xFF, PUSH, 0x3A, new byte[]{0});
                return true;
            default:
                return false;
        }
    }

    /**
     * Pushes the gimbal state (0x1E) to every listener: mode and vertical shot, pitch, roll, course, battery, flags,
     * task, strengths (0), no handle battery (0xFF), no peripherals, a mode above 7 in byte 16 (else 0xFF), the remote.
     */
    public void pushState() {
        if (!notifying) return;
        byte[] state = {(byte) (followMode & 7 | vertical << 4), (byte) pitch, (byte) (pitch >> 8), (byte) roll,
                (byte) (roll >> 8), (byte) course, (byte) (course >> 8), (byte) battery, (byte) (selfie << 3), (byte) taskType,
                0, 0, 0, (byte) 0xFF, 0, 0, (byte) (followMode > 7 ? followMode : 0xFF), (byte) bleRemote};
        send(0, 0xFF, PUSH, 0x1E, state);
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

    private static int le32(byte[] b, int at) {
        return le16(b, at) | le16(b, at + 2) << 16;
    }

    /** CRC-32 of b from the index on. */
    private static int crc32(byte[] b, int from) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(b, from, b.length - from);
        return (int) crc.getValue();
    }

    /** CRC-16/XMODEM (polynomial 0x1021, start 0) of b[from..to). */
    private static int crc(byte[] b, int from, int to) {
        return crc(b, from, to, 0);
    }

    private static int crc(byte[] b, int from, int to, int crc) {
        for (int i = from; i < to; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
        }
        return crc;
    }
}
