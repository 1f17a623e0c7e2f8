package com.zm.king.scan.ocr.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout

/**
 * Shows the preview of the device's back camera and takes a photo with it. The camera is held
 * from start() to stop().
 */
@Suppress("DEPRECATION")
class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SurfaceHolder.Callback {

    private val surface = SurfaceView(context).also {
        addView(it)
        it.holder.addCallback(this)
    }
    private var camera: Camera? = null
    private var torch = false
    private var hasSurface = false

    fun start() {
        // A second start while the camera is held does nothing.
        if (camera != null) return
        // Fails when another app holds the camera; the screen then stays without a preview.
        camera = runCatching { Camera.open() }.getOrNull()?.apply { setDisplayOrientation(90) }
        // Without a surface yet, surfaceCreated starts the preview instead.
        if (hasSurface) startPreview()
    }

    fun stop() {
        camera?.release()
        camera = null
        // A released camera's torch is off, so the next toggle turns it on again.
        torch = false
    }

    /** Takes a photo and hands it to [taken] once it is decoded. */
    fun takePicture(taken: (Bitmap) -> Unit) {
        // Does nothing when no camera is open; a photo that can't be decoded is dropped.
        camera?.takePicture(null, null) { data, _ ->
            BitmapFactory.decodeByteArray(data, 0, data.size)?.let(taken)
        }
    }

    /** Turns the torch on or off; true when it is now on. */
    fun toggleTorch(): Boolean {
        val camera = camera ?: return false
        torch = !torch
        // Parameters are read, changed and written back as a whole.
        camera.parameters = camera.parameters.apply {
            flashMode = if (torch) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        }
        return torch
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        hasSurface = true
        // The surface may come after start(); startPreview does nothing without a camera.
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
        // The preview stops before the surface it draws on goes.
        camera?.stopPreview()
    }

    private fun startPreview() {
        camera?.run {
            setPreviewDisplay(surface.holder)
            startPreview()
        }
    }
}
