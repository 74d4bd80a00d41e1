/*
 * Asks a yes/no question built from two string resource IDs and reports the answer to an optional
 * callback after the dialog closes. newInstance stores the IDs in the arguments, onCreate reads
 * them back, and onViewCreated fills in the title and text and wires both buttons.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pt.soldatro.common.R;

public class QuestionDialogFragment extends BaseDialogFragment
{
    public interface QuestionCallback
    {
        void onNo();
        void onYes();
    }

    public static String TAG = QuestionDialogFragment.class.getSimpleName();

    private int titleRes;
    private int questionRes;

    /**
     * Kept only in this field and not in the arguments, so a fragment re-created from its
     * arguments alone has no callback, and answers go unreported.
     */
    private QuestionCallback callback;

    public void setCallback(QuestionCallback callback) {
        this.callback = callback;
    }

    public static QuestionDialogFragment newInstance(int titleRes, int questionRes, QuestionCallback callback) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putInt("question", questionRes);
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Read here so they are set before onViewCreated uses them; a missing key gives 0.
        titleRes = args.getInt("title");
        questionRes = args.getInt("question");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // titleRes must name a valid string resource, because getString throws for an unknown ID.
        setTitle(getString(titleRes));
        inflateBody(R.layout.dialog_text_body);
        addButtons(R.layout.dialog_question_buttons);

        View v = getView();
        ((TextView)v.findViewById(R.id.text)).setText(questionRes);
        Button yesButton = (Button) v.findViewById(R.id.yes);
        Button noButton = (Button) v.findViewById(R.id.no);

        // Each button dismisses the dialog first and then calls the callback, which may be null.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) callback.onYes();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) callback.onNo();
            }
        });
    }
}
