/*
 * Dialog that offers to call or text the contact of an ad, posting tracking events to the message
 * bus and launching the dialer or messaging app for the chosen row. newInstance packs every input
 * into the fragment arguments. onViewCreated reads them back into the title and fields, and
 * createListAdapter builds one or two rows whose positions onItemClick maps to a call or an SMS
 * intent. Launch failures are logged through the container logger and nothing is shown to the
 * user.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;

import java.util.List;

import pt.soldatro.common.R;
import pt.soldatro.core.backend.container.Container;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.IntentsCreator;

public class CallDialog extends ListSelectionDialog {

    private String contactValue;
    private AdDetailsApiModel adDetails;

    /**
     * Returns true only when the fragment has an activity and the package manager lists at least
     * one installed package.
     */
    private boolean canHandleIntent(Intent intent) {
        boolean canHandle = false;
        Context context = getActivity();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            // Only checks that installed packages can be listed; startActivity below catches an
            // intent that no activity handles.
            List<PackageInfo> packages = packageManager.getInstalledPackages(1048576);
            if (packages.size() > 0) {
                canHandle = true;
            }
        }
        return canHandle;
    }

    /**
     * The keys written here are the ones onViewCreated and createListAdapter read back; isSMS
     * decides whether the SMS row appears.
     */
    public static CallDialog newInstance(AdDetailsApiModel adDetailsApiModel, String numberToShow, String contactValue, boolean isSMS, String customCaption) {
        CallDialog fragment = new CallDialog();
        Bundle args = new Bundle();
        args.putString("value", contactValue);
        args.putString("caption", customCaption);
        args.putString("number", numberToShow);
        args.putParcelable("adDetails", adDetailsApiModel);
        args.putBoolean("sms", isSMS);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getWidthRatioResId() {
        return R.string.dialog_call_width_ratio;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;

        // Posted for whichever row is tapped, before the row-specific events.
        ServiceLocator.getMessageBus().post(
                new EventBuilder()
                        .setEventType(EventType.PAGE_AD_REPLY_SUCCESS)
                        .setAd(adDetails.ad)
                        .build()
        );

        // Positions follow the row order in createListAdapter: 0 is always the call row, and 1 is
        // the SMS row, which exists only when the sms argument is true.
        switch (position) {
            case 0:
                ServiceLocator.getMessageBus().post(new EventBuilder()
                        .setEventType(EventType.CLICK_CALL_MOBILE)
                        .setContainer(adDetails)
                        .build());
                ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_CALL_MOBILE).setContainer(adDetails).build());
                intent = IntentsCreator.createCallIntent(contactValue);
                // The dialog is dismissed before the activity starts the intent below.
                getDialog().dismiss();
                break;
            case 1:
                ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.CLICK_SMS_MOBILE).setContainer(adDetails).build());
                ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_SMS_MOBILE).setContainer(adDetails).build());
                intent = IntentsCreator.createSmsIntent(contactValue);
                getDialog().dismiss();
                break;
        }

        // A failed check and an ActivityNotFoundException both log the same error, and the user
        // sees nothing.
        if (canHandleIntent(intent)) {
            try {
                getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Container.Companion.getLogger().log(new Error("Cannot get packages to show the system call dialer or the messages app"));
            }
        } else {
            Container.Companion.getLogger().log(new Error("Cannot get packages to show the system call dialer or the messages app"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A caption other than the empty string goes on a second line under the number; otherwise
        // the title is the number alone.
        if (!"".equals(getArguments().getString("caption"))) {
            setTitle(getArguments().getString("number") + "\n" + getArguments().getString("caption"));
        } else {
            setTitle(getArguments().getString("number"));
        }
        // These fields are filled only here, so onItemClick, which dereferences adDetails, depends
        // on the view having been created first.
        contactValue = getArguments().getString("value");
        adDetails = getArguments().getParcelable("adDetails");

        addButtons(R.layout.dialog_cancel_button);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    protected ListAdapter createListAdapter() {
        String[] menuItems;
        Bundle args = getArguments();
        // Missing arguments count as no SMS, which leaves a single call row.
        boolean showSmsThroughApp = args != null && args.getBoolean("sms");
        if (showSmsThroughApp) {
            menuItems = new String[] { getResources().getString(R.string.contact_call), getResources().getString(R.string.contact_sms) };
        } else {
            menuItems = new String[] { getResources().getString(R.string.contact_call) };
        }

        return new ArrayAdapter(getActivity(), R.layout.dialog_select_item_centered, R.id.text1, menuItems);
    }
}
