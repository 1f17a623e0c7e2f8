package com.zm.gameproverb.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zm.gameproverb.databinding.DialogGameBackBinding
import com.zm.gameproverb.databinding.DialogNoHelpAdBinding

/**
 * Never attaches to the parent; the dialog adds the root itself.
 */
object GameBackBindingInflater : (LayoutInflater, ViewGroup?) -> DialogGameBackBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?) = DialogGameBackBinding.inflate(inflater, parent, false)
}

object NoHelpBindingInflater : (LayoutInflater, ViewGroup?) -> DialogNoHelpAdBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?) = DialogNoHelpAdBinding.inflate(inflater, parent, false)
}

/** Cancel closes the back dialog and the game goes on. */
class GameBackClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    /**
     * Allows state loss, so Cancel still closes the dialog after the activity has saved its state.
     */
    override fun onClick(v: View) = dialog.dismissAllowingStateLoss()
}
