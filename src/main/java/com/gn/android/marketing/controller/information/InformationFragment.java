package com.gn.android.marketing.controller.information;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.controller.preference.BasePreferenceFragment;
import com.gn.android.marketing.lib.R;
import com.gn.common.exception.ArgumentNullException;

/**
 * A fragment which presents information of an app like app version, licenses etc.
 */
public final class InformationFragment extends BasePreferenceFragment {

	// These values should be set in onAttach.
	private String screenName;

	/**
	 * Sets the content view of this fragment.
	 * @param savedInstanceState E.g. passed by the trickle down call.
	 * @param rootKey E.g. passed by the trickle down call.
	 */
	@Override
	public final void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
		super.onCreatePreferencesFix(savedInstanceState, rootKey);

		// screenName is set in onAttach, which runs before preferences are created; if it were
		// null, equals below would throw.
		String preferenceScreenName = this.screenName;

		// String.equals matches only when getText returns a String with the same content.
		if(preferenceScreenName.equals(this.getText(R.string.preference_developer_websites_key))) {
			this.addPreferencesFromResource(R.xml.preferences_marketing_information_developer_websites);
		}
		else if(preferenceScreenName.equals(this.getText(R.string.preference_references_key))) {
			this.addPreferencesFromResource(R.xml.preferences_marketing_information_references);
		}
		else {
			// Any other name, including the default used when no arguments were passed, loads the
			// main information screen.
			this.addPreferencesFromResource(R.xml.preferences_marketing_information);
		}
	}

	/**
	 * Sets the title of this fragment, depending on the preference xml file which will get displayed by this fragment.
	 * @param context The current context.
	 */
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);

		String title = (String)this.getText(R.string.fragment_marketing_information_title);

		Bundle bundle = this.getArguments();
		String preferenceScreenName;

		// Without arguments, the default screen name and the default title are used.
		if(bundle == null) {
			preferenceScreenName = (String)this.getText(R.string.fragment_marketing_information_arguments_screen_name_value);
		}
		else {
			String preferenceScreenKey = (String)this.getText(R.string.fragment_marketing_information_arguments_screen_name_key);
			preferenceScreenName = bundle.getString(preferenceScreenKey);

			if(preferenceScreenName == null || preferenceScreenName.trim().isEmpty()) {
				throw new RuntimeException("The marketing information fragment could not been created, because the passed preference screen name \"" + preferenceScreenName + "\" is invalid.");
			}

			// With arguments, only these two screen names and the default one are accepted. Any
			// other name throws.
			if(preferenceScreenName.equals(this.getText(R.string.preference_developer_websites_key))) {
				title = this.getString(R.string.fragment_marketing_information_developer_websites_title);
			}
			else if(preferenceScreenName.equals(this.getText(R.string.preference_references_key))) {
				title = this.getString(R.string.fragment_marketing_information_references);
			}
			else if(!preferenceScreenName.equals(this.getText(R.string.fragment_marketing_information_arguments_screen_name_value))) {
				throw new RuntimeException("The marketing information fragment could not been created, because the passed preference screen name \"" + preferenceScreenName + "\" is invalid.");
			}
		}

		// Neither value may stay null, because onCreatePreferencesFix and the base fragment read
		// them later.
		if(title == null) {
			throw new ArgumentNullException();
		}
		super.title = title;

		if(preferenceScreenName == null) {
			throw new ArgumentNullException();
		}
		this.screenName = preferenceScreenName;
	}
}
