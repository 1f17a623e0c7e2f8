/*
 * Runs the home screen: it shows the coin balance and up to four coin bubbles, and turns taps into
 * `addCoin` requests on the view model. `loadData` starts the fetches. The observers in
 * `observeLiveData` then redraw the bubbles, answer each add-coin result with a dialog and act on
 * tasks. Every dialog goes through the "main" `DialogPoolManager` pool rather than being shown
 * directly. One `exchangeDialog` instance serves both the doubling offer and the plain result. The
 * `resumed` flag, set in `onResume` and cleared in `onPause`, decides whether `onVisible` reloads
 * `KingDialogManager`.
 */
package com.zm.gameproverb.ui

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdConfigManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import anim.CoinTextAnimator
import app.MyApplication
import com.alibaba.android.arouter.facade.annotation.Route
import com.gl.module.walk.kingdialog.KingDialogManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.ToastUtils
import com.zm.gameproverb.base.BaseVmVbFragment
import com.zm.gameproverb.data.RandomCoin
import com.zm.gameproverb.data.TaskEntity
import com.zm.gameproverb.databinding.FragmentGameproverbBinding
import com.zm.gameproverb.utils.AudioPlayManager
import com.zm.gameproverb.utils.DialogUtils
import com.zm.gameproverb.viewmodel.HomeViewModel
import com.zm.gameproverb.worker.SysNotifyWorkerManager
import component.ExchangeDialog
import component.NewcomerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.CoinInfoLiveData
import session.SessionHelper
import stats.EventReporter
import utils.RingUtils
import lib.ui.base.popup.CustomPopWindow as SoundSettingsPopup

@Route(path = "/module_game/index")
class HomeFragment : BaseVmVbFragment<HomeViewModel, FragmentGameproverbBinding>() {
    private val newcomerDialog = NewcomerDialog.newInstance()
    /**
     * Shared by `showDoubleDialog` and `showExchangeDialog`; each call dismisses it if added and
     * rewrites its settings, so the latest call decides what it shows.
     */
    private var exchangeDialog = ExchangeDialog.newInstance()
    /**
     * Created on the first settings tap and reused after that.
     */
    private var soundSettingsPopup: SoundSettingsPopup? = null

    override fun bindingInflater(): (LayoutInflater, ViewGroup) -> FragmentGameproverbBinding =
        { inflater, parent -> FragmentGameproverbBinding.inflate(inflater, parent, false) }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Also runs each time the session LiveData emits, so the coins and tasks are fetched again
     * after a session change.
     */
    override fun loadData() {
        context?.let { SysNotifyWorkerManager(it).schedule() }
        viewModel.fetchRandomCoins()
        viewModel.fetchTasks()
        CoinInfoLiveData.instance.refresh()
    }

    override fun initClicks() {
        binding.apply {
            ivSettings.setOnClickListener {
                AudioPlayManager.instance.play()
                if (soundSettingsPopup == null) {
                    soundSettingsPopup = DialogUtils.createSoundSettingsPopup(context)
                }
                soundSettingsPopup?.showAtAnchor(ivSettings, 0, 10)
            }
            tvCoin1.setOnClickListener(coinClickListener)
            tvCoin2.setOnClickListener(coinClickListener)
            // The third bubble pays out through a rewarded ad instead of a direct `addCoin` call.
            tvCoin3.setOnClickListener(adClickListener)
            tvCoin4.setOnClickListener(coinClickListener)
            ivEnterGame.setOnClickListener(MainNavClickListener)
        }
    }

    override fun initView() {
        EventReporter.report("dtsy", listOf("sy_s"))
        initCoinViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        KingDialogManager.instance.load(this)
        // Starts the same "main" pool name that the dialog methods below put their dialogs into.
        DialogPoolManager.create("main").start()
    }

