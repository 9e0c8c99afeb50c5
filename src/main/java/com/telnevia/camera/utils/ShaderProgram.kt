/*
 * Wraps a linked GL program id together with the locations of its position attribute and texMatrix
 * uniform, and feeds vertex and uniform data to it. useProgram should run first, because glUniform
 * calls write to whichever program is current. Every GL call except the one in setIntUniform is
 * followed by a glGetError check, which logs and throws RuntimeException on failure.
 */
package com.telnevia.camera.utils

import android.opengl.EGL14
import android.opengl.GLES30
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ShaderProgram(
    private val id: Int,
    private val vPositionLoc: Int,
    private val texMatrixLoc: Int
) {
    /**
     * Copies the coordinates into a direct, native-order buffer that GL reads as two floats (x, y)
     * per vertex with an 8-byte stride, so 8 floats give four quad corners.
     */
    fun setVertexAttribArray(vertexCoords: FloatArray) {
        val bb = ByteBuffer.allocateDirect(vertexCoords.size * 4)
        bb.order(ByteOrder.nativeOrder())
        val vertexBuffer = bb.asFloatBuffer()
        vertexBuffer.put(vertexCoords)
        bb.position(0)
        vertexBuffer.position(0)

        GLES30.glEnableVertexAttribArray(vPositionLoc)
        checkGlError("glEnableVertexAttribArray")
        GLES30.glVertexAttribPointer(vPositionLoc, 2, GLES30.GL_FLOAT, false, 2 * 4, vertexBuffer)
        checkGlError("glVertexAttribPointer")
    }

    fun setTexMatrix(texMatrix: FloatArray) {
        GLES30.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0)
        checkGlError("glUniformMatrix4fv")
    }

    /**
     * Looks up the location by name on every call. An unknown name yields -1, which GL silently
     * ignores.
     */
    fun setIntUniform(attrName: String, value: Int) {
        GLES30.glUniform1i(GLES30.glGetUniformLocation(id, attrName), value)
    }

    fun useProgram() {
        GLES30.glUseProgram(id)
        checkGlError("glUseProgram")
    }

    companion object {
        private const val TAG: String = "ShaderProgram"

        private fun checkGlError(op: String) {
            val error = GLES30.glGetError()
            if (error != GLES30.GL_NO_ERROR) {
                val msg = op + ": glError 0x" + Integer.toHexString(error)
                Log.e(TAG, msg)
                throw RuntimeException(msg)
            }
        }

        private fun checkEglError(op: String) {
            val error: Int = EGL14.eglGetError()
            if (error != EGL14.EGL_SUCCESS) {
                val msg = op + ": eglError 0x" + Integer.toHexString(error)
                Log.e(TAG, msg)
                throw RuntimeException(msg)
            }
        }
    }

}
