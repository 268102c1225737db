package com.gn.android.marketing.controller;

import com.gn.android.advertisement.BaseAdActivity;

/**
 * A base class for the main activities of an app which uses the marketing library: an activity
 * with the ad banner of {@link BaseAdActivity}, whose options menu and creation hooks subclasses
 * extend.
 */
public abstract class BaseMarketingActivity extends BaseAdActivity {
}
