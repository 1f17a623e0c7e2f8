/*
 * Shows a full-screen, immersive image dialog fragment whose image URL arrives through the
 * arguments set by newInstance. Three lambda properties report to the host: dialog shown, close
 * button tapped, and root view tapped. Both taps run their callback before dismissing. The same
 * match-parent window size and immersive UI flags are applied in onCreate, onCreateView and
 * onStart. The lifecycle callbacks log under logTag. show falls back to a state-loss-tolerant
 * commit when the normal show throws, then calls RingUtils.startOperate.
 */
package com.zm.gameproverb.kingdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.zm.gameproverb.R
import com.zm.common.util.LogUtils as TaggedLogger
import utils.RingUtils

class KingDialog : DialogFragment(), DialogInterface.OnShowListener {
    private val logTag = "KingDialog"

    /**
     * The three callbacks default to empty lambdas, so a host that sets none of them still works.
     */
    var onClickRootView: () -> Unit = {}
    var onClickClose: () -> Unit = {}
    var onDialogShow:() -> Unit = {}
    companion object {
        private const val ARG_URL = "arg_url"

        /**
         * Putting the URL in the arguments bundle keeps it when the framework recreates the
         * fragment from saved state.
         */
        fun newInstance(url: String): KingDialog {
            val dialog = KingDialog()
            val bundle = Bundle()
            bundle.putString(ARG_URL, url)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getTheme(): Int {
        return com.zm.gameproverb.R.style.NoBackGroundDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        TaggedLogger.tag(logTag).d("onActivityCreated")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        TaggedLogger.tag(logTag).d("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaggedLogger.tag(logTag).d("onCreate")
        // STYLE_NORMAL with the same no-background theme that getTheme returns.
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        //沉浸式  隐藏导航栏和状态栏
        dialog?.window?.decorView?.let {
            // The OR adds fullscreen, hidden-navigation, stable-layout and immersive flags while
            // keeping any flags already set.
            it.systemUiVisibility =
                it.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Registering this fragment as the show listener is what routes the dialog's show event to
        // onShow and so to onDialogShow.
        dialog.setOnShowListener(this)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TaggedLogger.tag(logTag).d("onCreateView")
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        //沉浸式  隐藏导航栏和状态栏
        dialog?.window?.decorView?.let {
            it.systemUiVisibility =
                it.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
        }
        return inflater.inflate(R.layout.dialog_king, container, false)
    }

    override fun onDestroy() {

        super.onDestroy()
        TaggedLogger.tag(logTag).d("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        TaggedLogger.tag(logTag).d("onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        TaggedLogger.tag(logTag).d("onDetach")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    override fun onPause() {

        super.onPause()
        TaggedLogger.tag(logTag).d("onPause")
    }

    override fun onResume() {
        super.onResume()
        TaggedLogger.tag(logTag).d("onResume")
    }

    /**
     * Runs once the dialog window has actually been shown, not when show() is called.
     */
    override fun onShow(dialog: DialogInterface?) {
        onDialogShow.invoke()
    }

    override fun onStart() {
        super.onStart()
        TaggedLogger.tag(logTag).d("onStart")
        //沉浸式  隐藏导航栏和状态栏
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // This runs after super.onStart, when the dialog window exists, so the size and flags set
        // here take effect.
        dialog?.window?.decorView?.let {
            it.systemUiVisibility =
                it.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
        }

    }

    override fun onStop() {
        super.onStop()
        TaggedLogger.tag(logTag).d("onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TaggedLogger.tag(logTag).d("onViewCreated")
        // The close callback runs before the dismiss, while the fragment is still attached.
        requireView().findViewById<ImageView>(R.id.operate_close).setOnClickListener {
            onClickClose.invoke()
            dismissAllowingStateLoss()
        }
        val srcUrl = arguments?.let {
            // Bundle's get returns an untyped value, and it is null when the key is absent; in
            // that case no image is loaded.
            it[ARG_URL]
        }
        if (srcUrl != null) {
            Glide.with(this).load(srcUrl).into(requireView().findViewById<ImageView>(R.id.operate_dialog_image))
        }
        // A tap anywhere on the root view outside a consuming child counts as a root click and
        // dismisses the dialog.
        this.view?.setOnClickListener {
            onClickRootView.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    /**
     * super.show can throw IllegalStateException, for example after the host's state is saved. In
     * that case the fragment is added with commitAllowingStateLoss instead. RingUtils.startOperate
     * runs after either path.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            TaggedLogger.tag(logTag).e(e)
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
        RingUtils.startOperate()
        TaggedLogger.tag(logTag).d("show")
    }
}
