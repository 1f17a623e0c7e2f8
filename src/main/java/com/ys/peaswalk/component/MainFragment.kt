/*
 * Hosts a bottom radio-button menu that switches between child fragments, each created from the
 * router by route path. The activity-scoped MainViewModel sends the route list through bottomMenu,
 * and each new route becomes a tab through addTab. Checking a button writes bottomIndex, whose
 * observer calls setFragmentPosition to hide and show the children. mFragments, menuIds and the
 * button ids share one index, and lastIndex tracks the visible child. The fragment also routes
 * launch and "PUSHGO" push extras, handles back presses with a pooled dialog or a press-twice
 * exit, and asks to ignore battery optimization.
 */
package com.ys.peaswalk.component

import ad.repository.AdConfigManager
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.MyApplication
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.bugly.beta.Beta
import com.ys.peaswalk.R
import com.ys.peaswalk.databinding.FragmentMainBinding
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.ImmersiveModeUtil
import com.zm.common.Kue
import com.zm.common.livedata.HotStartLiveData
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.common.util.ZMThreadUtils
import com.zm.gameproverb.utils.AudioPlayManager
import component.BackDialog
import configs.APP_MAIN
import configs.Constants
import configs.getSp
import configs.pushJumpRouterByUrl
import datareport.ReportUtils
import java.util.concurrent.atomic.AtomicBoolean
import kit.system.power.battery.BatteryOptimizationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ITaskFragment
import service.OnBottomNavigationSelected
import utils.NormalAdDialogUtils
import utils.RateUtil

/**
 * Registered under the "/app/index" route so the router can create this fragment by path.
 */
@Route(path = "/app/index")
class MainFragment : BaseFragment() {

    /**
     * Starts at 0, so the first back press that reaches the exit check always shows the toast.
     */
    private var lastBackPressed: Long = 0
    private lateinit var mViewBinding: FragmentMainBinding
    /**
     * Scoped to the host activity, so other components of that activity share this instance; it
     * must not be read before the fragment is attached.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            MainViewModel::class.java
        )
    }

    /**
     * Index of the child shown now; -1 until setFragmentPosition first succeeds.
     */
    private var lastIndex = -1

