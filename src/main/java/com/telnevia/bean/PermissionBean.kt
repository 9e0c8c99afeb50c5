/*
 * Data holder for one permission's name, reason text, granted state and icon.
 */
package com.telnevia.bean

class PermissionBean(
    // 对应字符串文件中的id
    var name: String,
    // 该权限申请对应的原因文本
    var content: String,
    // 权限状态，true为允许或者不需要该权限
    var hasPermission: Boolean,
    // 权限图标
    var resId: Int
)
