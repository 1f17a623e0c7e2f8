package core.common.anim.frame

import android.widget.ImageView

/**
 * Plays frames (drawable ids) on an image view, one every frameDuration ms; repeatCount -1 loops
 * with no end, n plays n more rounds after the first.
 */
class FrameAnimationUtils private constructor(
    private val imageView: ImageView?,
    private val frames: IntArray?,
    private val frameDuration: Long,
    private val repeatCount: Int
) {
    private var index = 0
    private var round = 0

    private val next = object : Runnable {
        override fun run() {
            val view = imageView ?: return
            // With no view or no frames, play shows nothing and schedules nothing.
            if (frames == null || frames.isEmpty()) return
            if (index == frames.size) {
                // Stops once round reaches repeatCount. For example, 2 plays three rounds in all,
                // while -1 is never in 0..round, so it loops.
                if (repeatCount in 0..round) return
                round++
                index = 0
            }
            view.setImageResource(frames[index++])
            // A frameDuration of 0 posts the next frame without delay.
            view.postDelayed(this, frameDuration)
        }
    }

    fun play() {
        // Removes a pending frame first, so a replay never runs two chains at once.
        release()
        index = 0
        round = 0
        next.run()
    }

    fun release() {
        imageView?.removeCallbacks(next)
    }

    class Builder {
        private var imageView: ImageView? = null
        private var frames: IntArray? = null
        private var frameDuration = 0L
        private var repeatCount = 0

        fun setImageView(view: ImageView?) = apply { imageView = view }

        fun setFrameResources(resIds: IntArray?) = apply { frames = resIds }

        fun setFrameDuration(duration: Int) = apply { frameDuration = duration.toLong() }

        fun setRepeatCount(count: Int) = apply { repeatCount = count }

        fun build() = FrameAnimationUtils(imageView, frames, frameDuration, repeatCount)
    }
}
