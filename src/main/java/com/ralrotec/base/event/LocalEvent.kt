package com.ralrotec.base.event

/**
 * EventBus本地事件
 */
class LocalEvent<T>(val status_type: String, val data: T? = null, val data2: Any? = null)
