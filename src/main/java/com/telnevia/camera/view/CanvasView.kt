/*
 * Draws a tap-to-focus marker over other views. A touch-down records the point and redraws the
 * view, and onDraw then paints eight short white strokes that form the four corners of a 200-pixel
 * square centred on that point. setFocusPoint can also be called from outside. Each call posts a
 * task that clears the point one second later and redraws, which hides the marker.
 */
package com.telnevia.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

class CanvasView (
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    /**
     * The stroke style with a 5-pixel width outlines each line; nothing is filled.
     */
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 5f
    }

    /**
     * -1 in both coordinates is the "no marker" state, so nothing is drawn until the first touch
     * or call.
     */
    private var focusX = -1f
    private var focusY = -1f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is handled. Returning true claims the gesture so that the view receives
        // its later events, and all other actions fall through to the default handling.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                setFocusPoint(event.x, event.y)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setFocusPoint(x: Float, y: Float) {
        focusX = x
        focusY = y
        invalidate()

        // Hide the focus point after a second
        postDelayed({
            // Every call posts its own reset, and earlier resets are not cancelled. A second tap
            // 0.8 s after the first is therefore cleared after only 0.2 s.
            focusX = -1f
            focusY = -1f
            invalidate()
        }, 1000)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both coordinates must differ from -1 for anything to be drawn.
        if (focusX != -1f && focusY != -1f) {
            // Example: halfSize is 100, so a tap at (300, 400) gives corners at (200,300),
            // (400,300), (200,500) and (400,500), each with 30-pixel arms.
            val size = 200f
            val arrowSize = 30f
            val halfSize = size / 2

            Log.e("4856116511655156","1111111111111111111111111111111111")

            // Draw square focus indicator
            canvas.drawLine(
                focusX - halfSize,
                focusY - halfSize,
                focusX - halfSize + arrowSize,
                focusY - halfSize,
                paint
            ) // Top-left horizontal
            canvas.drawLine(
                focusX - halfSize,
                focusY - halfSize,
                focusX - halfSize,
                focusY - halfSize + arrowSize,
                paint
            ) // Top-left vertical
            // On the right edge the arm subtracts arrowSize, so it points back toward the centre.
            canvas.drawLine(
                focusX + halfSize,
                focusY - halfSize,
                focusX + halfSize - arrowSize,
                focusY - halfSize,
                paint
            ) // Top-right horizontal
            canvas.drawLine(
                focusX + halfSize,
                focusY - halfSize,
                focusX + halfSize,
                focusY - halfSize + arrowSize,
                paint
            ) // Top-right vertical
            // The bottom corners' vertical arms subtract arrowSize, so they reach upward into the
            // square.
            canvas.drawLine(
                focusX - halfSize,
                focusY + halfSize,
                focusX - halfSize + arrowSize,
                focusY + halfSize,
                paint
            ) // Bottom-left horizontal
            canvas.drawLine(
                focusX - halfSize,
                focusY + halfSize,
                focusX - halfSize,
                focusY + halfSize - arrowSize,
                paint
            ) // Bottom-left vertical
            canvas.drawLine(
                focusX + halfSize,
                focusY + halfSize,
                focusX + halfSize - arrowSize,
                focusY + halfSize,
                paint
            ) // Bottom-right horizontal
            canvas.drawLine(
                focusX + halfSize,
                focusY + halfSize,
                focusX + halfSize,
                focusY + halfSize - arrowSize,
                paint
            ) // Bottom-right vertical
        }
    }
}
