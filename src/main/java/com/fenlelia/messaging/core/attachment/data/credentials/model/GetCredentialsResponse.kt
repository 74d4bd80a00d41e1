/*
 * Response holder whose single field is the Credentials object.
 */
package com.fenlelia.messaging.core.attachment.data.credentials.model

class GetCredentialsResponse(val credentials: Credentials)
