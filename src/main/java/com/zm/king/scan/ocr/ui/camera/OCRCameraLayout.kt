package com.zm.king.scan.ocr.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The root of each step of the camera screen: its picture above, its type tabs and buttons below. */
class OCRCameraLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
