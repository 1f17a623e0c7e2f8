/*
 * Answers a web-page request for device and session details: it builds one JSON object from the
 * platform, app version, login token, device identifiers, API base URL, app name and user ids, and
 * returns it as a string. If any put fails with a JSONException, the page receives "0" instead.
 */
package com.zm.module.task.component

import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import configs.Constants
import configs.TokenHelper
import org.json.JSONException
import org.json.JSONObject

object DeviceInfoHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("platform", "android")
            jsonObject.put("version", Constants.VERSION)
            jsonObject.put("token", TokenHelper.getToken(BaseApplication.app))
            jsonObject.put("android_device_id", Constants.ANDROID_ID)
            jsonObject.put("android_imei", Constants.IMEI)
            jsonObject.put("android_uuid", Constants.UUID)
            jsonObject.put("apiurl", "https://api.app.example/")
            // The app name is read from a string resource through BaseActivity.activity, so an
            // activity must be available when this runs.
            jsonObject.put("projectname", BaseActivity.activity.getString(com.zm.libSettings.R.string.app_name))
            jsonObject.put("udi", Constants.UDI)
            jsonObject.put("uid", Constants.UID)
            jsonObject.put("qid", Constants.QID)
            jsonObject.put("app-id", Constants.APPID)
            callback.onResult(jsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }

}
