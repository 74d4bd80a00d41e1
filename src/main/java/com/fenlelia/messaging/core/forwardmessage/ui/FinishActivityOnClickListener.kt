/*
 * Closes the fragment's host activity on any dialog button click, and does nothing once the
 * fragment is detached.
 */
package com.fenlelia.messaging.core.forwardmessage.ui

import android.content.DialogInterface

internal class FinishActivityOnClickListener(private val fragment: ForwardMessageFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, where: Int) {
        fragment.activity?.finish()
    }

}
