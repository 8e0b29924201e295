/*
 * Gives a per-installation identifier: the first call writes a random UUID string to a file in the
 * app's private files directory, reads the file back, and caches the text in memory so later calls
 * skip the disk. The method is synchronized, so the null check, the file creation and the cache
 * update happen under one lock.
 */
package com.raltalin.ondemand.common.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

/**
 * Installation provides an identifier (UUID4) as String that remains the same for this installation
 */
object Installation {
    private val INSTALLATION_TAG = "INSTALLATION"
    private var sID: String? = null

    /**
     * @param context will be used for writing/reading UUID from the installation file.
     */
    @Synchronized
    fun id(context: Context): String {
        if (sID != null) return sID!!

        val installation = File(context.filesDir, INSTALLATION_TAG)
        try {
            if (!installation.exists()) writeInstallationFile(installation)
            // The id is read back even right after writing, so the cached value always matches the
            // file's contents.
            sID = readInstallationFile(installation)
            return sID!!
        } catch (e: Exception) {
            // Any I/O failure is rethrown unchecked and leaves sID null, so the next call tries
            // again.
            throw RuntimeException(e)
        }
    }

    @Throws(IOException::class)
    private fun readInstallationFile(installation: File): String {
        val f = RandomAccessFile(installation, "r")
        // The buffer is sized to the whole file, which holds the UUID text written below.
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)
    }

    @Throws(IOException::class)
    private fun writeInstallationFile(installation: File) {
        val out = FileOutputStream(installation)
        val id = UUID.randomUUID().toString()
        out.write(id.toByteArray())
        out.close()
    }
}
