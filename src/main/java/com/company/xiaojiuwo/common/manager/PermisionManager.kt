/*
 * Groups Android runtime permissions into named arrays and wraps EasyPermissions to check and
 * request them. Each has* method passes one array to EasyPermissions.hasPermissions, which is true
 * only when every permission in that array is granted. Each request* method first calls the
 * matching check. The location, scan and storage requests also read a stored flag through
 * DataSaveManager. The save*Denied methods write false under the same keys the isCanRequest*
 * methods read, so recording a denial stops later system prompts for that group. Request results
 * come back to the activity or fragment tagged with one of the four request codes.
 */
package com.company.xiaojiuwo.common.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.company.xiaojiuwo.utils.ToastUtils
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * 权限管理类
 */
object PermisionManager {
    /**
     * Request codes tell the result handler which group a permission result belongs to. The
     * activity or fragment that handles the result must compare against these same values.
     */
    const val REQUEST_CODE_PERMISSION_ALL = 110
    const val REQUEST_CODE_PERMISSION_LOCATION = 111
    const val REQUEST_CODE_PERMISSION_STORAGE = 112
    const val REQUEST_CODE_PERMISSION_SCAN = 113

    /**
     * The arrays are var and are read at call time, so reassigning one changes both the check and
     * the request that use it.
     */
    var permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    var permissionsForQ = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    var locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    var locationPermissionsForQ = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    var storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Scan and photo hold the same three permissions, so a check on either passes only when the
     * camera and both storage permissions are granted.
     */
    var scanPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    var photoPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    var cameraPermissions = arrayOf(
        Manifest.permission.CAMERA
    )

