package com.zm.gameproverb.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.zm.common.util.LogUtils
import com.zm.common.util.MainLooper
import ui.dialog.DialogSpec
import kit.ui.base.util.ActivityChecker

/**
 * 不需要子类继承，通过回调完成dialogFragment
 */
open class BaseVbFastDialogFragment<VB : ViewBinding> : DialogFragment() {
    private var hostActivity: FragmentActivity? = null
    private lateinit var mDialogCallback: DialogSpec<VB>
    lateinit var mViewBinding: VB
    val viewBinding: VB get() = mViewBinding

    /**
     * Call this before show(). getTheme, onCreateView and onViewCreated read mDialogCallback. A
     * fragment the framework recreates on its own never goes through attach: it closes in onCreate.
     */
    fun attach(hostActivity: FragmentActivity?, dialogCallback: DialogSpec<VB>): BaseVbFastDialogFragment<VB> {
        this.hostActivity = hostActivity
        this.mDialogCallback = dialogCallback
        return this
    }

    /**
     * 展示自己，如果已显示则移除替换
     */
    fun show() {
        // Tagging by class name means every dialog of this class shares one tag, so a new one
        // replaces whichever is currently shown.
        replaceAndShow(javaClass.simpleName)
    }

    private fun replaceAndShow(tag: String) {
        MainLooper.instance.runOnUiThread {
            if (ActivityChecker.isAlive(hostActivity)) {
                hostActivity?.let {

                    it.supportFragmentManager.let { fm ->
                        val oldFragment = fm.findFragmentByTag(tag)
                        oldFragment?.let {
                            // The old dialog is removed before this one is added under the same
                            // tag.
                            fm.beginTransaction().remove(it).commitAllowingStateLoss()
                        }
                        // State loss is allowed, so a dialog asked for while the host is stopped
                        // shows when it starts again instead of throwing.
                        fm.beginTransaction().add(this, tag).commitAllowingStateLoss()
                    }

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated without its callback: it makes no dialog or view, and closes.
        if (!::mDialogCallback.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun getTheme(): Int {
        val themeId = mDialogCallback.styleRes
        // A styleRes of -1 means no custom style, so the DialogFragment default theme is used.
        if (themeId != -1) {
            LogUtils.tag("BaseVbDialogFragment").d(javaClass.simpleName + " themeId=" + themeId)
            return themeId
        }
        return super.getTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::mDialogCallback.isInitialized) return null
        @Suppress("UNCHECKED_CAST") // a binding inflates without a parent
        mViewBinding = (mDialogCallback.bindingInflater as (LayoutInflater, ViewGroup?) -> VB)(inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.tag("BaseVbDialogFragment").d(javaClass.simpleName + " onViewCreated")
        // These dialogs are modal: they close only through their own callback code in bindDialog.
        dialog?.setCancelable(false) //设置不能用后退键跳出
        dialog?.setCanceledOnTouchOutside(false) //点击空白处不能跳出
        mDialogCallback.bindDialog(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
