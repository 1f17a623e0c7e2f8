package component

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.zm.common.Kue
import configs.Constants
import configs.getSp

/**
 * Asks a user who presses back on the main screen whether to leave; it shows at most once a day
 * (the main screen reads onBackPress_<uid> as the time it may show again).
 */
class BackDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The stamp is written when the dialog is built, not when the user answers, so the day's
        // wait starts even if the user stays. The next show is allowed at now + 86,400,000 ms.
        getSp(Kue.kue).edit { putLong("onBackPress_" + Constants.UID, System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS) }
        return AlertDialog.Builder(requireContext())
            .setMessage("确定要退出吗？")
            .setPositiveButton("退出") { _, _ ->
                startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
            }
            .setNegativeButton("再看看", null)
            .create()
    }

    companion object {
        fun newInstance() = BackDialog()
    }
}
