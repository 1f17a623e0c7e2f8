/*
 * Wires the game-exit dialog's buttons once its fragment exists. Cancel gets a listener built with
 * the fragment itself. Exit finishes the activity that was passed in when the spec was created.
 */
package com.zm.gameproverb.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.zm.gameproverb.base.BaseVbFastDialogFragment
import com.zm.gameproverb.databinding.DialogGameBackBinding
import ui.dialog.DialogSpec

class GameBackDialogSpec(private val activity: FragmentActivity?) : DialogSpec<DialogGameBackBinding> {

    override val bindingInflater: (LayoutInflater, ViewGroup) -> DialogGameBackBinding
        get() = GameBackBindingInflater


    override fun bindDialog(fragment: BaseVbFastDialogFragment<DialogGameBackBinding>) {
        fragment.viewBinding.btnCancel.setOnClickListener(GameBackClickListener(fragment))
        fragment.viewBinding.btnExit.let {
            it.setOnClickListener {
                // If the activity was null, pressing Exit does nothing.
                activity?.finish()
            }

        }

    }


}
