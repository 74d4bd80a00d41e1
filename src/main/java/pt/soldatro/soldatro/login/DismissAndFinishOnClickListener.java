/*
 * Click handler that dismisses its InfoDialogFragment and then finishes the activity hosting the
 * set SignInContainerFragment; both fields must be assigned before a click.
 */
package pt.soldatro.soldatro.login;

import android.view.View;

import pt.soldatro.common.legacy.ui.fragments.dialogs.InfoDialogFragment;

class DismissAndFinishOnClickListener implements View.OnClickListener {
    SignInContainerFragment fragment;
    InfoDialogFragment dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
