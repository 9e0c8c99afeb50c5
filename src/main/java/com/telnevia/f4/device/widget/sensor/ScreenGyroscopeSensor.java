/*
 * Turns gyroscope and gravity events into three integer control values for a SensorDataListener.
 * onCreate must supply a context before openSensor, which allocates the working arrays, registers
 * for both sensors and restarts in the low-angle model. Gravity events only refresh the tilt
 * angles. Each accepted gyroscope event integrates rotation, picks outputs by model and
 * orientation, switches model on the vertical tilt, zeroes disabled axes and calls the listener.
 */
package com.telnevia.f4.device.widget.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.telnevia.module_base.utils.LogUtil;

public class ScreenGyroscopeSensor implements IGyroscopeSensor {
    private final String TAG = "ScreenGyroscopeSensor";
    private SensorManager sensorManager;
    private Context context;
    private float NS2S = 1.0f / 1000000000f;
    /**
     * Rotation accumulated per gyroscope axis in radians; zeroed by setOrientation and the reset
     * methods, and copied between axes on a model switch.
     */
    private float[] angle;
    /**
     * Holds angle converted to degrees, not radians, refreshed on each integrated gyroscope event.
     */
    private float[] radians;
    /**
     * Zero means no gyroscope event yet, so the first event only records its time; openSensor does
     * not reset it.
     */
    private long timestamp = 0;
    /**
     * Tilt of each device axis against the horizontal plane in degrees; stays 0 until the first
     * gravity event.
     */
    private float[] gravityValue = new float[3];
    /**
     * Gravity magnitude used as the divisor; recomputed while below 5, then held fixed.
     */
    private double gravityValueD = 0.0D;
    private final int magnification = 10;
    private int orientation;

