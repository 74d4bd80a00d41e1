/*
 * Builds the value of the version header, listing platform type, app version, SDK version,
 * platform name, OS level and device model as space-separated name/value pairs.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.headers

import android.os.Build

const val PLATFORM_TYPE_ANDROID = "PL002"
const val PLATFORM_NAME_ANDROID = "ANDROID"
const val PLATFORM_TYPE = "platform-type"
const val APP_VERSION = "app-version"
const val SDK_VERSION = "sdk-version"
const val PLATFORM_NAME = "platform-name"
const val PLATFORM_VERSION = "platform-version"
const val DEVICE_NAME = "device-name"

internal class McVersionHeader(appVersion: String?) : VersionHeader {

    /**
     * Computed once, at construction. With appVersion "3.1", SDK_INT 33 and model "Pixel 7", it
     * ends "platform-version/33 device-name/Pixel_7"; whitespace in the model becomes underscores,
     * and a null appVersion or model prints as "null".
     */
    override val versionHeaderValue: String = "$PLATFORM_TYPE/$PLATFORM_TYPE_ANDROID " +
            "$APP_VERSION/$appVersion " +
            "$SDK_VERSION/14.2.2 " +
            "$PLATFORM_NAME/$PLATFORM_NAME_ANDROID " +
            "$PLATFORM_VERSION/${Build.VERSION.SDK_INT} " +
            "$DEVICE_NAME/${Build.MODEL?.replace("\\s".toRegex(), "_")}"
}
