/*
 * Holds one decoded AK frame filled in by AkSplitter.joinCmd; clone is a shallow Object.clone, so
 * copies share the data and originCmd arrays.
 */
package com.telnevia.lib.gimbal.parse

class Cmd : Cloneable {
    var head1: Byte = 0
    var head2: Byte = 0
    var src: Byte = 0
    var dest: Byte = 0
    var cmdId = 0
    var cmdType = 0
    var msgId: Byte = 0
    var len = 0
    var data: ByteArray = byteArrayOf()
    var crc = 0

    /**
     * 存放一条完整命令，最后两位为crc校验
     */
    var originCmd: ByteArray = byteArrayOf()

    //目标为广播消息
    var isBroadcastMsg = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Cmd {
        return super.clone() as Cmd
    }
}
