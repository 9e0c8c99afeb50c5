package com.telnevia.module_user.module.user.bean

/**
 * Answer to an e-mail login: no error means the account is known.
 */
class LoginBean {
    var error: String? = null
}
