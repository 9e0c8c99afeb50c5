/*
 * Builds a 32-bit CRC one bit at a time. Each byte is bit-reversed and xored into the top of the
 * register. The register then shifts eight times and xors in the polynomial whenever its top bit
 * was set. The register carries over between update calls, and value reverses and inverts it
 * without changing it.
 */
package com.telnevia.lib.gimbal.ble.ota

class CRC32 {
    private var crc32 = INITIAL_REMAINDER
    /**
     * @param nBytes number of bytes to read from buffer[ ]
     */
    fun update(buffer: ByteArray, nBytes: Int) {
        for (x in 0 until nBytes) {
            val byte = buffer[x].toInt()
            // Only the low 8 bits survive reflect, so sign-extended negative bytes give the same
            // result as unsigned ones.
            crc32 = crc32 xor (reflectData(byte) shl 24)
            for (i in 8 downTo 1) {
                crc32 = if (crc32 and MSB_BIT == 0) {
                    crc32 shl 1
                } else {
                    crc32 shl 1 xor POLYNOMIAL
                }
            }
        }
    }

    /**
     * Reading the value does not reset the register, so later update calls keep extending the same
     * checksum.
     */
    val value: Int
        get() = reflectReminder(crc32).inv()

    private fun reflectData(data: Int): Int {
        return reflect(data, 8)
    }

    private fun reflectReminder(data: Int): Int {
        return reflect(data, WIDTH)
    }

    private fun reflect(data: Int, nBits: Int): Int {
        var data = data
        var reflection = 0
        for (bit in 0 until nBits) {
            if (data and 0x01 == 0x01) {
                // Example: reflect(0x01, 8) sets bit 7 and gives 0x80.
                reflection = reflection or (1 shl nBits - 1 - bit)
            }
            data = data shr 1
        }
        return reflection
    }

    companion object {
        private const val POLYNOMIAL = 0x04c11db7
        private const val INITIAL_REMAINDER = -0x1
        private const val MSB_BIT = Int.MIN_VALUE
        private const val WIDTH = 32
        private const val FINAL_XOR_VALUE = -0x1
    }
}
