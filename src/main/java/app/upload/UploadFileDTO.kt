/*
 * Pairs an upload outcome flag with the file it refers to.
 */
package app.upload

import java.io.File

data class UploadFileDTO(val isUploaded: Boolean, val file: File)
