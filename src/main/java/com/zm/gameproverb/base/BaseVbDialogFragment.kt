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
import com.zm.gameproverb.R
import kit.ui.base.util.ActivityChecker

/**
 * 使用ViewBinding的dialog fragment基类，供别的类继承
 */
abstract class BaseVbDialogFragment<VB : ViewBinding>(hostActivity: FragmentActivity?) : DialogFragment() {
    lateinit var mViewBinding: VB
    val viewBinding: VB get() = mViewBinding
    private var hostActivity = hostActivity
    /**
     * 要求子类实现，返回ViewBinding实体
     */
    abstract fun getBindingFactory(): (LayoutInflater, ViewGroup) -> VB

    /**
     * theme id
     */
    open val themeResId: Int
        get() = R.style.DialogCommon

    /**
     * 设置主题
     */
    override fun getTheme(): Int {
        return themeResId
    }

    /**
     * 展示自己，如果已显示则移除替换
     */
    fun showSelf() {
        // The tag is the runtime class name, so showing a second instance of the same subclass
        // replaces the first one instead of stacking.
        replaceAndShow(javaClass.simpleName)
    }

    private fun replaceAndShow(tag: String) {
        // All fragment-manager work runs on the UI thread, and nothing happens if the host
        // activity is null or no longer alive.
        MainLooper.instance.runOnUiThread {
            if (ActivityChecker.isAlive(hostActivity)) {
                hostActivity?.let {

                    it.supportFragmentManager.let { fm ->
                        val oldFragment = fm.findFragmentByTag(tag)
                        oldFragment?.let {
                            // The old dialog's removal is committed before the new one is added
                            // under the same tag, so the tag lookup finds only the newest dialog.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mViewBinding is only set here, so subclasses must not read it before onCreateView, for
        // example in onCreate.
        @Suppress("UNCHECKED_CAST") // a binding inflates without a parent
        mViewBinding = (getBindingFactory() as (LayoutInflater, ViewGroup?) -> VB).invoke(inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.tag("BaseVbDialogFragment").d(javaClass.simpleName + " onViewCreated")
        // Unlike the callback-driven variant, this dialog can be dismissed with the back key or by
        // touching outside it.
        dialog?.setCancelable(true) //设置可以后退键跳出
        dialog?.setCanceledOnTouchOutside(true) //点击空白处可以跳出
        initView() //初始化普通View
        initClicks() //初始化点击事件
    }

    /**
     * 初始化普通View
     */
    abstract fun initView()

    /**
     * 初始化点击事件
     */
    open fun initClicks() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
