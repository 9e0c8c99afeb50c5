/*
 * Contract for a gyroscope component that also receives raw sensor events: create it with a
 * context, open and close sensing, set the orientation and receive the processed axis values
 * through a listener.
 */
package com.telnevia.f4.device.widget.sensor;

import android.content.Context;
import android.hardware.SensorEventListener;

public interface IGyroscopeSensor extends SensorEventListener {

    void onCreate(Context context);

    void openSensor();

    void closeSensor();
    void onDestroy();
    void setOrientation(int orientation);
    void setSensorDataListener(SensorDataListener sensorDataListener);

    void resetXAxisValue();

    void resetAxisValue();

    void closeAxisValue(boolean openXValue, boolean openYValue, boolean openZValue);
}
