/*
 * Asks a yes-or-no question built from string resources and reports the answer to an
 * OnAnswerListener. The title and question ids travel in the arguments and are read in onCreate.
 * The listener is held only in a field, so an instance re-created by the system has none until
 * setListener is called, and its buttons then only dismiss.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pt.soldatro.common.R;

public class QuestionDialog extends CustomDialogFragment {
    public static String TAG = QuestionDialog.class.getSimpleName();
    private OnAnswerListener listener;
    private int titleRes;
    private int questionRes;

    public static QuestionDialog newInstance(int title, int question, OnAnswerListener listener) {
        QuestionDialog instance = new QuestionDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("question", question);
        instance.setArguments(args);
        instance.setListener(listener);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Reading from the arguments keeps the ids across re-creation, unlike the listener.
        titleRes = args.getInt("title");
        questionRes = args.getInt("question");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(titleRes));
        setBody2(R.layout.dialog_text_body);
        addButtons(R.layout.dialog_question_buttons);

        View fragmentView = getView();

        TextView questionText = fragmentView.findViewById(R.id.text);
        questionText.setText(questionRes);

        View btnYes = fragmentView.findViewById(R.id.yes);
        View btnNo = fragmentView.findViewById(R.id.no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onYes();
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the yes button: dismiss first, then report onNo if a listener is
                // set.
                dismiss();
                if (listener != null) {
                    listener.onNo();
                }
            }
        });
    }

    public void setListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    public interface OnAnswerListener {
        void onYes();

        void onNo();
    }

}
