// Small working replacement for RxPermissions, which no registry serves: checks permissions and
// asks for them through the activity's result registry, one Permission per name.
package com.tbruyelle.rxpermissions2

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

class RxPermissions(context: Context) {

    private val activity = context as ComponentActivity

    constructor(fragment: Fragment) : this(fragment.requireActivity())

    fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun isRevoked(permission: String) =
        activity.packageManager.isPermissionRevokedByPolicy(permission, activity.packageName)

    /** Asks for [permissions]; emits each one's result, in order, once the user has answered. */
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val results = ReplaySubject.create<Permission>()
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register("RxPermissions#${next++}", RequestMultiplePermissions()) { granted ->
            launcher.unregister()
            for (name in permissions) {
                results.onNext(Permission(name, granted[name] == true, ActivityCompat.shouldShowRequestPermissionRationale(activity, name)))
            }
            results.onComplete()
        }
        // Asks at once, on this call; RxPermissions asks only when the returned observable is
        // subscribed.
        launcher.launch(arrayOf(*permissions))
        return results
    }

    private companion object {
        var next = 0
    }
}
