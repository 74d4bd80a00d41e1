/*
 * Empty marker interface for whatever a successful upload returns.
 */
package pt.soldatro.upload.controllers.upload

interface UploadResult
