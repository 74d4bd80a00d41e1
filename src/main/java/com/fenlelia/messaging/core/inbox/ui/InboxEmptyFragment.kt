package com.fenlelia.messaging.core.inbox.ui

import androidx.fragment.app.Fragment
import com.fenlelia.messaging.core.R

/**
 * The inbox's empty state, which the empty child of its view switcher holds: only inflates the
 * static empty-inbox layout.
 */
class InboxEmptyFragment : Fragment(R.layout.mc_inbox_empty_fragment)
