package kotlinx.android.synthetic.main.fragment_task_active

import android.view.View
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.zm.module.task.R

// The views of layout fragment_task_active, as the Kotlin Android Extensions plug-in generates them.

val Fragment.root_view: CoordinatorLayout get() = requireView().findViewById(R.id.root_view)

/**
 * Each read calls requireView and findViewById anew. It throws before onCreateView and after
 * onDestroyView.
 */
val Fragment.app_bar: AppBarLayout get() = requireView().findViewById(R.id.app_bar)

val Fragment.progressView: ProgressBar get() = requireView().findViewById(R.id.progressView)

val Fragment.clNetError: View get() = requireView().findViewById(R.id.clNetError)
