/*
 * Turns a location fix into a LocationBean for an OnLocationCompleteListener, in a continuous form
 * and a single-shot form that differ only in which LocationChangeManager request they start. Both
 * check location permission first and report Constant.DEFAULT_LOCATION with a false flag when it
 * is missing, but only if isNeedDefault is set. A fix counts as successful only when its city is
 * non-empty. An exception thrown while starting the request always reports the default location,
 * regardless of isNeedDefault.
 */
package com.company.xiaojiuwo.common.manager.platform.tencentmap.location

import android.content.Context
import android.text.TextUtils

import com.company.xiaojiuwo.common.manager.PermisionManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity.LocationBean
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.listener.OnLocationCompleteListener
import com.company.xiaojiuwo.common.manager.platform.tencentmap.map.LocationChangeManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.utils.LogUtils

object LocationManager {

    private val TAG="LocationManager"

    /**
     * 连续定位
     * isNeedDefault：定位不到是否需要加载默认处理 true需要
     */
    fun startRequestLocation(context: Context,isNeedDefault:Boolean,onLocationCompleteListener: OnLocationCompleteListener) {
        try {
            //判断是否有定位权限，没有则加载默认数据
            if (!PermisionManager.hasLocationPermissions(context)) {
                // When isNeedDefault is false, a missing permission ends the call with no callback
                // at all, so callers must not wait for one.
                if(isNeedDefault){
                    onLocationCompleteListener.onLocationComplete(false,Constant.DEFAULT_LOCATION)
                }
                return
            }

            LocationChangeManager.startRequestTencentLocation { tencentLocation ->
                LogUtils.d(TAG, tencentLocation.toString())
                // Province, district and coordinates are not checked. A fix with a city but odd
                // coordinates is still passed on as a success.
                if (!TextUtils.isEmpty(tencentLocation.city)) {
                    //定位成功
                    onLocationCompleteListener.onLocationComplete(true,LocationBean(tencentLocation.province, tencentLocation.city,tencentLocation.district,tencentLocation.latitude,tencentLocation.longitude))
                } else {
                    // With isNeedDefault false, a fix without a city is dropped silently and the
                    // listener hears nothing for it.
                    if(isNeedDefault){
                        onLocationCompleteListener.onLocationComplete(false,Constant.DEFAULT_LOCATION)
                    }
                }
            }
        }catch (e:Exception){
            //定位失败
            e.printStackTrace()
            // Unlike the permission and empty-city paths, this ignores isNeedDefault and always
            // reports the default location.
            onLocationCompleteListener.onLocationComplete(false,Constant.DEFAULT_LOCATION)
        }
    }

    /**
     * 单次定位
     */
    fun startRequestSingleLocation(context: Context,isNeedDefault:Boolean,onLocationCompleteListener: OnLocationCompleteListener) {
        try {
            //判断是否有定位权限，没有则加载默认数据
            if (!PermisionManager.hasLocationPermissions(context)) {
                if(isNeedDefault){
                    onLocationCompleteListener.onLocationComplete(false,Constant.DEFAULT_LOCATION)
                }
                return
            }

            LocationChangeManager.startRequestTencentSingleLocation { tencentLocation ->
                LogUtils.d(TAG, tencentLocation.toString())
                // Same success rule as the continuous request: a non-empty city means success, and
                // the flag is true.
                if (!TextUtils.isEmpty(tencentLocation.city)) {
                    //定位成功
                    onLocationCompleteListener.onLocationComplete(true,LocationBean(tencentLocation.province, tencentLocation.city,tencentLocation.district,tencentLocation.latitude,tencentLocation.longitude))
                } else {
                    if(isNeedDefault){
                        onLocationCompleteListener.onLocationComplete(false,Constant.DEFAULT_LOCATION)
                    }
                }
            }
        }catch (e:Exception){
            //定位失败
            e.printStackTrace()
            onLocationCompleteListener.onLocationComplete(false,Constant.DEFAULT_LOCATION)
        }
    }

}
