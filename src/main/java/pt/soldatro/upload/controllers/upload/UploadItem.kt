/*
 * Empty marker interface that types the items uploads work on.
 */
package pt.soldatro.upload.controllers.upload

interface UploadItem
