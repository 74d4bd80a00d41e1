/*
 * Five outcome states: None, Success, EditSuccess, Error and ImagesNotUploaded.
 */
package pt.soldatro.adinsertionshared.viewmodel;

public enum AdInsertionSubmitType {
    None,
    Success,
    EditSuccess,
    Error,
    ImagesNotUploaded
}
