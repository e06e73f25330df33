/*
 * One shared OkHttp client and one ApiService, built when Api is first used. The base URL is read
 * at that point, so later changes to AppConfig.baseUrl do not affect requests.
 */
package com.company.xiaojiuwo.net

import com.company.xiaojiuwo.config.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Api {

    val client: OkHttpClient = OkHttpClient.Builder().build()

    val api: ApiService = Retrofit.Builder()
        .baseUrl(AppConfig.getBaseUrl())
        .client(client)
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
