package ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zm.gameproverb.R
import com.zm.gameproverb.base.BaseVbFastDialogFragment

/**
 * 统一的对话框样式定义契约。
 * - 通过 [bindingInflater] 提供 ViewBinding 的 inflate 引用。
 * - 通过 [styleRes] 指定对话框主题（默认使用 [com.zm.gameproverb.R.style.DialogCommon]）。
 * - 通过 [bindDialog] 写入 UI 绑定逻辑。
 */
interface DialogSpec<VB : ViewBinding> {
    /** 对话框内容视图对应的 ViewBinding inflate 方法引用 */
    val bindingInflater: (LayoutInflater, ViewGroup) -> VB

    /** 对话框主题资源，默认为公共对话框样式 */
    val styleRes: Int
        get() = R.style.DialogCommon

    /**
     * 绑定对话框，用于写入初始 UI 状态及注册用户交互回调。
     */
    fun bindDialog(dialog: BaseVbFastDialogFragment<VB>)
}
