/*
 * Appends text lines to a single log file and reads the whole file back. createLogFile must run
 * first. Until then writer is null and addLogMessage silently drops messages.
 */
package com.raltalin.ondemand.common.util

import java.io.File
import java.io.Writer
import java.util.Date

object DeviceLog {
    var outputFile: File? = null
    var writer: Writer? = null
    var messages : List<String> = ArrayList()


    fun addLogMessage(message: String) {
        writer?.append(message)?.append('\n')
        // Flushing after every message makes it visible to getLog, which reads the file through a
        // separate reader.
        writer?.flush()
    }


    /**
     * createTempFile throws IllegalArgumentException if dir is shorter than three characters.
     */
    fun createLogFile(dir:String, name:String= Date().toString() + "-log.txt") {
        outputFile = File.createTempFile(dir, name)
        writer = outputFile?.writer()?.buffered()
    }

    fun getLog(): String {
        // useLines closes the reader when done. With no file yet, the result is an empty string.
        val tempMessages:List<String> = outputFile?.bufferedReader()?.useLines { it.toList() }?: emptyList()
        return tempMessages.joinToString("\n")
    }
}