    private float[] backData;
    private final int xMinValue = -500;
    private final int xMaxValue = (int) (300 * 6);
    private final int yMinValue = -100 * 6;
    private final int yMaxValue = 150 * 6;
    private final int zMinValue = -500;
    private final int zMaxValue = 500;
    private final int pitchDividingLine = 20;//高角度模式与低角度模式的分界值
    private final int PITCH_LOW_MODEL = 0;//低角度模型
    private final int PITCH_HEIGHT_MODEL = 1;//高角度模型
    private int currentControlModel = PITCH_LOW_MODEL;//当前控制模型
    private SensorDataListener sensorDataListener;
    /**
     * False makes sendDataToDevice report 0 for that axis; set through closeAxisValue.
     */
    private boolean openXValue = true;
    private boolean openYValue = true;
    private boolean openZValue = true;



    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    /**
     * 打开传感器
     */
    @Override
    public void openSensor() {
        currentControlModel = PITCH_LOW_MODEL;
        angle = new float[3];
        radians = new float[3];
        backData = new float[3];
        if (sensorManager == null) {
            // Without a context, as after onDestroy, nothing is registered, although the arrays
            // above have already been replaced.
            if (context == null) {
                return;
            }
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 关闭传感器
     */
    @Override
    public void closeSensor() {

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onDestroy() {
        closeSensor();
        context = null;
        sensorDataListener = null;
        sensorManager = null;
    }


    /**
     * 设置屏幕方向（0、1、8、9）
     *
     * @param orientation
     */
    @Override
    public void setOrientation(int orientation) {
        // Zeroes accumulated rotation so outputs restart from 0 in the new orientation. Values
        // other than 0, 1, 8 and 9 make packageSendData report 0 on every axis, and the model
        // switches copy nothing.
        synchronized (this) {
            if (angle != null) {
                angle[0] = 0;
                angle[1] = 0;
                angle[2] = 0;
            }
            this.orientation = orientation;
        }
    }


    @Override
    public void setSensorDataListener(SensorDataListener sensorDataListener) {
        this.sensorDataListener = sensorDataListener;
    }


    @Override
    public void resetXAxisValue() {
        // The high model reads angle[0] for orientations 0 and 8 and angle[1] for 1 and 9; the low
        // model reads angle[2].
        if (angle != null && angle.length > 0) {
            angle[0] = 0;
        }
    }

    @Override
    public void resetAxisValue() {
        if (angle != null && angle.length >= 3) {
            angle[0] = 0;
            angle[1] = 0;
            angle[2] = 0;
        }
    }

    @Override
    public void closeAxisValue(boolean openXValue, boolean openYValue, boolean openZValue) {
        // True keeps an axis and false forces it to 0 in every later callback.
        this.openXValue = openXValue;
        this.openYValue = openYValue;
        this.openZValue = openZValue;
    }

    /**
     * 数值发生变化时调用该函数
     *
     * @param sensorEvent
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        handlerSensorData(sensorEvent);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 处理传感器数据
     *
     * @param event
     */
    private void handlerSensorData(SensorEvent event) {
        if (event.sensor.getType() == android.hardware.Sensor.TYPE_GYROSCOPE) {//陀螺仪返回值
            //用时间间隔计算角度
            float dT = (event.timestamp - timestamp) * NS2S;
            // Integrates only after an earlier event and when dT lies between -0.3 and 0.7
            // seconds, excluding exactly 0.2. For example dT = 0.066 gives |0.066 - 0.2| = 0.134
            // and is used, while a 1 s gap gives 0.8 and is skipped. The timestamp below is
            // updated either way, so a long gap drops only one interval.
            if (timestamp != 0 && Math.abs(dT - 0.2) < 0.5 && Math.abs(dT - 0.2) > 0) {
                angle[0] += event.values[0] * dT;
                angle[1] += event.values[1] * dT;
                angle[2] += event.values[2] * dT;
                radians[0] = (float) Math.toDegrees(angle[0]);
                radians[1] = (float) Math.toDegrees(angle[1]);
                radians[2] = (float) Math.toDegrees(angle[2]);
                packageSendData();
            }
            timestamp = event.timestamp;
        } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY){//重力传感器
            // Keeps recomputing the magnitude until it reaches 5, then reuses that value for all
            // later events.
            if (gravityValueD < 5){ //过滤  5 只为过滤值
                gravityValueD = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1]
                        + event.values[2] * event.values[2]);
            }
            // acos of the component over the magnitude, minus 90, gives the axis angle relative to
            // horizontal. A component of 0 gives 0, one equal to the magnitude gives -90, and its
            // negative gives 90. A ratio outside -1 to 1 yields NaN, which the later int casts
            // turn into 0.
            gravityValue[0] = (float) (Math.toDegrees(Math.acos(event.values[0] / gravityValueD)) - 90);
            gravityValue[1] = (float) (Math.toDegrees(Math.acos(event.values[1] / gravityValueD)) - 90);
            gravityValue[2] = (float) (Math.toDegrees(Math.acos(event.values[2] / gravityValueD)) - 90);
        }

    }

    /**
     * 封装数据，二次处理传感器数据
     */
    private void packageSendData() {

        int zValue = 0;
        int xValue = 0;
        int yValue = 0;

        // In the low model x follows rotation about the device z axis in every orientation; only
        // the source and sign of z change.
        if (currentControlModel == PITCH_LOW_MODEL) {//当前 pitch val 模型类型 低角度模型
            if (this.orientation == 0) {
                xValue = (int) radians[2];
                yValue = (int) gravityValue[2];
                zValue = -(int) gravityValue[1];
            } else if (this.orientation == 1) {
                xValue = (int) radians[2];
                yValue = (int) gravityValue[2];
                zValue = (int) gravityValue[0];
            } else if (this.orientation == 8) {
                xValue = (int) radians[2];
                yValue = (int) gravityValue[2];
                zValue = (int) gravityValue[1];
            } else if (this.orientation == 9) {
                xValue = (int) radians[2];
                yValue = (int) gravityValue[2];
                zValue = -(int) gravityValue[0];
            }
        } else if (currentControlModel == PITCH_HEIGHT_MODEL) {//当前 pitch val 模型类型 高角度模型
            // In the high model x follows rotation about the device x or y axis, depending on
            // orientation, and is negated for 8 and 9.
            if (this.orientation == 0) {
                xValue = (int) radians[0];
                yValue = (int) gravityValue[2];
                zValue = -(int) gravityValue[1];
            } else if (this.orientation == 1) {
                xValue = (int) radians[1];
                yValue = (int) gravityValue[2];
                zValue = (int) gravityValue[0];
            } else if (this.orientation == 8) {
                xValue = -(int) radians[0];
                yValue = (int) gravityValue[2];
                zValue = (int) gravityValue[1];
            } else if (this.orientation == 9) {
                xValue = -(int) radians[1];
                yValue = (int) gravityValue[2];
                zValue = -(int) gravityValue[0];
            }
        }
        // Outputs were chosen with the model in force before this frame, so the first frame after
        // a switch still uses the old mapping.
        needChangeModel(xValue, yValue, zValue);
    }

