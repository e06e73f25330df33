/*
 * Declares an empty public class with no fields or methods.
 */
package com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity;

public class LocationBean_$$ExternalSynthetic0 {}
