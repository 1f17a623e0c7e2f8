/*
 * Builds the game's dialogs and popups. The two dialog factories pair a new
 * BaseVbFastDialogFragment with a spec that supplies the view binding and wires the buttons.
 * showCenterDialog wraps any view in a plain full-window Dialog and shows it at once.
 * createSoundSettingsPopup sets two switches from the global sound flags, attaches the shared
 * listeners that save changes, and returns the popup without showing it.
 */
package com.zm.gameproverb.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.zm.gameproverb.R
import com.zm.gameproverb.base.BaseVbFastDialogFragment
import com.zm.gameproverb.databinding.DialogGameBackBinding
import com.zm.gameproverb.databinding.DialogNoHelpAdBinding
import configs.Constants
import lib.ui.base.popup.CustomPopWindow

object DialogUtils {
    
    /**
     * 游戏退出对话框
     */
    fun gameBackDialog(activity: FragmentActivity?): BaseVbFastDialogFragment<DialogGameBackBinding> {
        // The same nullable activity goes to attach and to the spec, which uses it to finish the
        // activity from the Exit button.
        return BaseVbFastDialogFragment<DialogGameBackBinding>().attach(activity, GameBackDialogSpec(activity))
    }

    /**
     * 没有提示广告弹窗
     */
    fun gameNoHelpDialog(activity: FragmentActivity?, callback: () -> Unit): BaseVbFastDialogFragment<DialogNoHelpAdBinding> {
        return BaseVbFastDialogFragment<DialogNoHelpAdBinding>().attach(
            activity, NoHelpDialogSpec(callback)
        )
    }

    /**
     * 用给定视图创建并显示全屏对话框
     */
    fun showCenterDialog(context: Context?, view: View?): Dialog {
        val dialog = Dialog(context, R.style.DialogTopHint).apply {
            setContentView(view)
        }
        
        // Both a tap outside the content and the back key dismiss this dialog.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.apply {
            // Window is nullable, so the size is set only when one exists; both dimensions fill
            // the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        
        // The dialog is already showing when returned, so the caller only keeps it in order to
        // dismiss it.
        dialog.show()
        return dialog
    }

    /**
     * 创建声音设置弹窗
     */
    fun createSoundSettingsPopup(context: Context?): CustomPopWindow {
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.pop_home, null)

        // 初始化开关状态
        popupView.findViewById<SwitchCompat>(R.id.switchBgSoundEffect).apply {
            // The flags record "closed" while a checked switch means "on", so the value is
            // negated: isBgMusicClose true leaves the switch unchecked.
            isChecked = !Constants.isBgMusicClose
            // The listener is attached after isChecked is set, so the initial value does not
            // trigger a report or a save.
            setOnCheckedChangeListener(BgSoundSwitchListener)
        }

        popupView.findViewById<SwitchCompat>(R.id.switchGameSoundEffect).apply {
            isChecked = !Constants.isBtMusicClose
            setOnCheckedChangeListener(GameSoundSwitchListener)
        }

        // The popup is built but not shown; the caller must display it.
        return CustomPopWindow.PopupWindowBuilder(context)
            .setContentView(popupView)
            .setFocusable(true)
            .setOutsideTouchable(true)
            .create()
    }
    
}
