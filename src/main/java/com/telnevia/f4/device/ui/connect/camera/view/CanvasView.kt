/*
 * Draws a green focus marker where the user touches. A touch-down stores the point, redraws, and
 * schedules a clear one second later. Drawing renders the corner brackets of a 200-pixel square
 * centred on that point. The point -1 marks "no marker", and onDraw draws nothing while either
 * coordinate equals it.
 */
package com.telnevia.f4.device.ui.connect.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

class CanvasView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {// 用于绘制对焦框的画笔
    private val paint=Paint().apply {
        this.color = Color.GREEN;
        this.style = Paint.Style.STROKE;
        this.strokeWidth = 5f;
    }

    // 对焦框的位置
    private var focusX = -1f;
    private var focusY = -1f;

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is consumed here. Returning true keeps the rest of the gesture coming
        // to this view, and those later actions go to the default handling.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 设置对焦框的位置
            setFocusPoint(event.x,event.y);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
         * 设置对焦框的位置。该方法用于让对焦框在指定点绘制
         */
        fun setFocusPoint(x: Float, y: Float) {
            focusX = x;
            focusY = y;
            invalidate();
            // 1 秒后自动清空对焦框
            postDelayed({
                focusX = -1f;
                focusY = -1f;
                invalidate();
            }, 1000);
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas);

            // For example, a focus at (400, 300) gives a square spanning x 300 to 500 and y 200 to
            // 400.
            if(focusX != -1f && focusY != -1f){
                // 对焦框的半边长
                val radius = 200f / 2;
                Log.e("4856116511655156","1111111111111111111111111111111111")
                //左上角
                canvas.drawLine(focusX - radius, focusY - radius, focusX - radius + 30, focusY - radius, paint);
                canvas.drawLine(focusX - radius, focusY - radius, focusX - radius, focusY - radius + 30, paint);
                //右上角
                canvas.drawLine(focusX + radius, focusY - radius, focusX + radius - 30, focusY - radius, paint);
                canvas.drawLine(focusX + radius, focusY - radius, focusX + radius, focusY - radius + 30, paint);
                //左下角
                canvas.drawLine(focusX - radius, focusY + radius, focusX - radius + 30, focusY + radius, paint);
                canvas.drawLine(focusX - radius, focusY + radius, focusX - radius, focusY + radius - 30, paint);
                //右下角
                canvas.drawLine(focusX + radius, focusY + radius, focusX + radius - 30, focusY + radius, paint);
                canvas.drawLine(focusX + radius, focusY + radius, focusX + radius, focusY + radius - 30, paint);
            }
        }


}
