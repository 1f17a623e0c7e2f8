/*
 * Plays short sound effects from app assets, some paired with a vibration, through one player kept
 * in mediaPlayer. Each public start method first frees the previous player, then checks the
 * "ring_open" preference and, except in startBtnRing, the "vibrate_open" preference, both
 * defaulting to true. A fresh MediaPlayer is given a slice of the asset file, prepared
 * synchronously and started. Every method catches all Throwables and logs them, so callers never
 * see a failure.
 */
package utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.zm.common.BaseApplication
import com.zm.common.Kue
import configs.getSp
import device.VibrateHelper
import com.zm.common.util.LogUtils as TaggedLogger

/**
 * A Kotlin object, so all callers share one mediaPlayer; none of the methods here take a lock
 * around it.
 */
object RingUtils {
    private val TAG: String = "RingUtils"
    /**
     * Player of the most recently started sound, or null if none has played or it was freed; each
     * start method replaces it.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * 停止播放按钮提示音
     */
    private fun stopBtnRing() {
        try {
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    player.stop()
                    player.reset()
                    player.release()
                }
            }
            // Runs whether or not the block above ran, so a player that has already finished is
            // also stopped, reset and released before the reference is cleared; an exception here
            // skips the clearing.
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 停止震动并停止播放提示音
     */
    private fun stopRing() {
        try {
            // Cancels any vibration left from an earlier sound before the new one can start its
            // own.
            VibrateHelper.instance.cancel()
            // Unlike stopBtnRing, all cleanup and the clearing sit inside this block, so a null
            // mediaPlayer leaves nothing more to do.
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    player.stop()
                    player.reset()
                    player.release()
                }
                mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 开始播放按钮提示音
     */
    fun startBtnRing() {
        try {
            // Uses stopBtnRing, which does not cancel vibration, so a vibration from an earlier
            // sound keeps running.
            stopBtnRing()
            // When "ring_open" is false nothing plays, and mediaPlayer stays null after the stop
            // above.
            if (Kue.kue.getSp().getBoolean("ring_open", true)) {
                val player = MediaPlayer()
                // openFd gives the asset's descriptor with its offset and length inside the
                // package, so only that slice is played; use closes the AssetFileDescriptor when
                // the block ends.
                BaseApplication.app.assets.openFd("Psychonauts.mp3").use { it.run {
                    player.setDataSource(fileDescriptor, startOffset, length)
                    // Plays on the ring stream, so the ring volume applies.
                    player.setAudioStreamType(AudioManager.STREAM_RING)
                    player.isLooping = false
                    // Stored before prepare, so the next stop call can free this player even if
                    // prepare or start throws here.
                    mediaPlayer = player
                    mediaPlayer?.setOnErrorListener { mp, what, extra ->
                        TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        // Returning true marks the error as handled, so the player does not go on
                        // to call a completion listener.
                        return@setOnErrorListener true
                    }
                    // This prepare is synchronous and blocks the calling thread until the player
                    // is ready.
                    mediaPlayer?.prepare()
                    mediaPlayer?.start()
                } }
            }
        } catch (th: Throwable) {
            // A missing asset or any player failure ends up here and is only logged under TAG.
            TaggedLogger.tag(TAG).d(th)
        }
    }

    /**
     * 开始播放操作提示音
     */
    fun startOperate() {
        try {
            stopRing()
            // Vibrates only when "vibrate_open" is on and the ringer is not silent, so vibrate
            // mode still vibrates.
            if (Kue.kue.getSp().getBoolean("vibrate_open", true)) {
                val am = BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (am.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrateHelper.instance.vibrate(300)
                }
            }
            if (Kue.kue.getSp().getBoolean("ring_open", true)) {
                val player = MediaPlayer()
                BaseApplication.app.assets.openFd("OperateDialog.mp3").use { it.run {
                    player.setDataSource(fileDescriptor, startOffset, length)
                    // Sets the ring stream through AudioAttributes with a legacy stream type
                    // rather than setAudioStreamType, giving the same routing as the other
                    // methods.
                    player.setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_RING).build())
                    player.isLooping = false
                    mediaPlayer = player
                    mediaPlayer!!.setOnErrorListener { mp, what, extra ->
                        TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return@setOnErrorListener true
                    }
                    mediaPlayer!!.prepare()
                    mediaPlayer!!.start()
                } }
            }
        } catch (th: Throwable) {
            TaggedLogger.tag(TAG).d(th)
        }
    }


    /**
     * 开始播放金币提示音
     */
    fun startRing() {
        try {
            // Same sequence as startOperate with the GetGold asset: free the old player and
            // vibration, vibrate, then play.
            this.stopRing()
            if (Kue.kue.getSp().getBoolean("vibrate_open", true)) {
                val am = BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (am.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrateHelper.instance.vibrate(300)
                }
            }
            if (Kue.kue.getSp().getBoolean("ring_open", true)) {
                val player = MediaPlayer()
                BaseApplication.app.assets.openFd("GetGold.mp3").use { it.run {
                    player.setDataSource(fileDescriptor, startOffset, length)
                    // Unlike startOperate, routing here goes through setAudioStreamType.
                    player.setAudioStreamType(AudioManager.STREAM_RING)
                    player.isLooping = false
                    mediaPlayer = player
                    mediaPlayer!!.setOnErrorListener { mp, what, extra ->
                        TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return@setOnErrorListener true
                    }
                    mediaPlayer!!.prepare()
                    mediaPlayer!!.start()
                } }
            }
        } catch (th: Throwable) {
            TaggedLogger.tag(TAG).d(th)
        }
    }

    /**
     * 开始播放鞋子加成提示音
     */
    fun startShoesAddition() {
        try {
            // Same flow as startRing, differing only in the ShoeAddition asset.
            this.stopRing()
            if (Kue.kue.getSp().getBoolean("vibrate_open", true)) {
                val am = BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (am.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrateHelper.instance.vibrate(300)
                }
            }
            if (Kue.kue.getSp().getBoolean("ring_open", true)) {
                val player = MediaPlayer()
                BaseApplication.app.assets.openFd("ShoeAddition.mp3").use { it.run {
                    player.setDataSource(fileDescriptor, startOffset, length)
                    player.setAudioStreamType(AudioManager.STREAM_RING)
                    player.isLooping = false
                    mediaPlayer = player
                    mediaPlayer!!.setOnErrorListener { mp, what, extra ->
                        TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return@setOnErrorListener true
                    }
                    mediaPlayer!!.prepare()
                    mediaPlayer!!.start()
                } }
            }
        } catch (th: Throwable) {
            TaggedLogger.tag(TAG).d(th)
        }
    }

    /**
     * 开始播放活动点击音效
     */
    fun startActivitiesClick() {
        try {
            // Same flow as startRing with the ActivitiesClick asset; each call cuts off any sound
            // still playing from the other methods.
            this.stopRing()
            if (Kue.kue.getSp().getBoolean("vibrate_open", true)) {
                val am = BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (am.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrateHelper.instance.vibrate(300)
                }
            }
            if (Kue.kue.getSp().getBoolean("ring_open", true)) {
                val player = MediaPlayer()
                BaseApplication.app.assets.openFd("ActivitiesClick.mp3").use { it.run {
                    player.setDataSource(fileDescriptor, startOffset, length)
                    player.setAudioStreamType(AudioManager.STREAM_RING)
                    player.isLooping = false
                    mediaPlayer = player
                    mediaPlayer!!.setOnErrorListener { mp, what, extra ->
                        TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return@setOnErrorListener true
                    }
                    mediaPlayer!!.prepare()
                    mediaPlayer!!.start()
                } }
            }
        } catch (th: Throwable) {
            // Failures are logged and never rethrown, so the caller continues normally.
            TaggedLogger.tag(TAG).d(th)
        }
    }
}
