package com.zm.gameproverb.utils

import android.widget.CompoundButton
import configs.Constants

object BgSoundSwitchListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Stored as bg_music_open, the inverse of isBgMusicClose.
        Constants.isBgMusicClose = !isChecked
        // Applied at once, so the music stops or resumes as the switch moves.
        AudioPlayManager.instance.onSoundSettingChanged()
    }
}
