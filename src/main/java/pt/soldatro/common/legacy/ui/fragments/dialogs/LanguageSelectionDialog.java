/*
 * Lists the configured supported languages, each shown through Utils.getItemLabel, and reports the
 * tapped entry to the host activity. The activity must implement OnLanguageSelectListener, or
 * onAttach throws. The dialog cannot be cancelled by back or by an outside touch, so a choice has
 * to be made.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import pt.soldatro.common.R;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.utils.Utils;

public class LanguageSelectionDialog extends ListSelectionDialog {

    /**
     * Read when the dialog is constructed; list positions index into this same array both for
     * labels and for the value reported.
     */
    String[] languages =  ConfigContainer.getConfig().getSupportedLanguages();

    private OnLanguageSelectListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener= (OnLanguageSelectListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("to use " + this.getClass().getSimpleName()
                    + " fragment "
                    + activity.toString() + " must implement OnLanguageSelectListener");
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        // Positions outside the array, or a missing listener, leave the dialog open and report
        // nothing.
        if (listener != null && position < languages.length) {
            getDialog().dismiss();
            listener.onLanguageSelected(languages[position]);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.app_name);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected ListAdapter createListAdapter() {
        return new ArrayAdapter<String>(getActivity(),
                R.layout.dialog_select_item_centered, R.id.text1, languages) {
            @Override
            public String getItem(int position) {
                return Utils.getItemLabel(getContext(), languages[position]);
            }
        };
    }

    public interface OnLanguageSelectListener {
        void onLanguageSelected(String language);
    }
}
