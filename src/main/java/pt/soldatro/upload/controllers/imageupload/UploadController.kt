package pt.soldatro.upload.controllers.imageupload

/**
 * Declares no members, so any class can implement it.
 */
interface UploadController
