/*
 * Fetches category data through Api.api and keeps no state between calls. The first-level list
 * needs no request and reuses the home module's entity type. The second-level list needs a
 * FirstIdBean that names the parent category.
 */
package com.company.xiaojiuwo.ui.category.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.category.entity.request.FirstIdBean
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity
import com.ralrotec.base.network.response.BaseResponse

class CategoryViewModel : ViewModel() {

    fun firstClassifyList(): LiveData<BaseResponse<HomeFirstClassifyListEntity>> {
        return Api.api.firstClassifyList()
    }

    /**
     * Pass the id of the first-level category the user picked; the result feeds
     * CategorySecondClassifyAdapter.
     */
    fun secondClassifyList(dataBean: FirstIdBean): LiveData<BaseResponse<SecondClassifyListEntity>> {
        return Api.api.secondClassifyList(dataBean)
    }
}
