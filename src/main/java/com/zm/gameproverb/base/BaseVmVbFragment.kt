package com.zm.gameproverb.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zm.common.BaseFragment
import com.zm.common.extensions.getVmClazz

/**
 * A fragment with a view model and a view binding: the view is set up (initView, initClicks,
 * observeLiveData) and then its data loaded; onVisible and onHidden follow whether it shows.
 */
abstract class BaseVmVbFragment<VM : ViewModel, VB : ViewBinding> : BaseFragment() {

    lateinit var binding: VB

    lateinit var viewModel: VM

    abstract fun bindingInflater(): (LayoutInflater, ViewGroup) -> VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // container is null for a fragment added without a container view, and then this throws.
        binding = bindingInflater()(inflater, container!!)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the init steps so they can use it; owned by this fragment, so it outlives a
        // re-created view.
        viewModel = ViewModelProvider(this).get(getVmClazz(this))
        initView()
        initClicks()
        observeLiveData()
        loadData()
    }

    open fun initView() {}

    open fun initClicks() {}

    open fun observeLiveData() {}

    open fun loadData() {}

    /** The page came into sight: resumed and not hidden. */
    open fun onVisible() {}

    /** The page went out of sight. */
    open fun onHidden() {}

    override fun onResume() {
        super.onResume()
        // A hidden fragment is resumed too, so being resumed alone does not mean it shows.
        if (!isHidden) onVisible()
    }

    override fun onPause() {
        super.onPause()
        // Only a shown page reports onHidden; a hidden one already did when it was hidden.
        if (!isHidden) onHidden()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown while paused: onVisible waits for onResume instead of firing here.
        if (hidden) onHidden() else if (isResumed) onVisible()
    }
}
