package com.zm.king.scan.ocr.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The crop step's mask; a general picture is cut with the frame instead, so it stays hidden. */
class MaskView(context: Context, attrs: AttributeSet?) : View(context, attrs)
