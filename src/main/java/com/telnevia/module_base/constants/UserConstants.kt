/*
 * Holds the key names for storing the logged-in user and the earlier login records.
 */
package com.telnevia.module_base.constants

class UserConstants {
    companion object {
        var LOGIN_USER = "app_login_user"//存储登录用户
        var LOGIN_RECORDS = "last_login_records"//存储上一次登录所有用户信息
    }
}
