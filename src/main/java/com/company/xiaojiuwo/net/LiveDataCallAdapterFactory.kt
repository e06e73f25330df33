/*
 * Makes Retrofit methods return LiveData by wrapping each Call in a LiveData that enqueues it when
 * first observed and posts the parsed body.
 */
package com.company.xiaojiuwo.net

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 接口返回LiveData：第一次被观察时发出请求，失败时发出null
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit fall through to other adapters for non-LiveData return
        // types.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        // For LiveData<BaseResponse<X>> this yields BaseResponse<X>, the type the Gson converter
        // parses.
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, LiveData<Any?>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): LiveData<Any?> = object : LiveData<Any?>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    // A Retrofit Call can run only once, so this flag stops later activations from
                    // enqueuing it again; they receive the value already posted.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<Any> {
                            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                                // body() is null for error statuses, so those also emit null, and
                                // postValue works from whichever thread the callback runs on.
                                postValue(response.body())
                            }

                            override fun onFailure(call: Call<Any>, t: Throwable) {
                                postValue(null)
                            }
                        })
                    }
                }
            }
        }
    }
}
