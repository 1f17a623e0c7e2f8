package com.zm.king.scan.ocr.ui.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The crop frame over the picture: what lies outside it is dimmed, and a drag moves the corner
 * nearest to where it began.
 */
class FrameOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** In this view's coordinates. */
    val frame = RectF()
    private val dim = Paint().apply { color = 0x99000000.toInt() }
    private val line = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    /**
     * 40 dp: the frame can't shrink below this on either axis.
     */
    private val minSize = 40 * resources.displayMetrics.density
    private var dragLeft = false
    private var dragTop = false

    /** Puts the frame back around the whole view. */
    fun reset() {
        frame.set(0f, 0f, width.toFloat(), height.toFloat())
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = reset()

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        // Top and bottom bands span the width; the side bands lie between them, so no area is
        // dimmed twice.
        canvas.drawRect(0f, 0f, w, frame.top, dim)
        canvas.drawRect(0f, frame.bottom, w, height.toFloat(), dim)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, dim)
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, dim)
        canvas.drawRect(frame, line)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are clamped so the frame stays within the view.
        val x = event.x.coerceIn(0f, width.toFloat())
        val y = event.y.coerceIn(0f, height.toFloat())
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The corner is chosen only at the press; later moves keep moving it even past the
            // centre.
            dragLeft = x < frame.centerX()
            dragTop = y < frame.centerY()
        }
        // The moved edge stays at least minSize from the other: dragging left to 300 with right at
        // 320 and minSize 40 stops it at 280.
        if (dragLeft) frame.left = minOf(x, frame.right - minSize) else frame.right = maxOf(x, frame.left + minSize)
        if (dragTop) frame.top = minOf(y, frame.bottom - minSize) else frame.bottom = maxOf(y, frame.top + minSize)
        invalidate()
        // Returning true keeps the gesture's later moves coming to this view.
        return true
    }
}