    /**
     * Attaches the child at position to flMain without showing or hiding anything. It only adds a
     * child not yet added. A position outside mFragments throws IndexOutOfBoundsException, which
     * is not caught here.
     */
    internal fun preLoadFragment(position: Int) {
        val transaction = childFragmentManager.beginTransaction()
        val fragment = mFragments[position]
        if (!fragment.isAdded) {
            LogUtils.e("TaskFragment", "preLoadFragment")
            //重新添加
            childFragmentManager.beginTransaction().remove(fragment).commit()
            transaction.add(mViewBinding.flMain.id, fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    internal fun setFragmentPosition(position: Int) {
        try {
            // Re-selecting the current tab does nothing: no audio stop, no refresh and no ad.
            if (lastIndex == position) {
                return
            }

            //声音清
            AudioPlayManager.getInstance().stop()

            //隐藏所有
            val transaction = childFragmentManager.beginTransaction()
            // This is read before lastIndex is updated, so a bad position throws into the catch
            // below and leaves lastIndex unchanged.
            val fragment = mFragments[position]
            var oldFragment: Fragment? = null

            //隐藏其他
            if (lastIndex >= 0) {
                oldFragment = mFragments[lastIndex]
            }
            // Every other child already added is hidden, so only the chosen one stays visible in
            // flMain.
            mFragments.filter {
                it != fragment
            }.filter {
                it.isAdded
            }.forEach {

                transaction.hide(it)

            }
            lastIndex = position
            if (oldFragment != null) {
                transaction.hide(oldFragment)
            }
            if (!fragment.isAdded) {
                //重新添加
                childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                transaction.add(mViewBinding.flMain.id, fragment)
            }
            transaction.show(fragment)
            transaction.commitAllowingStateLoss()

            // The two task routes must map to fragments that implement ITaskFragment; the cast
            // throws ClassCastException otherwise, and the catch below handles only
            // IndexOutOfBoundsException.
            val route = menuIds.get(position)
            if (route?.startsWith("/module_task/index") == true || route?.startsWith("/module_task/active") == true) {
                (fragment as ITaskFragment).refresh()
            }
            // Runs on every real tab change, after the new child is committed.
            changTabAd()
        } catch (e: IndexOutOfBoundsException) {
            Log.e(TAG, e.toString())
        }
    }


    /** Adds the tab of [path] to the bottom menu; its button's id is its index, the first one checked. */
    private fun addTab(path: String) {
        // A route the router can't resolve adds no tab, so indices stay contiguous.
        // menuIcons.getValue throws NoSuchElementException for a path missing from menuIcons.
        val page = router.getFragment(path) ?: return
        // The key is the list size before the add, so the key, the list index and the button id
        // are equal. For example, the third tab gets key 2, index 2 and id 2.
        menuIds[mFragments.size] = path
        mFragments.add(page)
        mViewBinding.bottomNavigation.addView(AppCompatRadioButton(requireActivity()).apply {
            id = mFragments.size - 1
            buttonDrawable = null
            compoundDrawableTintList = ContextCompat.getColorStateList(requireActivity(), R.color.king_navigation_color)
            setCompoundDrawablesWithIntrinsicBounds(0, menuIcons.getValue(path), 0, 0)
            text = menuNames[path]
            gravity = Gravity.CENTER
            // The zero width with weight 1f spreads the buttons evenly across the group.
            isChecked = id == 0
        }, RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    private var mFragments: MutableList<Fragment> = mutableListOf()

    /**
     * Keys 0..n-1 are inserted in order, and mutableMapOf keeps insertion order, so walking its
     * entries with a counter matches each key.
     */
    private var menuIds: MutableMap<Int, String> = mutableMapOf()

    /**
     * Finds the tab whose route equals path and checks its button. The checked-change listener
     * then drives bottomIndex and setFragmentPosition. Example: menuIds {0:"/module_game/index",
     * 1:"/module_task/index"} with path "/module_task/index" gives i=1, check(1), and returns
     * mFragments[1]. With no match it returns the first child and changes nothing. The loop has no
     * break, so with a duplicated path the last match wins.
     */
    internal fun switchFragment(path: String): Fragment? {
        if (mFragments.isEmpty()) {
            return null
        }

        var fragment = mFragments[0]
        var i = 0
        menuIds.forEach {
            if (it.value == path) {
                // Brings this fragment forward first when the router shows another one.
                if (KueRouter.currentFragment != this) {
                    KueRouter.forward(APP_MAIN)
                }
                mViewBinding.bottomNavigation.check(i)
                fragment = mFragments[i]
            }
            i++
        }
        return fragment
    }

    /**
     * Uses the same lookup as switchFragment but has no side effects. It stops at the first match
     * and falls back to the first child.
     */
    internal fun getBottomNavigationFragment(path: String): Fragment? {
        if (mFragments.isEmpty()) {
            return null
        }
        var fragment = mFragments[0]
        var i = 0
        for (entry in menuIds.entries) {
            if (entry.value == path) {
                fragment = mFragments[i]
                break
            }
            i++
        }
        return fragment
    }

    /**
     * Always consumes the event. The pooled back dialog comes first; otherwise a second press
     * within 5000 ms sends the user to the home screen, and a slower one only shows the toast and
     * restarts the window.
     */
    override fun onBackPressed(): Boolean {
        //检查是否屏蔽到首页
        if (isShowDialog()) {
            showDialog()
            return true
        }
        if (System.currentTimeMillis() - lastBackPressed < 5000) {
            super.onBackPressed()
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } else {
            val toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.BOTTOM, 0, 300)
            toast.show()
            lastBackPressed = System.currentTimeMillis()
        }
        return true
    }

    private fun isShowDialog(): Boolean {
        // Reads a per-user timestamp, defaulting to 0. While nothing is stored, the current time
        // is always greater, so the dialog path wins on every press.
        val lastShowDialogTimeKey = "onBackPress_" + Constants.UID
        val lastShowDialogTime = getSp(Kue.kue)
            .getLong(lastShowDialogTimeKey, 0)
        // 是否可以展示弹框
        return System.currentTimeMillis() > lastShowDialogTime
    }

    private fun showDialog() {
        val childManager = childFragmentManager
        if (childManager != null) {
            // The dialog is not cancelable and is queued in the "main" pool under the tag "back"
            // with priority 1, rather than shown directly.
            val dialog = BackDialog.newInstance()
            dialog.isCancelable = false
            DialogPoolManager.create("main")
                .put(DialogPool.PriorityDialog(dialog, "back", childManager, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted to the main thread, so the status bar setup runs after onCreate returns. The
        // activity check skips it if the fragment is detached by then.
        GlobalScope.launch(Dispatchers.Main) {
            if (activity != null) {
                ImmersiveModeUtil.quitFullScreen(requireActivity())
                ImmersiveModeUtil.setStatusBarTransparent(requireActivity())
                ImmersiveModeUtil.setStatusBarDarkMode(requireActivity(), true)
            }
        }
        // Launch push extras are handled as soon as the fragment is created.
        pushGO()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentMainBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the "main" pool that showDialog queues into.
        DialogPoolManager.destroy("main")
    }

    /**
     * Set to true when the sticky "key_myapplication_qid_change" event arrives.
     */
    private var QIDIsChanged = AtomicBoolean(false)

    /**
     * Runs after the battery optimization request returns with BATTERY_REQUEST_CODE.
     */
    private fun onPermissionRequested() {
        LogUtils.tag(TAG).i("权限请求 流程结束 设置widget 设置墙纸")
        setWallPaper()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Its result comes back through the OnActivityResultLiveData observer, which filters on the
     * same request code.
     */
    private fun batteryOptimizationsHandler() {
        activity?.let {
            BatteryOptimizationHelper.requestIgnoreBatteryOptimization(
                it,
                BATTERY_REQUEST_CODE,
                "设备权限使用说明",
                "为了提升答题关卡的及时更新和准确性，提升用户体验，需要您授权"
            )
        }
    }

    private fun changTabAd() {
        // The ad config "rate" for "in_tab_chaping" must be integer text. A missing or empty value
        // becomes -1, so no ad shows.
        val extData = AdConfigManager.getExtendString("in_tab_chaping", "rate")
        val rate = if (extData != null && extData.isNotEmpty()) {
            extData.toInt()
        } else {
            -1
        }
        // RateUtil.calculation receives the rate and decides whether this tab change shows the
        // interstitial.
        if (rate > 0 && RateUtil.calculation(rate)) {
            NormalAdDialogUtils.show(this@MainFragment, mViewBinding.flMain, "in_tab_chaping")
        }
    }

    @SuppressLint("WrongConstant")
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        BatteryOptimizationHelper.setCheckDelay(500)
        Beta.checkUpgrade(false, false)

        // The observer is sticky, so an event posted before this point is still delivered.
        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java)
            .observeSticky(this, Observer {
                LogUtils.tag("qidChange").i("MainFragment qid changed  OperateManager.loadConfig()")
                QIDIsChanged.set(true)
            })

        batteryOptimizationsHandler()

        LogUtils.tag("MainFragment").i("${"dialog sort : "}用户协议已展示过，请求广告权限，定位权限，设置壁纸")

        // The online report is sent only from the main process.
        if (MyApplication.isMainProcess()) {
            // 子线程中被调用
            ZMThreadUtils.runDelayInSubThread(3000) {
            }
            //只在主进程里
            ReportUtils.reportOnline()
        }
        if (activity != null) {
            // Paints the window background of BaseActivity.activity, not of requireActivity().
            val rootView = BaseActivity.activity.window.decorView
            rootView.background = ColorDrawable(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.light_white
                )
            )
            ImmersiveModeUtil.quitFullScreen(requireActivity())
            ImmersiveModeUtil.setStatusBarTransparent(requireActivity())
            ImmersiveModeUtil.setStatusBarDarkMode(requireActivity(), true)
        }
        viewModel.bottomIndex.observe(this, Observer {
            setFragmentPosition(it)
        })
        // tabRoutes is set before initBottomMenu, so the view model sees the known routes when it
        // builds the menu.
        viewModel.tabRoutes = menuIcons.keys
        // Drops routes that already have tabs, so a repeated emission adds only new ones. For
        // example, with 2 children and 4 routes, only the last 2 become tabs.
        viewModel.bottomMenu.observe(this, Observer { it.drop(mFragments.size).forEach(::addTab) })
        // The listener is set before initBottomMenu, so a button checked while tabs are added is
        // also forwarded to bottomIndex.
        mViewBinding.bottomNavigation.setOnCheckedChangeListener { _, id -> viewModel.bottomIndex.value = id }
        viewModel.initBottomMenu()
        viewModel.isShowBottomTab.observe(this, Observer {
        })

        OnActivityResultLiveData.observe(this, Observer {
            LogUtils.debug(
                "BatteryTag",
                "onActivityResult requestCode=${it.requestCode},resultCode=${it.resultCode}"
            )
            // Opens the battery settings and then continues the permission flow for this request
            // code only.
            if (it.requestCode == BATTERY_REQUEST_CODE) {
                activity?.let { act ->
                    BatteryOptimizationHelper.openBatteryOptimizationSettings(act)
                }
                onPermissionRequested()
            }
        }
        )
        // The battery optimization request is repeated on each hot start.
        HotStartLiveData.observe(this, Observer {
            batteryOptimizationsHandler()
        })


    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding or showing this fragment is passed to the visible child, if it is in range.
        if (mFragments.size > lastIndex && lastIndex != -1) {
            mFragments[lastIndex].onHiddenChanged(hidden)
        }

    }


    override fun onResume() {
        super.onResume()
        // Each resume checks again for a push extra still left in the activity intent.
        delayRouterPush()
    }


    private fun setWallPaper() {
    }


    private fun delayRouterPush() {
        // Waits 1000 ms, then routes on the main thread. Removing the extra and resetting
        // Constants.intentKey and intentValue keeps a push from being handled twice, whichever of
        // this method, pushGO or the PUSHGO observer gets it first.
        GlobalScope.launch {
            // 延迟处理启动 intent 中待跳转的 push
            delay(1000)
            withContext(Dispatchers.Main) {
                val push = activity?.intent?.getStringExtra("push")
                if (!push.isNullOrEmpty()) {
                    val service = KueRouter.service("/main/service")
                    if (service is OnBottomNavigationSelected) {
                        pushJumpRouterByUrl(service, push)
                    }
                    activity?.intent?.removeExtra("push")
                    Constants.intentKey = "none"
                    Constants.intentValue = ""
                }
            }
        }
    }

    //intent 中的 push 是否有值
    fun pushGO() {

        // 启动流程跳转
        GlobalScope.launch(Dispatchers.Main) {
            // On the main thread this brings the main page forward if needed and routes the push
            // through the "/main/service" service. The service is used only when it implements
            // OnBottomNavigationSelected.
            val push = activity?.intent?.getStringExtra("push")
            LogUtils.tag("KueRouter").d("main PUSHGO = $push")
            if (!push.isNullOrEmpty()) {
                if (KueRouter.currentFragment != this@MainFragment) {
                    router.forward(APP_MAIN)
                }
                val service = KueRouter.service("/main/service")
                if (service is OnBottomNavigationSelected) {
                    pushJumpRouterByUrl(service, push)
                }
                activity?.intent?.removeExtra("push")
                Constants.intentKey = "none"
                Constants.intentValue = ""
            }

            //等待登录成功
            delay(1000)
            LiveEventBus.get("login", Boolean::class.java).observeSticky(this@MainFragment) {
            }

        }


        //PUSHGO 事件是否有新值
        LiveEventBus.get("PUSHGO", Intent::class.java).observeSticky(this) {


            // This sticky observer handles push intents posted as "PUSHGO" events, including ones
            // posted before it was registered, and clears the launch extra the same way.
            val push = it.getStringExtra("push")
            LogUtils.tag("startTrack").d("MainFragment observeSticky SP.PUSHGO = $push")
            if (!push.isNullOrEmpty()) {
                val service = KueRouter.service("/main/service")
                if (service is OnBottomNavigationSelected) {
                    pushJumpRouterByUrl(service, push)
                }
                activity?.intent?.removeExtra("push")
                Constants.intentKey = "none"
                Constants.intentValue = ""
            }
        }
    }

    /**
     * Every tab route needs an entry here, because addTab reads it with getValue. Its keys also
     * become viewModel.tabRoutes.
     */
    private val menuIcons = mapOf(
        "/module_game/index" to R.drawable.skin_code_10000_src,
        "/module_task/index" to R.drawable.skin_code_10000_src,
        "/module_task/page" to R.drawable.skin_code_10000_src,
        "/module_task/active" to R.drawable.skin_code_10000_src,
        "/module_mine/index" to R.drawable.skin_code_10005_src
    )

    /** The word under each tab's icon: the game, the task list, the H5 page, the activity page. */
    private val menuNames = mapOf(
        "/module_game/index" to "闯关",
        "/module_task/index" to "任务",
        "/module_task/page" to "网页",
        "/module_task/active" to "活动"
    )

    val TAG = "MainFragment"
    var name = ""

    /**
     * The same code is used to make the battery request and to match its result.
     */
    private val BATTERY_REQUEST_CODE = 5



}
