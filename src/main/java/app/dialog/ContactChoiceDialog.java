/*
 * Shows a list dialog to call, or when the sms flag is set also text, a phone number tied to an
 * ad. newInstance packs the arguments, and onViewCreated reads them into fields, sets the title
 * and adds a cancel button. createListAdapter builds one or two rows whose positions match the
 * switch in onItemClick. A tap posts analytics events, builds a call or SMS intent, dismisses, and
 * starts the intent if the check passes, otherwise logging an error.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;

import analytics.events.AnalyticsEvent;
import app.analytics.AdSubmitResultBuilder;
import app.cache2.ServiceLocator;
import app.services2.AppServices;
import pt.soldatro.common.R;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.utils.IntentsCreator;

/**
 * Dialog able to let the user choose to call or send SMS to the provided phone number
 */
public class ContactChoiceDialog extends ListDialogFragment {

  /**
   * Holds the dialed value from "value", not the displayed "number" shown in the title.
   */
  private String phoneNumber;
  private AdDetailsApiModel adDetails;

  @SuppressLint("QueryPermissionsNeeded")
  private boolean hasCallableActivity(Intent callIntent) {
    boolean hasCallableActivity = false;
    Activity activity = requireActivity();
    if (activity != null) {
      // Only the pre-N branch checks the given intent itself; onItemClick catches a missing activity.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        hasCallableActivity = activity.getPackageManager().getInstalledPackages(PackageManager.MATCH_SYSTEM_ONLY).size() > 0;
      } else {
        // MATCH_DEFAULT_ONLY limits the query to activities accepting CATEGORY_DEFAULT, which are
        // the ones an implicit startActivity can resolve to.
        hasCallableActivity = activity.getPackageManager().queryIntentActivities(callIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
      }
    }
    return hasCallableActivity;
  }

	/**
	 * Use this factory method to create a new instance of ContactChoiceDialog using the provided parameters.
	 *
	 * @return ContactChoiceDialog instance
	 */
	public static ContactChoiceDialog newInstance(AdDetailsApiModel adDetails, String displayedValue, String dialedValue, boolean isSms, String caption) {
		ContactChoiceDialog fragment = new ContactChoiceDialog();
		Bundle args = new Bundle();
		// Two separate strings: "value" is what gets dialed, while "number" only appears in the
		// title.
		args.putString("value", dialedValue);
    args.putString("caption", caption);
		args.putString("number", displayedValue);
		args.putParcelable("adDetails", adDetails);
		args.putBoolean("sms", isSms);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getWidthRatioResId() {
		return R.string.dialog_call_width_ratio;
	}

	@Override
	protected ListAdapter createListAdapter() {
		// With one row, position 0 is call. The sms flag adds position 1 as SMS, matching the
		// cases in onItemClick. With no arguments, only the call row shows.
		String[] itemsList = {getResources().getString(R.string.contact_call)};
		if (getArguments() != null && getArguments().getBoolean("sms")) {
			itemsList = new String[]{getResources().getString(R.string.contact_call), getResources().getString(R.string.contact_sms)};
		}
		return new ArrayAdapter<>(requireActivity(), R.layout.dialog_select_item_centered, R.id.text1, itemsList);
	}

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Posted on every tap before the switch. A call tap therefore posts three events: reply
    // success, click call and page call.
    ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.PAGE_AD_REPLY_SUCCESS).setAd(adDetails.ad).build());
    Intent intent = null;
    switch (position) {
    case 0:
      ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_CALL_MOBILE).setContainer(adDetails).build());
      ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.PAGE_CALL_MOBILE).setContainer(adDetails).build());
      intent = IntentsCreator.createCallIntent(phoneNumber);
      dismiss();
      break;
    case 1:
      ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_SMS_MOBILE).setContainer(adDetails).build());
      ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.PAGE_SMS_MOBILE).setContainer(adDetails).build());
      intent = IntentsCreator.createSmsIntent(phoneNumber);
      dismiss();
      break;
    }

    // Both failure paths log the same error. The catch covers an intent that passed the check but
    // found no activity when started.
    if (hasCallableActivity(intent)) {
      try {
        requireActivity().startActivity(intent);
      } catch (ActivityNotFoundException e) {
        AppServices.Companion.getErrorReporter().logError(new Error("Cannot get packages to show the system call dialer or the messages app"));
      }
    } else {
      AppServices.Companion.getErrorReporter().logError(new Error("Cannot get packages to show the system call dialer or the messages app"));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Comparing from the literal side cannot throw. An empty caption leaves the number alone in
    // the title, and any other caption goes on a second line below it.
    if (!"".equals(getArguments().getString("caption"))) {
      setTitle(getArguments().getString("number") + "\n" + getArguments().getString("caption"));
    } else {
      setTitle(getArguments().getString("number"));
    }
    phoneNumber = getArguments().getString("value");
    adDetails = getArguments().getParcelable("adDetails");
    // addButtons attaches the layout inside the view, so the cancel button is found through view
    // right after.
    addButtons(R.layout.dialog_cancel_button);
    Button cancelButton = (Button) view.findViewById(R.id.cancel);
    cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }
}
