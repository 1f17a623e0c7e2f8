// Stand-in for the sign-in service's page (/module_mine/index/login), which is not rebuilt: one
// button signs the device in with the account server and goes back.
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment

class LoginFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            text = "登录"
            setOnClickListener {
                ViewModelProvider(BaseActivity.activity).get(UserInfoViewModel::class.java).login { router.back() }
            }
        }
}
