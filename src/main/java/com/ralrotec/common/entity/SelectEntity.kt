/*
 * Holds an id and name pair with a mutable selection flag that starts false.
 */
package com.ralrotec.common.entity

data class SelectEntity(val id: String, val name: String, var isSelected: Boolean = false)
