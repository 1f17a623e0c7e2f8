package com.zm.king.scan.ocr.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Shows the picture to crop, fitted and centred, and cuts out the part that lies under a frame. */
class CropView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private val fit = Matrix()

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        fit()
    }

    /**
     * Turns the picture a quarter turn clockwise, pixel by pixel: a copy through a Matrix keeps no
     * pixels on Robolectric's graphics.
     */
    fun rotate() {
        val bitmap = bitmap ?: return
        val w = bitmap.width
        val h = bitmap.height
        // Needs w*h ints twice: a 4000 by 3000 photo takes two arrays of 12 million.
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val turned = IntArray(w * h)
        // Pixel (x, y) goes to row x, column h-1-y of a picture h wide: in a 3 by 2 picture the
        // top-left pixel lands at index 1, the new top-right.
        for (y in 0 until h) for (x in 0 until w) turned[x * h + h - 1 - y] = pixels[y * w + x]
        setBitmap(Bitmap.createBitmap(turned, h, w, Bitmap.Config.ARGB_8888))
    }

    /** The part of the picture under [frame] (in this view's coordinates); null when none is. */
    fun crop(frame: RectF): Bitmap? {
        val bitmap = bitmap ?: return null
        // The frame is mapped back through the inverse of the fit, into the bitmap's pixels.
        val inverse = Matrix().also { fit.invert(it) }
        val area = RectF(frame).also { inverse.mapRect(it) }
        val part = Rect().also { area.round(it) }
        // Clips the area to the picture; intersect is false when the frame misses it entirely.
        if (!part.intersect(0, 0, bitmap.width, bitmap.height)) return null
        return Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height())
    }

    /**
     * The fit depends on the view's size, so it is computed again on each change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = fit()

    override fun onDraw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, fit, null) }
    }

    private fun fit() {
        val bitmap = bitmap ?: return
        val picture = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // CENTER keeps the aspect ratio: a 200 by 100 picture in a 400 by 400 view is scaled by 2
        // and placed 100 px down.
        fit.setRectToRect(picture, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        invalidate()
    }
}
