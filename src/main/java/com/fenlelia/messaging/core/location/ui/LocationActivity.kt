package com.fenlelia.messaging.core.location.ui

const val CURRENT_LOCATION_TOP_MARGIN_IN_DP = 100

const val CURRENT_LOCATION_BUTTON_MARGIN = 30

const val LOCATION_RADIUS_DEGREES = 1.0

const val LOCATION_REQUEST_CODE = 303

const val ANIMATION_Y_TRANSLATION = -100

const val ANIMATION_DURATION_IN_MILLISECONDS = 200

const val BUBBLE_ANIMATION_DOWN_DELAY = 200

const val CAMERA_ZOOM_LEVEL = 15

/**
 * Index 2 is the right slot in the left, top, right, bottom order of TextView compound drawables.
 */
const val DRAWABLE_RIGHT = 2
