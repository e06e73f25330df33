/*
 * Callback interface that reports whether a location request succeeded, and passes along the
 * resulting LocationBean.
 */
package com.company.xiaojiuwo.common.manager.platform.tencentmap.location.listener;

import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity.LocationBean;

public interface OnLocationCompleteListener{
    void onLocationComplete(boolean isLocationSuccess, LocationBean locationBean);
}