    var phoneStatePermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * 判定所有的权限是否都开启
     */
    fun hasAllPermissions(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, *permissions)
    }


    /**
     * 判定定位权限是否都开启
     */
    fun hasLocationPermissions(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, *locationPermissions)
    }

    /**
     * 判定扫码权限是否都开启
     */
    fun hasScanPermissions(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, *scanPermissions)
    }

    /**
     * 判定选择图片权限是否都开启
     */
    fun hasPhotoPermissions(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, *photoPermissions)
    }

    /**
     * 判定存储读写权限是否都开启
     */
    fun hasStoragePermissions(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, *storagePermissions)
    }

    /**
     * 判定相机权限是否开启
     */
    fun hasCameraPermissions(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, *cameraPermissions)
    }

    /**
     * 判定手机权限是否都开启
     */
    fun hasPhoneStatePermissions(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, *phoneStatePermissions)
    }

    /**
     * 请求所有的权限
     */
    fun requestAllPermissions(activity: Activity) {
        // Prompts only when at least one permission is missing. Unlike the other request methods,
        // this one does not consult a saved denial flag and shows no toast.
        if (!hasAllPermissions(activity)) {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    activity,
                    REQUEST_CODE_PERMISSION_ALL,
                    *permissions
                ).setRationale("请开启相关权限")
                    .setNegativeButtonText("")
                    .build()
            )
        }
    }

    /**
     * 请求定位权限
     */
    fun requestLocationPermissions(activity: Activity) {
        // Both conditions must hold: some location permission is missing, and no denial has been
        // saved under permission_location.
        if (!hasLocationPermissions(activity) && isCanRequestLocationPermission()) {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    activity,
                    REQUEST_CODE_PERMISSION_LOCATION,
                    *locationPermissions
                ).setRationale("请开启定位权限")
                    .setNegativeButtonText("")
                    .build()
            )
        } else {
            ToastUtils.showToast("定位权限被拒绝，此功能无法正常使用")
        }
    }

    /**
     * 请求扫码权限
     */
    fun requestScanPermissions(activity: Activity) {
        if (!hasScanPermissions(activity) && isCanRequestScanPermission()) {
            EasyPermissions.requestPermissions(
                activity,
                "请开启相机权限、存储权限",
                REQUEST_CODE_PERMISSION_SCAN,
                *scanPermissions
            )
        } else {
            ToastUtils.showToast("相机、存储权限被拒绝，扫码功能无法正常使用")
        }
    }

    fun requestScanPermissions(fragment: Fragment) {
        // requireActivity throws if the fragment is not attached, so call this only while the
        // fragment is attached.
        val activity = fragment.requireActivity()
        if (!hasScanPermissions(activity) && isCanRequestScanPermission()) {
            // Requesting through the fragment rather than the activity routes the permission
            // result to the fragment.
            EasyPermissions.requestPermissions(
                fragment,
                "请开启相机权限、存储权限",
                REQUEST_CODE_PERMISSION_SCAN,
                *scanPermissions
            )
        } else {
            ToastUtils.showToast("相机、存储权限被拒绝，扫码功能无法正常使用")
        }
    }

    /**
     * 请求图片选择权限
     */
    fun requestPhotoPermissions(activity: Activity) {
        if (!hasScanPermissions(activity) && isCanRequestScanPermission()) {
            EasyPermissions.requestPermissions(
                activity,
                "请开启相机权限、存储权限",
                REQUEST_CODE_PERMISSION_SCAN,
                *scanPermissions
            )
        } else {
            ToastUtils.showToast("相机、存储权限被拒绝，上传图片功能无法正常使用")
        }
    }

    /**
     * 请求存储读写权限
     */
    fun requestStoragePermissions(activity: Activity) {
        if (!hasStoragePermissions(activity) && isCanRequestStoragePermission()) {
            EasyPermissions.requestPermissions(
                activity,
                "请开启存储权限",
                REQUEST_CODE_PERMISSION_STORAGE,
                *storagePermissions
            )
        } else {
            ToastUtils.showToast("存储权限被拒绝，此功能无法正常使用")
        }
    }

    /**
     * Builds a newline-separated list of labels for denied groups, checked in the order location,
     * phone state, storage, camera. A group counts as denied if any permission in it is missing.
     * With location and camera denied, the result is the location label, a newline, then the
     * camera label. When everything is granted, the result is an empty string.
     */
    fun getPermissionsDeniedNames(context: Context): String {
        val buffer = StringBuffer()
        val deniedList = ArrayList<String>()
        if (!PermisionManager.hasLocationPermissions(context)) {
            deniedList.add("定位权限")
        }
        if (!PermisionManager.hasPhoneStatePermissions(context)) {
            deniedList.add("获取手机信息权限")
        }
        if (!PermisionManager.hasStoragePermissions(context)) {
            deniedList.add("读写手机存储权限")
        }
        if (!PermisionManager.hasCameraPermissions(context)) {
            deniedList.add("相机权限")
        }
        deniedList.forEachIndexed { index, s ->
            buffer.append(s)
            // Adds a separator after every entry but the last, so the text never ends with a
            // newline.
            if (index < deniedList.size - 1) {
                buffer.append("\n")
            }
        }
        return buffer.toString()
    }

    fun isCanRequestLocationPermission(): Boolean {
        // Reads the flag under permission_location, passing true as the second argument.
        // saveLocationPermissionDenied writes false under the same key, and nothing in this object
        // writes true back.
        return DataSaveManager.getBoolean("permission_location", true)
    }

    fun saveLocationPermissionDenied() {
        DataSaveManager.put("permission_location", false)
    }

    fun isCanRequestScanPermission(): Boolean {
        // Reads the permission_scan flag, which both requestScanPermissions overloads and
        // requestPhotoPermissions check. saveScanPermissionDenied sets it to false.
        return DataSaveManager.getBoolean("permission_scan", true)
    }

    fun saveScanPermissionDenied() {
        DataSaveManager.put("permission_scan", false)
    }

    fun isCanRequestStoragePermission(): Boolean {
        // Reads the permission_storage flag that requestStoragePermissions checks.
        // saveStoragePermissionDenied sets it to false.
        return DataSaveManager.getBoolean("permission_storage", true)
    }

    fun saveStoragePermissionDenied() {
        DataSaveManager.put("permission_storage", false)
    }
}
