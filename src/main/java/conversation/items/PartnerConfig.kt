/*
 * Holds partner credentials, an id and optional extra headers as PartnerParams.
 */
package conversation.items

import config.PartnerParams

public class PartnerConfig(
    private val appId: String?,
    private val appSecret: String?,
    private val accessToken: String?,
    private val partnerId: String,
    private val extraHeaders: Map<String, String>?,
) : PartnerParams
