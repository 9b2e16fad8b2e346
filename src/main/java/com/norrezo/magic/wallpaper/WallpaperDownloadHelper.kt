package com.norrezo.magic.wallpaper

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.norrezo.magic.util.ApplyPermissionHelper
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.PermissionTipsDialog
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.launch

class WallpaperDownloadHelper(private val lifecycleScope: LifecycleCoroutineScope) {
    private var downloadCallback: DownloadCallback? = null
    internal var loadingDialog: LoadingDialog? = null
    /**
     * An empty URL stops here with a data-error toast, and the callback is never run. Any other
     * URL leads to a download, either at once or after the permission flow.
     */
    fun downloadFile(mContext: Context, fileUrl: String, filePath: String, downloadCallback: DownloadCallback) {
        this.downloadCallback = downloadCallback
        if (fileUrl.isNotEmpty()) {
            val permissions: Array<String> =arrayOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO"
            )
            // Only when all three permissions are already granted is the tips dialog skipped. If
            // any one is missing, the flow goes through the dialog.
            if (XXPermissions.isGranted(mContext, permissions)) {
                toDownloadFile(mContext, filePath, fileUrl, downloadCallback)
            } else {
                showPermissionTipsDialog(mContext, permissions, filePath, fileUrl, downloadCallback)
            }
        } else {
            MyToast(mContext, "数据错误，无法下载").show()
        }
    }
    internal fun toDownloadFile(mContext: Context, filePath: String, fileUrl: String, downloadCallback: DownloadCallback) {
        // The loading dialog is created once, with the first context passed in, and reused on
        // later calls. A later call with a different context still shows that first dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(mContext , "正在保存")
        }
        loadingDialog?.show()
        // The save is tied to the given lifecycle scope, so it is cancelled when that lifecycle is
        // destroyed.
        lifecycleScope.launch {
            saveWallpaperFile(filePath, mContext, this@WallpaperDownloadHelper, downloadCallback, fileUrl)
        }
    }
    private fun showPermissionTipsDialog(
        mContext: Context,
        permissions: Array<String>,
        filePath: String,
        fileUrl: String,
        downloadCallback: DownloadCallback
    ) {
        val tipsDialog = PermissionTipsDialog(mContext, "“魔法桌面壁纸”想访问您的存储权限", "魔法桌面壁纸需要您开启存储权限来完成壁纸文件保存或设置壁纸功能")
        tipsDialog.show()
        // Pressing confirm dismisses the tips and passes the same permissions to checkPermission.
        // The download starts from its trailing lambda, with the original arguments.
        tipsDialog.binding.confirmTv.setOnClickListener {
            tipsDialog.dismiss()
            ApplyPermissionHelper().checkPermission(mContext, permissions) {
                toDownloadFile(mContext, filePath, fileUrl, downloadCallback)
            }
        }
    }
    interface DownloadCallback {
        fun onSuccess(filePath: String?)
    }
}
