package com.telnevia.f4.device.widget.sensor;

/**
 * Receives one whole-number value per axis, and axes switched off arrive as 0.
 */
public interface SensorDataListener {
    /**
     * x      右左
     * y      上下
     * z      旋转
     */
    void sensorData(float xValue, float yValue, float zValue);
}
