/*
 * Inflates a layout looked up by name and, once the fragment is first visible, finds its views by
 * name and wires their clicks. Six rows and an "all" image each start CameraActivity with a scan
 * type, 1 to 6 for the rows and 0 for the image. Each start passes the same output path under the
 * app's files directory. Three other images get the shared route listeners, which push the
 * question page with positions 0, 1 and 2.
 */
package com.zm.king

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseApplication
import com.zm.common.BaseFragment
import com.zm.king.scan.ocr.ui.camera.CameraActivity
import java.io.File
import utils.ResUtils

@Route(path = "/module_flavors/home")
class HwHomeFragment : BaseFragment() {
    private var ivAll: AppCompatImageView? = null
    private var llOne: LinearLayout? = null
    private var llTwo: LinearLayout? = null
    private var llThree: LinearLayout? = null
    private var llFour: LinearLayout? = null
    private var llFive: LinearLayout? = null
    private var llSix: LinearLayout? = null
    private var ivOne: AppCompatImageView? = null
    private var ivTwo: AppCompatImageView? = null
    private var ivThree: AppCompatImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout id comes from ResUtils with a resource name string rather than a generated R
        // constant.
        return inflater.inflate(
            ResUtils.getLayoutRes(context, "fragment_hw_home"),
            container,
            false
        )
    }

    /**
     * Views are found here rather than in onCreateView, so the fields stay null and nothing is
     * clickable until this runs. An id that is not found leaves its field null, and the safe calls
     * then skip wiring it.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        llOne = view?.findViewById(ResUtils.getIdRes(context, "ll_one"))
        llTwo = view?.findViewById(ResUtils.getIdRes(context, "ll_two"))
        llThree = view?.findViewById(ResUtils.getIdRes(context, "ll_three"))
        llFour = view?.findViewById(ResUtils.getIdRes(context, "ll_four"))
        llFive = view?.findViewById(ResUtils.getIdRes(context, "ll_five"))
        llSix = view?.findViewById(ResUtils.getIdRes(context, "ll_six"))
        ivOne = view?.findViewById(ResUtils.getIdRes(context, "iv_one"))
        ivTwo = view?.findViewById(ResUtils.getIdRes(context, "iv_two"))
        ivThree = view?.findViewById(ResUtils.getIdRes(context, "iv_three"))
        ivAll = view?.findViewById(ResUtils.getIdRes(context, "iv_all"))
        llOne?.setOnClickListener { startScan(1) }
        llTwo?.setOnClickListener { startScan(2) }
        llThree?.setOnClickListener { startScan(3) }
        llFour?.setOnClickListener { startScan(4) }
        llFive?.setOnClickListener { startScan(5) }
        llSix?.setOnClickListener { startScan(6) }
        ivAll?.setOnClickListener { startScan(0) }

        ivOne?.setOnClickListener(EncyclopediaClickListener.instance)
        ivTwo?.setOnClickListener(LiteratureClickListener.instance)
        //趣味问答
        ivThree?.setOnClickListener(FunQaClickListener.instance)
    }

    /**
     * scanType carries the tapped entry: tapping ll_three sends 3 and iv_all sends 0. contentType
     * is always "general", and every scan gets the same pic.jpg path, so scans share one file.
     */
    private fun startScan(type: Int) {
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("outputFilePath", getPicFile(BaseApplication.app).absolutePath)
        intent.putExtra("contentType", "general")
        intent.putExtra("scanType",type)
        startActivity(intent)
    }

    /**
     * Callers pass BaseApplication.app, so the path depends only on the app's files directory and
     * not on whether this fragment is attached.
     */
    fun getPicFile(context: Context): File {
        return File(context.filesDir, "pic.jpg")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
