package com.zm.module.task.component

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.zm.common.BaseApplication
import org.json.JSONObject

/** The page's downloadAPK: downloads the app at its url through the device's download manager. */
object DownloadApkHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val url = Uri.parse(JSONObject(data.toString()).getString("url"))
        // The file is named by the url's last path segment, in the app's external Downloads
        // folder.
        val request = DownloadManager.Request(url)
            .setDestinationInExternalFilesDir(BaseApplication.app, Environment.DIRECTORY_DOWNLOADS, url.lastPathSegment)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        (BaseApplication.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // The page hears "1" once the download is queued, not when it ends.
        callback.onResult("1")
    }
}
