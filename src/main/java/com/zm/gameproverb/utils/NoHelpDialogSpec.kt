/*
 * Sets up the no-hint ad dialog. It makes the dialog modal to outside taps and runs the caller's
 * callback after Confirm closes it.
 */
package com.zm.gameproverb.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zm.gameproverb.base.BaseVbFastDialogFragment
import com.zm.gameproverb.databinding.DialogNoHelpAdBinding
import ui.dialog.DialogSpec

class NoHelpDialogSpec(
                       private val callback: () -> Unit
) : DialogSpec<DialogNoHelpAdBinding> {

    override val bindingInflater: (LayoutInflater, ViewGroup) -> DialogNoHelpAdBinding
        get() = NoHelpBindingInflater


    override fun bindDialog(fragment: BaseVbFastDialogFragment<DialogNoHelpAdBinding>) {
        // Outside taps cannot dismiss the dialog, but the back key still can, and that path never
        // runs the callback.
        fragment.dialog?.setCanceledOnTouchOutside(false)
        fragment.dialog?.setCancelable(true)
        fragment.viewBinding.btnConfirm.let {
            it.setOnClickListener {
                // Dismissing while allowing state loss keeps this from failing after the host has
                // saved its state. The callback runs only after the dialog is closed.
                fragment.dismissAllowingStateLoss()
                callback.invoke()
            }

        }

    }


}