    override fun observeLiveData() {
        SessionHelper.instance.observe(this, Observer<Boolean> {
            KingDialogManager.instance.load(this)
            loadData()
        })
        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).observeSticky(this) {
            KingDialogManager.instance.load(this)
        }
        CoinInfoLiveData.instance.observe(this) { info ->
            binding.tvCoinNumb.text = info.coin.toString()
        }
        // Bubble i is filled from `list[i]` for as many of the four as the list holds. For
        // example, a list of three fills `tvCoin1` to `tvCoin3` and leaves `tvCoin4` as it was.
        viewModel.randomCoinList.observe(this) { list ->
            updateCoinView(list[0], binding.tvCoin1, "ls_s")
            if (list.size >= 2) updateCoinView(list[1], binding.tvCoin2, "rs_s")
            if (list.size >= 3) updateCoinView(list[2], binding.tvCoin3, "lx_s")
            if (list.size >= 4) updateCoinView(list[3], binding.tvCoin4, "rx_s")
        }
        // A result with `isDouble` 1, or any result from position 2 (the ad bubble), goes straight
        // to the final dialog. Any other result rings and offers doubling. For example, position 0
        // with `isDouble` 0 shows the offer and reports "ls_p_s".
        viewModel.addCoinResult.observe(this) { addCoin ->
            if (addCoin.isDouble == 1 || addCoin.position == 2) {
                showExchangeDialog(addCoin.coin)
                when (addCoin.position) {
                    0 -> report("ls_d_s")
                    1 -> report("rs_d_s")
                    2 -> report("lx_p_s")
                    3 -> report("rx_d_s")
                }
            } else {
                RingUtils.startRing()
                showDoubleDialog(addCoin.position, addCoin.coin)
                when (addCoin.position) {
                    0 -> report("ls_p_s")
                    1 -> report("rs_p_s")
                    3 -> report("rx_p_s")
                }
            }
        }
        viewModel.taskList.observe(this) { tasks ->
            handleTasks(tasks)
        }
    }

    /**
     * Dismisses the inner dialog before the outer one. Any exception is swallowed so that hiding
     * never fails on dialog state.
     */
    override fun onHidden() {
        super.onHidden()
        try {
            if (newcomerDialog.innerDialog().isAdded) {
                newcomerDialog.innerDialog().dismissAllowingStateLoss()
            }
            if (newcomerDialog.isAdded) {
                newcomerDialog.dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * True only between `onResume` and `onPause`.
     */
    private var resumed = false
    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onVisible() {
        super.onVisible()
        // Skips the reload on a cold start and while the fragment is not resumed.
        if (!MyApplication.isColdStart() && resumed) {
            KingDialogManager.instance.load(this)
        }
    }

    /**
     * A random bubble shows "?" instead of its amount. A collected bubble (`is_get` 1) is hidden
     * and reports no show event.
     */
    private fun updateCoinView(randomCoin: RandomCoin, textView: AppCompatTextView, subEn: String) {
        if (randomCoin.is_random == 1) {
            textView.text = "?"
        } else {
            textView.text = randomCoin.coin.toString()
        }
        textView.visibility = if (randomCoin.is_get == 1) View.GONE else View.VISIBLE
        if (randomCoin.is_get != 1) {
            report(subEn)
        }
    }

    /**
     * Sets up the shared dialog as a doubling offer. Its reward dismisses the dialog and calls
     * `addCoin` again with 1 as the third argument.
     */
    private fun showDoubleDialog(position: Int, coin: Int) {
        activity?.supportFragmentManager?.let {
            if (exchangeDialog.isAdded) exchangeDialog.dismissAllowingStateLoss()
            exchangeDialog.setCoin(coin)
            exchangeDialog.setCancelable(false)
            exchangeDialog.setButtonText("看视频金币翻倍")
            exchangeDialog.setOnButtonClick {
                // Sets the button state to 0 on tap, then reports the click for positions 0, 1 and
                // 3.
                exchangeDialog.setButtonState(0)
                when (position) {
                    0 -> report("ls_p_c")
                    1 -> report("rs_p_c")
                    3 -> report("rx_p_c")
                }
            }
            exchangeDialog.setOnRewarded {
                if (exchangeDialog.isAdded) { exchangeDialog.dismissAllowingStateLoss() }
                viewModel.addCoin(position, coin, 1)
            }
            // Queues the dialog with this fragment's manager and priority 1, where
            // `showExchangeDialog` uses 3.
            fragmentManager?.let {
                DialogPoolManager.create("main").put(
                    DialogPool.PriorityDialog(exchangeDialog, "exchange", it, 1))
            }
        }
    }

    /**
     * Sets no button or reward handler, so handlers set by an earlier `showDoubleDialog` stay on
     * the shared instance.
     */
    private fun showExchangeDialog(coin: Int, status: Int = 0) {
        activity?.supportFragmentManager?.let {
            if (exchangeDialog.isAdded) { exchangeDialog.dismissAllowingStateLoss() }
            exchangeDialog.setStatus(status)
            exchangeDialog.setCoin(coin)
            exchangeDialog.setCancelable(false)
            fragmentManager?.let {
                DialogPoolManager.create("main").put(
                    DialogPool.PriorityDialog(exchangeDialog, "exchange", it, 3))
            }

        }
    }

    /**
     * A null list and null entries are skipped. Only task 16 with `receive_coin_status` 0 is
     * passed to `claimTaskCoin`, and that call is launched on the main dispatcher.
     */
    private fun handleTasks(list: List<TaskEntity?>?) {
        list?.filterNotNull()?.forEach {
            if (it.task_id == 16 && it.receive_coin_status == 0) {
                GlobalScope.launch(Dispatchers.Main) {
                    claimTaskCoin(it, this@HomeFragment)
                }
            }
        }
    }

    /**
     * Binds all four bubble views to the shared coin text animator.
     */
    private fun initCoinViews() {
        CoinTextAnimator.instance.apply {
            bind(binding.tvCoin1)
            bind(binding.tvCoin2)
            bind(binding.tvCoin3)
            bind(binding.tvCoin4)
        }
    }

    /**
     * Used by bubbles 0, 1 and 3. The tapped bubble turns INVISIBLE, which keeps its layout space,
     * once `addCoin` has been requested.
     */
    private val coinClickListener = View.OnClickListener { v ->
        val position = v.tag.toString().toInt()
        // A tap before the list has loaded, or on a position the list doesn't hold, does nothing;
        // each coin view carries its index in its tag.
        val coin = viewModel.randomCoinList.value?.getOrNull(position) ?: return@OnClickListener
        viewModel.addCoin(position, coin.coin)
        v.visibility = View.INVISIBLE
        when (position) {
            0 -> report("ls_c")
            1 -> report("rs_c")
            3 -> report("rx_c")
        }
    }

    /**
     * Does nothing when `AdConfigManager.hasBlackConfig()` returns true. Otherwise it shows a
     * toast, hides the bubble and requests the "in_qipao_video2" ad into `clHomeAd`.
     */
    private val adClickListener = View.OnClickListener { v ->
        if (AdConfigManager.hasBlackConfig()) {
            return@OnClickListener
        }
        ToastUtils.toast("正在加载视频")
        v.visibility = View.INVISIBLE
        AdViewFactory.requestAd("in_qipao_video2")?.observe(this) { adInfo ->
            if (null != adInfo && adInfo.success) {
                AdPoolFactory.loadAd(adInfo, binding.clHomeAd)?.let { ad ->
                    ad.onReward {
                        // On reward, adds the amount at the bubble's position, or 0 when the list
                        // is null or too short. For example, tag 2 with a two-item list gives
                        // `addCoin(2, 0)`.
                        val position = v.tag.toString().toInt()
                        val list = viewModel.randomCoinList.value
                        viewModel.addCoin(
                            position, if (position < (list?.size ?: 0)) list?.get(position)?.coin ?: 0 else 0
                        )
                    }
                }
            }
        }
    }

    /**
     * Reports "dt_c" under "dtsy", then opens the main game screen by route.
     */
    private object MainNavClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            EventReporter.report("dtsy", listOf("dt_c"))
            KueRouter.goActivity("/module_game/main")
        }
    }

    /**
     * A null argument reports nothing. Otherwise the sub-event itself is sent with an empty list,
     * unlike the "dtsy" calls elsewhere.
     */
    private fun report(sub_en: String? = null) {
        sub_en?.let { EventReporter.report(sub_en, emptyList()) }
    }
}
