/*
 * Shows a dialog after an ad is deleted. It reads a window title, a subtitle and a body text from
 * the fragment arguments, then fills a body layout and a button layout through the base dialog.
 * One button only closes the dialog; the other closes it and asks the activity-scoped
 * RootViewModel to open the insertion tab.
 */
package app.zalroren;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseDialogFragment;

import pt.soldatro.common.R;
import pt.soldatro.soldatro.root.RootViewModel;

public class AdDeletedDialog extends BaseDialogFragment {

    private RootViewModel viewModel;
    private Button anotherButton, backButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getActivity() != null){
            // Scoped to the hosting activity, so openInsertionTab acts on state shared outside
            // this dialog.
            viewModel = new ViewModelProvider(requireActivity()).get(RootViewModel.class);
        }

        // Arguments must be set before the dialog is shown; getString returns null for a missing
        // key, which leaves that text empty.
        Bundle args = getArguments();

        String mainTitle = args.getString("window_title");
        String subTitle = args.getString("title");
        String body = args.getString("body");

        setTitle(mainTitle);

        inflateBody(R.layout.dialog_ad_successfully_deleted_body);

        TextView bodyMessage = view.findViewById(R.id.subtitle_message);
        bodyMessage.setText(subTitle);

        TextView bodyDetails = view.findViewById(R.id.body_message);
        bodyDetails.setText(body);

        addButtons(R.layout.dialog_ad_successfully_deleted_buttons);

        // The buttons exist only once addButtons has inflated their layout, so this lookup must
        // come after it.
        anotherButton = getView().findViewById(R.id.another);
        backButton = getView().findViewById(R.id.back);

        anotherButton.setOnClickListener(view1 -> {
            onAnotherClicked(view1);
        });

        backButton.setOnClickListener(view1 -> {
            onBackClicked(view1);
        });

    }

    private void onAnotherClicked(View view){
        dismiss();
        // The dialog is dismissed first, then the tab switch goes through the shared view model.
        viewModel.openInsertionTab();
    }

    private void onBackClicked(View view){
        dismiss();
    }
}
