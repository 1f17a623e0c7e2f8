package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseFragment
import livedata.UserLiveData

/** The user's centre: the user's name, as the account server last gave it. */
@Route(path = "/module_mine/index/mycenter")
class MyCenterFragment : BaseFragment() {

    /**
     * The page is a bare TextView with no layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            // A null user_name empties the text.
            UserLiveData.observe(this@MyCenterFragment) { text = it.user_name }
        }
}
