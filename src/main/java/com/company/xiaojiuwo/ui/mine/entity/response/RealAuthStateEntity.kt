/*
 * Boolean real-name flag returned by MineViewModel's realAuthState query.
 */
package com.company.xiaojiuwo.ui.mine.entity.response

data class RealAuthStateEntity(val realNameAuthentic: Boolean)
