package pt.soldatro.global.core.expectations

import java.io.File

/**
 * Reads and writes whole files by path. The directory is where the app keeps its own files.
 */
class CJFileManager(val directory: File) {

    /**
     * Returns null when nothing exists at the path.
     */
    fun readFile(path: String): ByteArray? = File(path).takeIf { it.exists() }?.readBytes()

    fun writeFile(path: String, bytes: ByteArray) {
        File(path).writeBytes(bytes)
    }

    fun deleteFile(path: String) {
        File(path).delete()
    }
}

fun String.toUtf8Bytes(): ByteArray = toByteArray(Charsets.UTF_8)

fun ByteArray.toUtf8String(): String = toString(Charsets.UTF_8)
