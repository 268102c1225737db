/*
 * Supplies the three pages of the marketing pager from two parallel arrays, both indexed by page
 * position. TITLE_IDS gives each tab title and the page count, and SCREEN_NAME_IDS says which
 * screen each new InformationFragment shows. The context given at construction resolves every
 * string resource. Both arrays must keep the same length and order, because getCount reads one and
 * getItem the other.
 */
package com.gn.android.marketing.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gn.android.marketing.controller.information.InformationFragment;
import com.gn.android.marketing.lib.R;
import com.gn.common.exception.ArgumentNullException;

/**
 * The pages of the marketing activity: the app information, the developer websites and the
 * references, each an {@link InformationFragment}.
 */
public class MarketingPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The screen names passed to the fragments; 0 marks the main information screen, which takes
	 * no arguments.
	 */
	private static final int[] SCREEN_NAME_IDS = {0, R.string.preference_developer_websites_key, R.string.preference_references_key};

	private static final int[] TITLE_IDS = {R.string.fragment_marketing_information_title, R.string.fragment_marketing_information_developer_websites_title, R.string.fragment_marketing_information_references};

	private final Context context;

	/**
	 * Creates a new instance.
	 * @param context The context, which resolves the texts.
	 * @param fragmentManager The fragment manager of the activity.
	 */
	public MarketingPagerAdapter(final Context context, final FragmentManager fragmentManager) {
		super(fragmentManager);

		// The check follows the super call, because Java requires super to be the first statement.
		if(context == null) {
			throw new ArgumentNullException();
		}
		this.context = context;
	}

	@Override
	public final Fragment getItem(final int position) {
		InformationFragment fragment = new InformationFragment();

		// Position 0 maps to 0, so the first page gets no arguments. Position 1 stores the
		// developer websites key text under the screen name argument key.
		int screenNameId = SCREEN_NAME_IDS[position];
		if(screenNameId != 0) {
			Bundle arguments = new Bundle();
			String key = (String) this.context.getText(R.string.fragment_marketing_information_arguments_screen_name_key);
			arguments.putString(key, (String) this.context.getText(screenNameId));
			fragment.setArguments(arguments);
		}

		return fragment;
	}

	@Override
	public final int getCount() {
		return TITLE_IDS.length;
	}

	@Override
	public final CharSequence getPageTitle(final int position) {
		// The position indexes the same titles whose length getCount returns, so it stays in range
		// for pager positions.
		return this.context.getText(TITLE_IDS[position]);
	}
}
