package com.telnevia.module_user.module.user.bean

/**
 * Answer to a code request: the session id to send back with register, or the error shown.
 */
class VerifyCodeBean {
    var id: String = ""
    var error: String? = null
}
