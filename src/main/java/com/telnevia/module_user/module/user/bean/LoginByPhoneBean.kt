package com.telnevia.module_user.module.user.bean

/**
 * Answer to a phone login: no error means phone and password matched.
 */
class LoginByPhoneBean {
    var error: String? = null
}