    private void needChangeModel(int xValue, int yValue, int zValue) {

        LogUtil.d(TAG, "needChangeModel************" + yValue);
        //根据 yValue 判断现在处于 低角度模式 还是 高角度模式
        if (Math.abs(yValue) >= pitchDividingLine) {//高角度模型
            if (currentControlModel != PITCH_HEIGHT_MODEL) {
                changeHeightAndSend(xValue, yValue, zValue);
            } else {
                sendDataToDevice(xValue, yValue, zValue);
            }
        } else {//低角度模型
            // Runs on every low-model frame, not only on a switch, so angle[2] is re-seeded from
            // the high-model axis each time.
            changeLowAndSend(xValue, yValue, zValue);
        }
    }

    private void changeLowAndSend(int xValue, int yValue, int zValue) {
        currentControlModel = PITCH_LOW_MODEL;
        switch (this.orientation) {
            case 0:
                this.angle[2] = this.angle[0];
                break;
            case 1:
                this.angle[2] = this.angle[1];
                break;
            case 8:
                this.angle[2] = -this.angle[0];
                break;
            case 9:
                this.angle[2] = -this.angle[1];
                break;
        }
        sendDataToDevice(xValue, yValue, zValue);
    }

    private void changeHeightAndSend(int xValue, int yValue, int zValue) {
        currentControlModel = PITCH_HEIGHT_MODEL;
        // Seeds the axis the high model reads with the low-model angle, negated for 8 and 9 to
        // match the sign packageSendData applies. For orientation 8, x = -(-angle[2]) in degrees,
        // so x does not jump on the switch.
        switch (this.orientation) {
            case 0:
                this.angle[0] = this.angle[2];
                break;
            case 1:
                this.angle[1] = this.angle[2];
                break;
            case 8:
                this.angle[0] = -this.angle[2];
                break;
            case 9:
                this.angle[1] = -this.angle[2];
                break;

        }
        sendDataToDevice(xValue, yValue, zValue);
    }

    /**
     * 发送数据到设备端
     *
     * @param xValue
     * @param yValue
     * @param zValue
     */
    private void sendDataToDevice(int xValue, int yValue, int zValue) {
        LogUtil.d(TAG, "回调 " + "xxx" + " xValue = " + xValue + " yValue = " + yValue + " zValue = " + zValue);
        if (!openXValue){
            xValue = 0;
        }
        if (!openYValue){
            yValue = 0;
        }
        if (!openZValue){
            zValue = 0;
        }
        LogUtil.e(TAG, "回调 " + "xxx" + " xValue = " + xValue + " yValue = " + yValue + " zValue = " + zValue);

        backData[0] = xValue;
        backData[1] = yValue;
        backData[2] = zValue;
        backSensorData(backData);
    }

    private void backSensorData(float[] values) {
        if (sensorDataListener != null) {
            // values is always backData here, so both reads come from the same buffer; with no
            // listener the frame is dropped.
            sensorDataListener.sensorData(values[0], backData[1], backData[2]);
        }
    }

}
