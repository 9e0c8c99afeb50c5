/*
 * Implemented by properties that can report whether they are supported.
 */
package com.telnevia.lib.gimbal.property;

/**
 * 可判断是否支持的属性
 */
public interface Supportable {
    boolean isSupported();
}
