/*
 * Hosts the bottom tab bar. On first visibility it sets an SDK interval, schedules a delayed
 * report and styles the status bar. It then builds one radio button per tab name and fetches each
 * tab's fragment through the router. Switching runs from the radio group's listener into
 * onTabClicked, which hides the other added fragments and adds or shows the chosen one in a child
 * transaction. selectedIndex and tabFragments are shared by setup and switching, so buttons and
 * fragments must exist before the first check(0). Back presses go through canClick() to choose
 * between a toast and opening the home screen.
 */
package com.zm.king

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.ImmersiveModeUtil
import com.zm.king.databinding.FragmentHwMainBinding
import sdk.core.data.config.SdkConfig
import stats.EventReporter
import utils.RingUtils
import android.widget.RadioGroup
import android.widget.Toast

@Route(path = "/module_king/main")
class HwMainFragment: BaseFragment() {
    private lateinit var mViewBinding: FragmentHwMainBinding
    /**
     * -1 means no tab is shown yet, so the first onTabClicked has nothing to hide and is not
     * skipped as a repeat.
     */
    private var selectedIndex = -1 //选择Tab

    /**
     * Entries line up with R.array.tab_name by index. A query after "?" is passed to
     * router.getMapByUri as parameters and is cut from the path before the fragment lookup.
     */
    private val tabRoutes = arrayOf(
        "/module_flavors/home",
        "/module_task/page?url=https://h5.app.example/quiz/test",
        "/module_task/page?url=https://h5.app.example/quiz/find",
        "/module_king/mine"
    )

    /**
     * Holds only the fragments the router returned, in button order, so an index here matches a
     * kept button's id.
     */
    private val tabFragments = ArrayList<Fragment>()



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentHwMainBinding.inflate(layoutInflater, container, false)
        return mViewBinding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        SdkConfig.setInterval(500)

        // Handler() uses the calling thread's looper; the report runs about 3000 ms after this
        // point.
        val mainHandler = Handler()
        val delayTask = Runnable {
            EventReporter.report("o", listOf("2"))
        }
        mainHandler.postDelayed(delayTask,3000)

        //设置状态栏
        if (activity != null) {
            // The background goes on the window of BaseActivity.activity, while the color and
            // immersive calls use this fragment's own activity.
            val decorView = BaseActivity.activity.window.decorView
            //设置 背景颜色 白色
            val color: Int = ContextCompat.getColor(requireActivity(), R.color.light_white)
            decorView.background = ColorDrawable(color)

            ImmersiveModeUtil.quitFullScreen(requireActivity())
            ImmersiveModeUtil.setStatusBarTransparent(requireActivity())
            ImmersiveModeUtil.setStatusBarDarkMode(requireActivity(),true)
        }

        // Icons are read by the same index as the tab names and recycled once the loop ends.
        val icons = resources.obtainTypedArray(R.array.tab_icon)
        tabFragments.clear()
        // 返回一个包含在数组中的数据项的 String 数组
        resources.getStringArray(R.array.tab_name).forEachIndexed {index,title->
            //设置底部按钮
            val rb = AppCompatRadioButton(requireActivity())

            with(rb) {
                text = title                                                                                  //按钮中文本的显示标题
                // The button id is its index here and its fragment's index below, so the
                // checkedId from the listener can index tabFragments directly.
                id = index                                                                                    //按钮id
                gravity = Gravity.CENTER                                                                      //按钮布局方式
                textSize = 10f                                                                                //按钮文本的大小
                setTextColor(ContextCompat.getColorStateList(requireActivity(), R.color.king_navigation_color)) //按钮文本的着色
                buttonDrawable = null                                                                         //清除按钮的绘制
            }
            rb.paint.isFakeBoldText=true
            rb.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(requireActivity(), icons.getResourceId(index, 0)), null, null)

            rb.layoutParams = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            mViewBinding.rgHwMain.addView(rb)

            // For the second route, the parameters come from the query and the path is
            // "/module_task/page". Split keeps everything before the first "?", and a route
            // without one is used whole.
            val tabRouterParam = router.getMapByUri(tabRoutes[index])
            val tabRouterPath = tabRoutes[index].split("?")[0]
            val tab = router.getFragment(tabRouterPath, tabRouterParam)

            // A route with no fragment loses its button too; a kept button's id is its fragment's
            // index in tabFragments.
            if (tab != null) {
                // If the first route returns no fragment, the second button gets id 0 here.
                rb.id = tabFragments.size
                tabFragments.add(tab)
            } else {
                mViewBinding.rgHwMain.removeView(rb)
            }
        }
        icons.recycle()

        mViewBinding.rgHwMain.setOnCheckedChangeListener { _, checkedId ->
            onTabClicked(checkedId)
        }
        // Checking id 0 fires the listener above, so the first kept tab is shown through
        // onTabClicked.
        mViewBinding.rgHwMain.check(0)
    }

    /**
     * A faked press is consumed once and its flag reset. Otherwise, when canClick() returns true,
     * a toast asks for another press. When it returns false, the base handler runs and then the
     * home screen is launched. true is returned in every case.
     */
    override fun onBackPressed(): Boolean {
        if (isPressBackFaked) {
            isPressBackFaked = false
            return true
        }

        val isFirstPress = canClick()
        if (!isFirstPress) {
            super.onBackPressed()
            //模拟桌面事件，跳转到手机桌面
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } else {
            val toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.BOTTOM, 0, 300)
            toast.show()
        }
        return true
    }

    private fun onTabClicked(index: Int) {
        try {
            // Re-selecting the shown tab returns before the click sound and any transaction.
            if (selectedIndex == index) {
                return
            }
            RingUtils.startBtnRing()

            val ft = childFragmentManager.beginTransaction()
            val showingFragment = tabFragments[index]
            val hidingFragment: Fragment? = if (selectedIndex >= 0) tabFragments[selectedIndex] else null

            // Hides every added fragment except the target, including ones not tracked by
            // selectedIndex.
            tabFragments.filter { it != showingFragment && it.isAdded }.forEach {
                ft.hide(it)
            }
            selectedIndex = index

            if (hidingFragment != null) {
                ft.hide(hidingFragment)
            }
            if (!showingFragment.isAdded) {
                //先移除 FragmentManager 中可能残留的同一 Fragment，再重新添加
                childFragmentManager.beginTransaction().remove(showingFragment).commitAllowingStateLoss()
                ft.add(mViewBinding.flHwMain.id, showingFragment)
            }
            ft.show(showingFragment)
            // commitAllowingStateLoss lets the switch proceed even after state is saved, at the
            // cost of that change being lost on restore.
            ft.commitAllowingStateLoss()
        } catch (e:Exception){

        }
    }

}
