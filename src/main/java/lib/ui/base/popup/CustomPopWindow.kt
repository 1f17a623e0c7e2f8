package lib.ui.base.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A popup window of a content view, made through its [PopupWindowBuilder]. */
class CustomPopWindow private constructor(private val window: PopupWindow) {

    /** Shows the popup below [anchor], moved by [xOff] and [yOff] pixels. */
    fun showAtAnchor(anchor: View, xOff: Int, yOff: Int) = window.showAsDropDown(anchor, xOff, yOff)

    class PopupWindowBuilder(private val context: Context?) {
        private var contentView: View? = null
        // By default the popup takes no focus and ignores outside touches.
        private var focusable = false
        private var outsideTouchable = false

        fun setContentView(view: View) = apply { contentView = view }

        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }

        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        // Each create makes a new window from the current settings, so the builder can be reused.
        fun create(): CustomPopWindow {
            // WRAP_CONTENT in both directions; focusable is passed to the PopupWindow constructor.
            val window = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable)
            window.isOutsideTouchable = outsideTouchable
            return CustomPopWindow(window)
        }
    }
}
