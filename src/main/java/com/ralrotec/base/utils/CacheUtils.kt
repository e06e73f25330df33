/*
 * Sums and clears the app's internal and external cache directories, skipping the external one
 * when it is absent.
 */
package com.ralrotec.base.utils

import android.content.Context
import java.io.File

/**
 * 缓存大小与清理（内部与外部缓存目录）
 */
object CacheUtils {

    /**
     * Below 1024 bytes this reports "0K". Otherwise it uses two decimals in the largest fitting
     * unit, e.g. 1536 bytes gives "1.50KB".
     */
    fun getTotalCacheSize(context: Context): String {
        val size = cacheDirs(context).sumOf { size(it) }
        return when {
            size < 1024 -> "0K"
            size < 1024 * 1024 -> String.format("%.2fKB", size / 1024.0)
            size < 1024 * 1024 * 1024 -> String.format("%.2fMB", size / 1024.0 / 1024.0)
            else -> String.format("%.2fGB", size / 1024.0 / 1024.0 / 1024.0)
        }
    }

    /**
     * Deletes each directory's entries but keeps the directories themselves. Within a directory,
     * deletion goes in order until one entry fails. The result is true only if every entry in
     * every directory went.
     */
    fun clearAllCache(context: Context): Boolean =
        cacheDirs(context).map { dir -> dir.listFiles().orEmpty().all { it.deleteRecursively() } }.all { it }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun size(file: File): Long = file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
