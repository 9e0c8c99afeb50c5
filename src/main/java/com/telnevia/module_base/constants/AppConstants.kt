/*
 * Holds the MMKV storage key names in nested interfaces, so callers refer to them as
 * AppConstants.MMKVKeys constants.
 */
package com.telnevia.module_base.constants

interface AppConstants {

    /**MMKV 存储SDK相关的常量*/
    interface MMKVKeys {
        companion object {
            const val OAID = "oaid"//OAID信息
            const val PERMISSIONS_REJECTED = "permissions_rejected"//权限拒绝
            const val LOCALE_INFO = "locale_info"//国家信息
            const val PRODUCT_JSON = "product_json"//本地缓存产品汇总数据
        }
    }
}
