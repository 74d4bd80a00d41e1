package com.fenlelia.messaging.core.conversation.ui.presenters

// Scale for the rating average number when showing it as text
const val RATING_AVERAGE_SCALE = 5
