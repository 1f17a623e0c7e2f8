/*
 * Shows the user's avatar and name plus a menu for customer service, about and cache clearing. On
 * first visibility it refreshes the view model, subscribes to two live data sources that redraw
 * the avatar, and wires the menu clicks. User data comes from loadUserInfo on the IO dispatcher
 * and is applied on the main thread. The binding set in onCreateView must exist before any of this
 * runs.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import app.cache.util.clean.tool.CacheCleaner

import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.extensions.getDp2px
import com.zm.common.extensions.loadCircle
import com.zm.king.databinding.FragmentHwMineBinding

import configs.Constants
import configs.load

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import livedata.UserLiveData
import livedata.WxBindStateLiveData

/**
 * 个人信息页面
 */
@Route(path = "/module_king/mine")
class HwMineFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws, since it is lateinit.
     */
    private lateinit var viewBinding: FragmentHwMineBinding

    private val viewModel by lazy {
        UserInfoViewModel()
    }

    /**
     * 更新用户的头像和名字
     */
    private fun initUser() {
        // Any change of the user data reloads the whole header through updateUserUI, tied to this
        // fragment's lifecycle.
        UserLiveData.observe(this, {
            updateUserUI()
        })
        // The avatar is replaced only while the fragment is resumed and errorCode is 0; other
        // codes, and states arriving before resume, are ignored.
        WxBindStateLiveData.observe(this, { state ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                when (state.errorCode) {
                    0 -> {
                        viewBinding.ivUserHead.load(
                            state.head_img,
                            null,
                            null,
                            45F.getDp2px()
                        )
                    }
                }
            }
        })
        // Draws once right away instead of waiting for an observer callback.
        updateUserUI()
    }

    private fun initView() {
        // Opens the task route with the service URL from BuildConfig passed as its url parameter.
        viewBinding.llCustomerService.setOnClickListener {
            router.push(
                "/module_task/index",
                mapOf(
                    "url" to BuildConfig.KING_SERVICE
                )
            )
        }
        viewBinding.llAbout.setOnClickListener {
            router.push("/module_mine/index/about")
        }
        viewBinding.llClearCache.setOnClickListener {
            // Clearing runs only after the user confirms; the negative button just closes the
            // dialog.
            AlertDialog.Builder(BaseActivity.activity)
                .setPositiveButton("确认") { _, _ ->
                    viewBinding.progressbarLoading.setVisibility(View.VISIBLE)
                    // The clear runs off the main thread on the default dispatcher; the inner
                    // launch returns to Main because views and toasts must be touched there.
                    GlobalScope.launch {
                        CacheCleaner.clearAllCache(BaseActivity.activity)
                        GlobalScope.launch(Dispatchers.Main) {
                            viewBinding.progressbarLoading.setVisibility(View.GONE)
                            toast("缓存清理完成")
                        }
                    }
                }
                .setNegativeButton("取消", null)
                .setTitle("确定要删除所有缓存？")
                .show()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the framework adds the returned root itself.
        viewBinding = FragmentHwMineBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return viewBinding.root
    }

    /**
     * 更新用户头像和名称
     */
    private fun updateUserUI() {
        // Loads on IO and updates views on Main; lifecycleScope cancels the work when the fragment
        // is destroyed. A null result leaves the views unchanged.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                loadUserInfo()
            }?.let { info ->
                when {
                    // A non-empty head_img URL wins; otherwise Constants.SEX picks a default
                    // picture, 1 giving the man image and any other value the woman image. For
                    // example, head_img "" with SEX 2 gives img_head_woman.
                    info.head_img.isNullOrEmpty().not() -> {
                        viewBinding.ivUserHead.loadCircle(
                            imgUrl = info.head_img
                        )
                    }
                    Constants.SEX == 1 -> {
                        viewBinding.ivUserHead.loadCircle(
                            imgUrl = R.drawable.img_head_man
                        )
                    }
                    else -> {
                        viewBinding.ivUserHead.loadCircle(
                            imgUrl = R.drawable.img_head_woman
                        )
                    }
                }
                if(info.member == 1){
                }
                viewBinding.tvUserName.text = info.user_name
            }
        }

    }

    /**
     * initUser and initView both touch viewBinding, so this must run after onCreateView.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        viewModel.refresh()
        initUser()
        initView()
    }

}
