package com.zm.king.scan.ocr.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the crop view with the frame and mask drawn over it, all of one size. */
class OCRFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
