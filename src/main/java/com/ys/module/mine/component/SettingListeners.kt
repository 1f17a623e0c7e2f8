package com.ys.module.mine.component

import android.text.format.Formatter
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.edit
import analytics.EventLogger
import com.ys.module.mine.R
import com.zm.common.Kue
import configs.getSp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Signs the user out; the settings screen hears the answer. */
class LogoutClickListener(private val fragment: SystemSettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Tracked before the call, so a tap counts whether or not the logout succeeds.
        EventLogger.track("dtsz", "tc")
        fragment.viewModel.logout()
    }
}

/** Stores whether pushes are wanted. */
object PushSwitchListener : CompoundButton.OnCheckedChangeListener {
    /**
     * edit {} applies in the background.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) =
        getSp(Kue.kue).edit { putBoolean("push_open", isChecked) }
}

/** Clears the cache off the main thread, then shows it cleared. */
class ClearCacheClickListener(private val fragment: SystemSettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // GlobalScope is tied to no lifecycle, so the job runs on even if the screen closes.
        GlobalScope.launch(Dispatchers.IO) { clearCache(fragment) }
    }
}

/** Shows [size] bytes as the settings screen's cache size. */
fun showCacheSize(fragment: SystemSettingFragment, size: Long) {
    // With no view (the screen is closed or not yet made) there is nothing to show.
    val label = fragment.view?.findViewById<TextView>(R.id.cache_size) ?: return
    // Units follow the device's locale; 1536 bytes shows as about 1.5 kB.
    label.text = Formatter.formatFileSize(fragment.requireContext(), size)
}

fun showCacheCleared(owner: Any) {
    // Any other owner is ignored.
    val fragment = owner as? SystemSettingFragment ?: return
    showCacheSize(fragment, 0)
    fragment.toast("缓存清理完成")
}

/** Forgets the stored login: token, uid and tourist state. */
fun clearLoginData() = getSp(Kue.kue).edit { remove("token").remove("uid").remove("is_tourist") }
