/*
 * Plain holder for a mark: three int fields (target, type and duration), each defaulting to 0 and
 * read and written through its own getter and setter, with no checks on the values.
 */
package com.telnevia.lib.gimbal.data;

/**
 * 标记任意角度
 */
public class MarkABC {
    /**
     * 标记目标
     */
    private int target;
    /**
     * 标记类型
     */
    private int type;
    /**
     * 持续时长
     */
    private int duration;

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
