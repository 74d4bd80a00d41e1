/*
 * Click handler that only dismisses the InfoDialogFragment held in its field, which must be
 * assigned before any click.
 */
package pt.soldatro.soldatro.login;

import android.view.View;

import pt.soldatro.common.legacy.ui.fragments.dialogs.InfoDialogFragment;

class DismissOnClickListener implements View.OnClickListener {
    InfoDialogFragment dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
