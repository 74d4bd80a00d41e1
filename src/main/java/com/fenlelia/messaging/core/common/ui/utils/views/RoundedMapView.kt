package com.fenlelia.messaging.core.common.ui.utils.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.maps.MapView

/**
 * The map of a location message.
 */
class RoundedMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MapView(context, attrs)
