package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.module.mine.R
import com.zm.common.BaseFragment
import configs.Constants

/** 关于我们: the app's name and version. */
@Route(path = "/module_mine/index/about")
class AboutFragment : BaseFragment() {

    /**
     * attachToRoot is false because the fragment manager adds the view to container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Constants.VERSION is shown as it stands, after the fixed label 版本 (version).
        view.findViewById<TextView>(R.id.tv_version).text = "版本 ${Constants.VERSION}"
    }
}
