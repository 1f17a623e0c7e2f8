package com.zm.gameproverb.utils

import android.media.MediaPlayer
import com.zm.common.BaseApplication
import com.zm.common.util.LogUtils
import configs.Constants
import utils.RingUtils

/**
 * The game's sounds: the background music, looped while a game page plays it, unless
 * Constants.isBgMusicClose; the click and reward sounds are RingUtils' own.
 */
class AudioPlayManager private constructor() {

    /**
     * Null while no music is open. release() frees it, and the next start opens the asset again.
     */
    private var music: MediaPlayer? = null

    /** A page asked for the music and hasn't stopped it. */
    private var wanted = false

    /** Starts the background music. */
    fun play() {
        wanted = true
        startMusic()
    }

    /** Stops the background music. */
    fun stop() {
        wanted = false
        release()
    }

    /** A game page takes the music over from the main screen: it plays its own from onResume. */
    fun stopPlayWithMainActivity() = stop()

    fun onPause() {
        // Keeps the player and wanted, so onResume carries on from where it paused.
        music?.takeIf { it.isPlaying }?.pause()
    }

    /**
     * Marks the music wanted again, even after stop().
     */
    fun onResume() = play()

    /** Applies the sound switches: the music stops when switched off and plays again when on. */
    fun onSoundSettingChanged() {
        // Switched off: the player is freed but wanted stays, so switching back on plays again.
        if (Constants.isBgMusicClose) {
            release()
        } else if (wanted) {
            startMusic()
        }
    }

    fun playClickSound() = RingUtils.startActivitiesClick()

    fun playRewardSound() = RingUtils.startRing()

    private fun startMusic() {
        if (Constants.isBgMusicClose) return
        // A file that fails to open is logged and gives no music; the next start tries again.
        val player = music ?: open("GameMusic.mp3")?.also { music = it } ?: return
        // Already playing: left alone, so the music doesn't restart.
        if (!player.isPlaying) player.start()
    }

    private fun release() {
        music?.release()
        music = null
    }

    private fun open(name: String): MediaPlayer? = try {
        // The asset descriptor is closed once prepare() returns; the player no longer needs it
        // after setDataSource.
        BaseApplication.app.assets.openFd(name).use { fd ->
            MediaPlayer().apply {
                setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                isLooping = true
                prepare()
            }
        }
    } catch (e: Exception) {
        LogUtils.error(e)
        null
    }

    companion object {
        @JvmField
        val instance = AudioPlayManager()

        fun getInstance() = instance
    }
}
