package com.telnevia.lib.gimbal.data;

/**
 * All fields default to zero, so unset values read as zero. A Java class, so that Kotlin callers
 * and subclasses can use both the properties and the getters/setters.
 */
public class RollerSetting {
    private int address;
    private int target;
    private int damping;
    private int sensitivity;
    private int smoothness;
    private int linkage;
    private int speaker;
    private int light;
    private int abcMarkSubdivision;

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getDamping() {
        return damping;
    }

    public void setDamping(int damping) {
        this.damping = damping;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSmoothness() {
        return smoothness;
    }

    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public int getLinkage() {
        return linkage;
    }

    public void setLinkage(int linkage) {
        this.linkage = linkage;
    }

    public int getSpeaker() {
        return speaker;
    }

    public void setSpeaker(int speaker) {
        this.speaker = speaker;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAbcMarkSubdivision() {
        return abcMarkSubdivision;
    }

    public void setAbcMarkSubdivision(int abcMarkSubdivision) {
        this.abcMarkSubdivision = abcMarkSubdivision;
    }
}
