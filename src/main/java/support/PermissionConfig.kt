package support

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The permissions that the pages' jobs need, and whether the app holds them. */
class PermissionConfig private constructor() {

    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPermissions(context: Context, permissions: Array<String>) = permissions.all { hasPermission(context, it) }

    fun writeCalendarPermission() = Manifest.permission.WRITE_CALENDAR

    fun readCalendarPermission() = Manifest.permission.READ_CALENDAR

    /** The phone call's permissions. */
    fun permissions() = arrayOf(Manifest.permission.CALL_PHONE)

    companion object {
        val instance = PermissionConfig()
    }
}
