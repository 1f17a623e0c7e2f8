/*
 * Base activity that sets up a view binding and a ViewModel for its subclasses, then calls their
 * setup hooks in a fixed order. onCreate injects routed extras, sets the binding's root as the
 * content view, creates the ViewModel, and then runs initView, createObserver, getData and
 * initClicks. onPause and onResume report the page's end and start under the class's simple name,
 * and pass the same events to the shared audio player.
 */
package com.zm.gameproverb.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.analytics.MobclickAgent
import com.zm.common.extensions.getVmClazz
import com.zm.gameproverb.utils.AudioPlayManager
import kit.bar.status.StatusBarStyler

abstract class BaseVmDbActivity<VM : ViewModel, VB : ViewBinding> : AppCompatActivity() {
    lateinit var mViewBinding: VB


    lateinit var mViewModel: VM

    abstract fun getViewBinding(): VB


    /**
     * 初始化ViewModel
     * @return ViewModel
     */
    private fun initViewModel(): VM =
        ViewModelProvider(this).get(getVmClazz(this))

    /**
     * 初始化状态栏
     */
    private fun initStatusBar() {
        StatusBarStyler.with(this)
            .darkFont(true)
            .apply()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 不是任务栈根部且由桌面图标启动时，直接结束当前页面
        if (!isTaskRoot) {
            intent.action?.let {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && it == Intent.ACTION_MAIN
                ) {
                    finish()
                    // Returning here skips the rest of setup, so both lateinit fields stay unset
                    // while this instance finishes.
                    return
                }
            }
        }

        ARouter.getInstance().inject(this)
        mViewBinding = getViewBinding()
        setContentView(mViewBinding.root)
        mViewModel = initViewModel()
        // The hooks run only after both lateinit fields are set, so any hook may read them.
        initView()
        createObserver()
        getData()
        initClicks()

        initStatusBar()

        AudioPlayManager.getInstance().stopPlayWithMainActivity()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later reads of intent get this newest intent, not the one that started the activity.
        setIntent(intent);
    }

    open fun createObserver() {

    }

    /**
     * 初始化普通View
     */
    abstract fun initView()

    /**
     * 加载数据
     */
    open fun getData() {

    }

    /**
     * 初始化点击事件
     */
    open fun initClicks() {

    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        AudioPlayManager.getInstance().onPause()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        AudioPlayManager.getInstance().onResume()
    }
}
