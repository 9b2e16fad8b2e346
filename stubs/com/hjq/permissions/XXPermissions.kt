// Stand-in for the permission library com.hjq.permissions, which no registry here serves: only the
// members that the app calls. The system's permission dialog belongs to the device: a request asks
// the system when it can and reports to its callback the grant state that the system holds now.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class XXPermissions private constructor(private val context: Context) {
    private val permissions = ArrayList<String>()

    fun permission(vararg permissions: String) = apply { this.permissions.addAll(permissions) }

    fun request(callback: OnPermissionCallback) {
        val granted = permissions.filter { isGranted(context, arrayOf(it)) }
        val missing = permissions - granted.toSet()
        if (missing.isNotEmpty() && context is Activity) context.requestPermissions(missing.toTypedArray(), 0)
        callback.onGranted(granted, missing.isEmpty())
    }

    companion object {
        fun with(context: Context) = XXPermissions(context)

        fun isGranted(context: Context, permissions: Array<String>) =
            permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }
}

fun interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)
}
