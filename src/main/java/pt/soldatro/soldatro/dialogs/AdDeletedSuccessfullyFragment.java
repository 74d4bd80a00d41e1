/*
 * Dialog shown after an ad is deleted. Its window title, subtitle and body come from the
 * "window_title", "title" and "body" arguments. The "another" button dismisses it and asks the
 * activity-scoped shared view model to open the insertion tab. The back button only dismisses.
 */
package pt.soldatro.soldatro.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.fragments.dialogs.CustomDialogFragment;
import pt.soldatro.soldatro.root.RootFragmentSharedViewModel;

public class AdDeletedSuccessfullyFragment extends CustomDialogFragment {

    private RootFragmentSharedViewModel sharedViewModel;
    private Button anotherButton;
    private Button backButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // Scoped to the activity, so it is the same instance the root screen observes.
            sharedViewModel = new ViewModelProvider(getActivity()).get(RootFragmentSharedViewModel.class);
        }

        // The arguments must be set with these three keys before the dialog is shown.
        Bundle bundle = getArguments();

        String windowTitle = bundle.getString("window_title");
        String title = bundle.getString("title");
        String body = bundle.getString("body");

        setTitle(windowTitle);
        setBodyLayout(R.layout.dialog_ad_successfully_deleted_body);

        TextView titleView = view.findViewById(R.id.subtitle_message);
        titleView.setText(title);

        TextView bodyView = view.findViewById(R.id.body_message);
        bodyView.setText(body);

        // The buttons exist only after addButtons inflates their layout, so they are looked up
        // afterwards through getView.
        addButtons(R.layout.dialog_ad_successfully_deleted_buttons);

        anotherButton = getView().findViewById(R.id.another);
        backButton = getView().findViewById(R.id.back);

        anotherButton.setOnClickListener(this::onAnotherClicked);
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    private void onAnotherClicked(View v) {
        dismiss();
        // Dismissed first, then the shared model switches the root screen to the insertion tab.
        sharedViewModel.openInsertionTab();
    }
}
