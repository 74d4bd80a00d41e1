package com.fenlelia.messaging.core.common.ui.utils

import android.util.Patterns

/**
 * Used as a validator to regex validate valid URLs
 */
class UrlValidator {

    /**
     * Validates a regular expression and determines whether the URL pattern matches
     * @param url String to be matched
     * @return true if valid URL, false if invalid
     */
    fun isValidUrl(url: String?) = url?.isNotEmpty() == true && Patterns.WEB_URL.matcher(url).matches()
}
