/*
 * Declares an empty class with no state or behaviour.
 */
package pt.soldatro.upload.models

class UploadProgress {
}
