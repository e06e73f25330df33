/*
 * Holds the title, description, image URL and link URL used for sharing.
 */
package com.company.xiaojiuwo.common.entity

data class ShareInfoEntity(
    val title: String,
    val desc: String,
    val imageUrl: String,
    val linkUrl: String
)
