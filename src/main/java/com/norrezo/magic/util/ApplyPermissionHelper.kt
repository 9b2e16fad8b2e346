package com.norrezo.magic.util

import android.content.Context
import com.hjq.permissions.XXPermissions

class ApplyPermissionHelper {
    /** Requests permissions and runs granted once all of them are granted. */
    fun checkPermission(context: Context, permissions: Array<String>, granted: () -> Unit) {
        XXPermissions.with(context).permission(*permissions).request { _, allGranted ->
            if (allGranted) granted()
        }
    }
}
