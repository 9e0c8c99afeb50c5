/*
 * Shared AES string constants; AesUtils falls back to SLAT_KEY when hashing yields no key.
 */
package com.telnevia.f4.device.util;

public interface AesKey {
    String VALUE = "AES_VALUE_PLACEHOLDER";

    String SLAT_KEY = "SLAT_KEY_PLACEHOLDER";

    //CBC模式加密解密的IV参数
    String VECTOR_KEY = "VECTOR_KEY_PLACEHOLDER";
}
