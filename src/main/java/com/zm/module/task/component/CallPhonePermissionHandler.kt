/*
 * Places a phone call for the web page, asking for CALL_PHONE first when it is not yet granted.
 * Both the already-granted path and the after-request path run the same checks before dialing, and
 * the call itself starts on the main thread. On the asking path a denied result is only logged,
 * with separate messages for a plain denial and for a "never ask again" denial.
 */
package com.zm.module.task.component

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import support.PermissionConfig
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.zm.common.util.LogUtils as TaggedLogger

object CallPhonePermissionHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val context = KueRouter.context
        if (context != null) {
            val rxPermissions = RxPermissions(context)
            val names = arrayOf(
                Manifest.permission.CALL_PHONE
            )
            // Collects only the permissions not yet granted, so the system prompt asks for nothing
            // already held.
            val request: MutableList<String> = mutableListOf()
            for (name in names) {
                if (!rxPermissions.isGranted(name)) {
                    request.add(name)
                }
            }
            if (request.isEmpty()) {
                TaggedLogger.tag("Permissions").d("requestPermission onSuccess")
                //本地授权了所有的权限,         拨打电话
                TaggedLogger.tag("callPhone ").d("requestPermission onSuccess")
                // All four checks must pass before dialing: CALL_PHONE granted, every
                // PermissionConfig permission held by BaseActivity.activity, CALL_PHONE not
                // revoked by policy, and no rationale pending; if any one fails, no call is
                // started.
                if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)) {
                    if (PermissionConfig.instance.hasPermissions(BaseActivity.activity, PermissionConfig.instance.permissions())) {
                        if (!rxPermissions.isRevoked(Manifest.permission.CALL_PHONE)) {
                            if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                                    BaseActivity.activity,
                                    Manifest.permission.CALL_PHONE
                                )
                            ) {
                                // The coroutine runs on the main dispatcher so that startActivity
                                // is called from the UI thread.
                                GlobalScope.launch(Dispatchers.Main) {
                                    dialPhoneAfterGrant(rxPermissions, data, callback)
                                }
                            }
                        }
                    }
                }
            } else {
                // requestEach emits one result per requested name, and buffer(names.size) groups
                // them into one list; with the single CALL_PHONE entry, each list holds one
                // result.
                rxPermissions.requestEach(*request.toTypedArray()).buffer(names.size).subscribeBy(
                    onError = {
                        TaggedLogger.tag("Permissions").e("requestPermission onError")
                    },
                    onNext = {
                        val failList: MutableList<String> = mutableListOf()
                        for (permission in it) {
                            // The first denied permission ends this handler; later entries in the
                            // list are not examined.
                            if (!permission.granted) {
                                // A rationale flag of true means the user refused but can be asked
                                // again; false with a denial means "never ask again" was chosen.
                                if (permission.shouldShowRequestPermissionRationale) {
                                    failList.add(permission.name)
                                    // failList holds only the current name at this point, so this
                                    // loop logs one line.
                                    for (failed in failList) {
                                        TaggedLogger.tag("callPhone").e("requestPermission onFailure$failed")
                                    }
                                    TaggedLogger.tag("Permissions").e("requestPermission onFailure")
                                    return@subscribeBy
                                } else {
                                    failList.add(permission.name)
                                    TaggedLogger.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                                    return@subscribeBy
                                }
                            }
                        }
                        //couldn't find not granted or negative button clicked permission,
                        //so it was granted

                        //本地授权了所有的权限,         拨打电话
                        TaggedLogger.tag("callPhone ").d("requestPermission onSuccess")
                        if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)) {
                            if (PermissionConfig.instance.hasPermissions(BaseActivity.activity, PermissionConfig.instance.permissions())) {
                                if (!rxPermissions.isRevoked(Manifest.permission.CALL_PHONE)) {
                                    if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                                            BaseActivity.activity,
                                            Manifest.permission.CALL_PHONE
                                        )
                                    ) {
                                        GlobalScope.launch(Dispatchers.Main) {
                                            dialPhoneAfterGrant(rxPermissions, data, callback)
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * ACTION_CALL dials straight away without a confirmation screen, which is why every caller
     * checks CALL_PHONE before reaching this method.
     */
    private fun dialPhoneAfterGrant(
        rxPermissions: RxPermissions,
        data: Any?,
        callback: ZmX5WebView.WVJBResponseCallback<Any?>
    ) {
        // optString returns a default instead of throwing when `phone` is absent.
        val phone = JSONObject(data.toString()).optString("phone")
        BaseActivity.activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
        // "1" is sent only after the call activity has been started.
        callback.onResult("1")
    }

}
