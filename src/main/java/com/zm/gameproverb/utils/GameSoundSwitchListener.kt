/*
 * Handles the game-sound switch. It reports the new state, updates the global closed flag, saves
 * the state to preferences and then notifies the audio manager.
 */
package com.zm.gameproverb.utils

import android.widget.CompoundButton
import com.zm.common.Kue
import configs.Constants
import configs.getSp
import stats.EventReporter

object GameSoundSwitchListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 日志统计
        val attr = if (isChecked) "1" else "0"
        // The state is reported as "1" for on and "0" for off.
        EventReporter.report("dtsy", listOf("yx_c", attr))

        // 更新全局配置
        Constants.isBtMusicClose = !isChecked

        // 保存设置
        getSp(Kue.kue).edit().apply {
            // Stored as an "open" flag, the inverse of Constants.isBtMusicClose.
            putBoolean("ring_open", isChecked)
            apply()
        }

        // 通知音频播放管理器
        AudioPlayManager.instance.onSoundSettingChanged()
    }
}
