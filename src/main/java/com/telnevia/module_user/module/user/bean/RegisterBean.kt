package com.telnevia.module_user.module.user.bean

/**
 * Answer to register: no error means the account was made.
 */
class RegisterBean {
    var error: String? = null
}
