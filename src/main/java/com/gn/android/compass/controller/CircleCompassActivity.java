/*
 * Runs the circle compass screen. onCreateDelegate builds the settings, display and orientation
 * helpers, finds the compass and location fragments and the info boxes in the layout, restores the
 * last saved display orientation and shows the startup dialogs. setDisplayOrientation is the
 * single path for orientation changes: it locks the activity, tells the compass fragment how far
 * the screen is turned from the device's natural orientation, ticks the matching menu item and
 * saves the choice. The options menu sends orientation picks back into that method, and
 * createAdBannerView picks a banner from the current orientation and the screen width in dp.
 */
package com.gn.android.compass.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.SequentialAdBannerView;
import com.gn.android.common.controller.contact.ContactDialog;
import com.gn.android.common.model.display.DensityIndependentPixelConverter;
import com.gn.android.common.model.display.DisplayOrientationType;
import com.gn.android.common.model.display.DisplayRotation;
import com.gn.android.common.model.display.ExtendedDisplay;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;
import com.gn.android.common.model.window.ActivityOrientationManager;
import com.gn.android.compass.controller.advertisement.DefaultAdBannerList;
import com.gn.android.compass.controller.calibration.CalibrationDialog;
import com.gn.android.compass.controller.calibration.CalibrationDoNotShowAgainDialog;
import com.gn.android.compass.controller.circle.CircleCompassFragment;
import com.gn.android.compass.controller.location.LocationInfoBoxFragment;
import com.gn.android.compass.controller.marketing.ProVersionInfoBoxView;
import com.gn.android.compass.controller.marketing.RateInfoBoxView;
import com.gn.android.compass.controller.preference.CompassPreferencesActivity;
import com.gn.android.compass.model.settings.CompassSettings;
import com.gn.android.compass.model.settings.LastDisplayOrientationSettingsEntry;
import com.gn.android.marketing.controller.BaseMarketingActivity;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.gn.android.marketing.controller.MarketingActivity;
import com.gn.android.marketing.controller.promotion.AppOfTheDayPromotionDialog;
import com.gn.android.marketing.model.marketing.promotion.AppOfTheDayPromotionManager;
import com.gn.android.sensor.SensorSamplingInterval;
import com.gn.android.sensor.virtual.compass.CompatibleCompassCreator;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

/**
 * Fields are filled in onCreateDelegate and onCreateOptionsMenuDelegate. The four orientation menu
 * items stay null until the options menu has been created, and
 * setDisplayOrientationMenuItemChecked allows for that.
 */
public class CircleCompassActivity extends BaseMarketingActivity {

    //region Variables
    private ExtendedDisplay display;
    /**
     * setDisplayOrientation requests the screen orientation on this manager's activity field, so
     * the manager must exist before that method is first called in onCreateDelegate.
     */
    private ActivityOrientationManager orientationManager;

    //  Settings
    private CompassSettings settings;

    //  Menu
    private Menu optionsMenu;

    //  Fragments
    private CircleCompassFragment compassFragment;
    private LocationInfoBoxFragment locationInfoBoxFragment;

    //  Views
    private RateInfoBoxView rateInfoBoxView;
    private ProVersionInfoBoxView proVersionInfoBoxView;

    //  Menu items
    private MenuItem portraitDisplayOrientationMenuItem;
    private MenuItem portraitReverseDisplayOrientationMenuItem;
    private MenuItem landscapeDisplayOrientationMenuItem;
    private MenuItem landscapeReverseDisplayOrientationMenuItem;
    //endregion

    //region Methods

    /**
     * @param displayOrientation The {@link DisplayOrientationType} to which the display should been rotated, which is not allowed to been null.
     */
    @SuppressWarnings("ConstantConditions")
    private void setDisplayOrientation(DisplayOrientationType displayOrientation) {

        // A null orientation fails before anything changes. The switch below also rejects SQUARE
        // and any other unlisted value, so only the four fixed orientations reach the fragment,
        // menu and settings steps.
        if (displayOrientation == null)
            throw new ArgumentNullException();

        //  activity
        Activity activity = this.orientationManager.activity;
        // Each case requests the matching fixed ActivityInfo orientation, so the screen stays in
        // the chosen orientation instead of following the device.
        switch (displayOrientation) {
            case PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case PORTRAIT_REVERSE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case LANDSCAPE_REVERSE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            default:
                throw new IllegalArgumentException("The activity orientation could not been set, because the passed orientation \"" + displayOrientation + "\" is invalid.");
        }

        //  fragment
        DisplayRotation displayRotation;
        {
            // Rotation is measured from the device's natural orientation, so the same request
            // gives different rotations on different devices. Example: a phone with natural
            // PORTRAIT asked for LANDSCAPE gets ROTATION_90, while a tablet with natural LANDSCAPE
            // asked for PORTRAIT gets ROTATION_270.
            DisplayOrientationType naturalOrientation = this.compassFragment.display.getNaturalOrientation();

            if (naturalOrientation == null)
                throw new ArgumentNullException();

            if (displayOrientation == null)
                throw new ArgumentNullException();

            // In each branch the natural orientation itself maps to 0, its reverse to 180, and the
            // other two orientations to 90 or 270.
            if (naturalOrientation == DisplayOrientationType.PORTRAIT) {

                if (displayOrientation == DisplayOrientationType.PORTRAIT || displayOrientation == DisplayOrientationType.SQUARE)
                    displayRotation = DisplayRotation.ROTATION_0;
                else if (displayOrientation == DisplayOrientationType.PORTRAIT_REVERSE)
                    displayRotation = DisplayRotation.ROTATION_180;
                else if (displayOrientation == DisplayOrientationType.LANDSCAPE)
                    displayRotation = DisplayRotation.ROTATION_90;
                else if (displayOrientation == DisplayOrientationType.LANDSCAPE_REVERSE)
                    displayRotation = DisplayRotation.ROTATION_270;
                else
                    throw new IllegalArgumentException("The display rotation could not been determined, because the passed display orientation \"" + displayOrientation + "\" is invalid.");

            } else if (naturalOrientation == DisplayOrientationType.PORTRAIT_REVERSE) {

                // Compared with the PORTRAIT branch, the landscape rotations swap here: LANDSCAPE
                // becomes 270 and LANDSCAPE_REVERSE becomes 90.
                if (displayOrientation == DisplayOrientationType.PORTRAIT_REVERSE || displayOrientation == DisplayOrientationType.SQUARE)
                    displayRotation = DisplayRotation.ROTATION_0;
                else if (displayOrientation == DisplayOrientationType.PORTRAIT)
                    displayRotation = DisplayRotation.ROTATION_180;
                else if (displayOrientation == DisplayOrientationType.LANDSCAPE)
                    displayRotation = DisplayRotation.ROTATION_270;
                else if (displayOrientation == DisplayOrientationType.LANDSCAPE_REVERSE)
                    displayRotation = DisplayRotation.ROTATION_90;
                else
                    throw new IllegalArgumentException("The display rotation could not been determined, because the passed display orientation \"" + displayOrientation + "\" is invalid.");

            } else if (naturalOrientation == DisplayOrientationType.LANDSCAPE) {

                // On landscape-natural devices PORTRAIT is 270 and PORTRAIT_REVERSE is 90, a
                // quarter turn the other way from the portrait-natural mapping.
                if (displayOrientation == DisplayOrientationType.LANDSCAPE || displayOrientation == DisplayOrientationType.SQUARE)
                    displayRotation = DisplayRotation.ROTATION_0;
                else if (displayOrientation == DisplayOrientationType.LANDSCAPE_REVERSE)
                    displayRotation = DisplayRotation.ROTATION_180;
                else if (displayOrientation == DisplayOrientationType.PORTRAIT)
                    displayRotation = DisplayRotation.ROTATION_270;
                else if (displayOrientation == DisplayOrientationType.PORTRAIT_REVERSE)
                    displayRotation = DisplayRotation.ROTATION_90;
                else
                    throw new IllegalArgumentException("The display rotation could not been determined, because the passed display orientation \"" + displayOrientation + "\" is invalid.");

            } else if (naturalOrientation == DisplayOrientationType.LANDSCAPE_REVERSE) {

                // This branch mirrors the LANDSCAPE branch, with PORTRAIT_REVERSE at 270 and
                // PORTRAIT at 90.
                if (displayOrientation == DisplayOrientationType.LANDSCAPE_REVERSE || displayOrientation == DisplayOrientationType.SQUARE)
                    displayRotation = DisplayRotation.ROTATION_0;
                else if (displayOrientation == DisplayOrientationType.LANDSCAPE)
                    displayRotation = DisplayRotation.ROTATION_180;
                else if (displayOrientation == DisplayOrientationType.PORTRAIT_REVERSE)
                    displayRotation = DisplayRotation.ROTATION_270;
                else if (displayOrientation == DisplayOrientationType.PORTRAIT)
                    displayRotation = DisplayRotation.ROTATION_90;
                else
                    throw new IllegalArgumentException("The display rotation could not been determined, because the passed display orientation \"" + displayOrientation + "\" is invalid.");

            } else if (naturalOrientation == DisplayOrientationType.SQUARE) {

                // A square natural display gets no rotation, whatever orientation was requested.
                displayRotation = DisplayRotation.ROTATION_0;

            } else
                throw new IllegalArgumentException("The display rotation could not been determined, because the passed display orientation \"" + naturalOrientation + "\" is invalid.");
        }
        // The fragment is updated before the menu and the settings. If the settings write below
        // throws, the screen and the compass have already changed.
        this.compassFragment.setDisplayRotation(displayRotation);

        //  menu
        this.setDisplayOrientationMenuItemChecked(displayOrientation);

        //  settings
        LastDisplayOrientationSettingsEntry lastDisplayOrientation = this.settings.getLastDisplayOrientation();
        // The orientation is validated here and its string form further down, both before the
        // editor is opened, so a rejected value leaves the stored preference as it was.
        LastDisplayOrientationSettingsEntry.validateValue(displayOrientation);
        NonEmptyStringSettingsEntry settingsEntry = lastDisplayOrientation.settingsEntry;
        // The orientation is stored as its id in decimal text, the format onCreateDelegate parses
        // back with Integer.parseInt.
        String value = String.valueOf(displayOrientation.id);
        // A read-only entry throws SettingsException instead of skipping the write, so the caller
        // knows the choice was not saved.
        if (!settingsEntry.isWritable)
            throw new SettingsException("The value with the key \"" + settingsEntry.key + "\" could not been written to the settings, because this setting is not writable");
        settingsEntry.validate(value);
        // The value is written directly to the default shared preferences under the entry's key,
        // with putString storing the decimal id.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settingsEntry.context).edit();
        if (value == null)
            editor.remove(settingsEntry.key);
        else
            editor.putString(settingsEntry.key, value);
        // commit writes synchronously and returns false on failure. That failure is turned into a
        // SettingsException.
        if (!editor.commit())
            throw new SettingsException("The settings with the key \"" + settingsEntry.key + "\" and the value \"" + value + "\" could not been written to the settings, because of an unknown error.");
    }

    /**
     * @param displayOrientationType The {@link DisplayOrientationType}, which should been checked.
     */
    @SuppressWarnings("ConstantConditions")
    private void setDisplayOrientationMenuItemChecked(DisplayOrientationType displayOrientationType) {

        if (displayOrientationType == null)
            throw new ArgumentNullException();

        MenuItem menuItem;

        // SQUARE checks the portrait item because the menu has no square entry. Any value other
        // than the four orientations throws.
        if (displayOrientationType == DisplayOrientationType.PORTRAIT || displayOrientationType == DisplayOrientationType.SQUARE)
            menuItem = portraitDisplayOrientationMenuItem;
        else if (displayOrientationType == DisplayOrientationType.PORTRAIT_REVERSE)
            menuItem = portraitReverseDisplayOrientationMenuItem;
        else if (displayOrientationType == DisplayOrientationType.LANDSCAPE)
            menuItem = landscapeDisplayOrientationMenuItem;
        else if (displayOrientationType == DisplayOrientationType.LANDSCAPE_REVERSE)
            menuItem = landscapeReverseDisplayOrientationMenuItem;
        else
            throw new RuntimeException("The display orientation menu item could not been checked, because the passed display orientation \"" + displayOrientationType + " \" is invalid.");

        //  The menu items are null until the options menu was created
        if (menuItem != null)
            menuItem.setChecked(true);
    }
    //endregion

    //region BaseMarketingActivity Methods
    @SuppressWarnings("ConstantConditions")
    @Override
    protected final void onCreateDelegate(Bundle savedInstanceState) {

        //  State
        Context applicationContext = this.getApplicationContext();
        // setDisplayOrientation and createAdBannerView read settings, orientationManager and
        // display, so these three must be assigned before either of those methods runs.
        this.settings = new CompassSettings(applicationContext);
        this.display = new ExtendedDisplay(applicationContext);
        this.orientationManager = new ActivityOrientationManager(this);

        //  View
        super.onCreateDelegate(savedInstanceState);
        // The layout must contain the toolbar, both fragments, the two info boxes and the ad
        // container that are looked up by id below and in createAdContainerView.
        setContentView(R.layout.activity_circle_compass);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.activity_compass_toolbar);
        // The title is set to an empty string before the toolbar becomes the support action bar,
        // so no title text appears there.
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);

        int fragmentCircleCompassId = R.id.activity_compass_fragment_circle_compass;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The compass fragment is declared in the layout, so it exists once setContentView
        // returns. A missing fragment throws, and a fragment of another type fails the cast.
        Fragment fragment = fragmentManager.findFragmentById(fragmentCircleCompassId);
        if (fragment == null)
            throw new ArgumentNullException();
        this.compassFragment = (CircleCompassFragment) fragment;

        int fragmentLocationId = R.id.activity_compass_fragment_location_info_box;
        Fragment locationFragment = fragmentManager.findFragmentById(fragmentLocationId);
        if (locationFragment == null)
            throw new ArgumentNullException();
        this.locationInfoBoxFragment = (LocationInfoBoxFragment) locationFragment;

        {
            //  Rate
            CompassSettings settings = this.settings;
            // The rate box shows only when rating is enabled and this is not the pro version. The
            // pro box below depends on the pro flag alone, so a free user with rating enabled sees
            // both boxes.
            boolean isRatingEnabled = settings.marketingSettings.getIsRatingEnabled().read();
            boolean isProVersion = settings.getIsProVersion().read();
            RateInfoBoxView rateInfoBoxView = (RateInfoBoxView) this.findViewById(R.id.activity_compass_info_box_rate);

            if (isRatingEnabled && !isProVersion)
                rateInfoBoxView.setVisibility(View.VISIBLE);
            else
                rateInfoBoxView.setVisibility(View.GONE);

            if (rateInfoBoxView == null)
                throw new ArgumentNullException();
            this.rateInfoBoxView = rateInfoBoxView;

            //  Pro version
            ProVersionInfoBoxView proVersionInfoBoxView = (ProVersionInfoBoxView) this.findViewById(R.id.activity_compass_info_box_get_pro_version);

            if (this.settings.getIsProVersion().read())
                proVersionInfoBoxView.setVisibility(View.GONE);
            else
                proVersionInfoBoxView.setVisibility(View.VISIBLE);

            if (proVersionInfoBoxView == null)
                throw new ArgumentNullException();
            this.proVersionInfoBoxView = proVersionInfoBoxView;
        }

        {
            //  Set display orientation
            int lastDisplayOrientationId;
            {
                // A missing saved value throws SettingsException, and a non-numeric one throws
                // NumberFormatException from Integer.parseInt. The options menu does not exist yet,
                // so the menu check inside setDisplayOrientation does nothing here;
                // onCreateOptionsMenuDelegate does it later.
                String lastDisplayOrientationIdString = settings.getLastDisplayOrientation().settingsEntry.read();
                if (lastDisplayOrientationIdString == null)
                    throw new SettingsException("The value for the default display orientation type setting could not been read, because no value was found in the settings file.");
                lastDisplayOrientationId = Integer.parseInt(lastDisplayOrientationIdString);
            }
            // The stored id is mapped back to its orientation, checked with the same validateValue
            // used when saving, and then applied. Applying it also writes the same id back to the
            // settings.
            DisplayOrientationType displayOrientationType = DisplayOrientationType.findById(lastDisplayOrientationId);
            LastDisplayOrientationSettingsEntry.validateValue(displayOrientationType);
            this.setDisplayOrientation(displayOrientationType);
        }

        // savedInstanceState is null only on a fresh start, so the calibration dialog is not shown
        // again after a configuration change or a restored instance.
        if (savedInstanceState == null) {
            //  Show calibration dialog
            CalibrationDoNotShowAgainDialog calibrationDialog = new CalibrationDoNotShowAgainDialog(this);
            calibrationDialog.show();
        }

        {
            //  Show app of the day promotion
            new AppOfTheDayPromotionManager(applicationContext);
            // Unlike the calibration dialog, this check does not look at savedInstanceState. The
            // promotion dialog therefore appears on every creation for which isTodayAppOfTheDay
            // returns true, including recreations.
            if (AppOfTheDayPromotionManager.isTodayAppOfTheDay()) {
                AppOfTheDayPromotionDialog appOfTheDayPromotionDialog = new AppOfTheDayPromotionDialog(this);
                appOfTheDayPromotionDialog.show();
            }
        }

        //  Check compass support
        {
            // A compass sensor is built here only to test support. If its orientation sensor is
            // unsupported, the result is set to RESULT_CANCELED and the not-supported dialog is
            // shown, but the activity itself is not finished here.
            if (!CompatibleCompassCreator.createBestCompassSensor(SensorSamplingInterval.BIG.intervalMicroseconds, applicationContext).orientationSensor.isSupported()) {
                this.setResult(RESULT_CANCELED);

                CompassNotSupportedAlertDialog compassNotSupportedDialog = new CompassNotSupportedAlertDialog(this);
                compassNotSupportedDialog.show();
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected final boolean onCreateOptionsMenuDelegate(Menu menu) {
        // The base class adds its entries first, and this activity's menu is then inflated into
        // the same menu.
        super.onCreateOptionsMenuDelegate(menu);

        this.getMenuInflater().inflate(R.menu.menu_activity_circle_compass, menu);

        //  optionsMenu
        if (menu == null)
            throw new ArgumentNullException();
        this.optionsMenu = menu;

        MenuItem menuItem;

        //  portraitDisplayOrientationMenuItem
        menuItem = menu.findItem(R.id.menu_item_activity_circle_compass_display_rotation_portrait);
        // Each of the four orientation items must exist in the inflated menu, or an exception is
        // thrown.
        if (menuItem == null)
            throw new ArgumentNullException();
        portraitDisplayOrientationMenuItem = menuItem;

        //  portraitReverseDisplayOrientationMenuItem
        menuItem = menu.findItem(R.id.menu_item_activity_circle_compass_display_rotation_portrait_reverse);
        if (menuItem == null)
            throw new ArgumentNullException();
        portraitReverseDisplayOrientationMenuItem = menuItem;

        //  landscapeDisplayOrientationMenuItem
        menuItem = menu.findItem(R.id.menu_item_activity_circle_compass_display_rotation_landscape);
        if (menuItem == null)
            throw new ArgumentNullException();
        landscapeDisplayOrientationMenuItem = menuItem;

        //  landscapeReverseDisplayOrientationMenuItem
        menuItem = menu.findItem(R.id.menu_item_activity_circle_compass_display_rotation_landscape_reverse);
        if (menuItem == null)
            throw new ArgumentNullException();
        landscapeReverseDisplayOrientationMenuItem = menuItem;

        // This applies the check mark that setDisplayOrientation could not set during
        // onCreateDelegate, when the menu items were still null. The check follows the display's
        // current orientation.
        DisplayOrientationType currentOrientationType = this.display.getOrientation();
        this.setDisplayOrientationMenuItemChecked(currentOrientationType);

        return true;
    }

    @Override
    protected final boolean onOptionsItemSelectedDelegate(MenuItem item) {
        // The base class handles its own items first. Its result is returned unchanged for any id
        // not matched below.
        boolean result = super.onOptionsItemSelectedDelegate(item);

        int itemId = item.getItemId();
        // Each matched branch sets result to true to mark the event as consumed.
        if (itemId == R.id.menu_item_activity_circle_compass_calibration) {
            CalibrationDialog calibrationDialog = new CalibrationDialog(this);
            calibrationDialog.show();
            result = true;
        } else if (itemId == R.id.menu_item_activity_circle_compass_display_rotation_portrait) {
            // Orientation picks go through setDisplayOrientation, so the choice is saved and
            // restored on the next start.
            this.setDisplayOrientation(DisplayOrientationType.PORTRAIT);
            result = true;
        } else if (itemId == R.id.menu_item_activity_circle_compass_display_rotation_portrait_reverse) {
            this.setDisplayOrientation(DisplayOrientationType.PORTRAIT_REVERSE);
            result = true;
        } else if (itemId == R.id.menu_item_activity_circle_compass_display_rotation_landscape) {
            this.setDisplayOrientation(DisplayOrientationType.LANDSCAPE);
            result = true;
        } else if (itemId == R.id.menu_item_activity_circle_compass_display_rotation_landscape_reverse) {
            this.setDisplayOrientation(DisplayOrientationType.LANDSCAPE_REVERSE);
            result = true;
        } else if (item.getItemId() == R.id.menu_item_activity_circle_compass_support) {
            ContactDialog contactDialog = new ContactDialog(this);
            contactDialog.show();
            result = true;
        } else if (item.getItemId() == R.id.menu_item_activity_circle_compass_information) {
            Intent intent = new Intent(this, MarketingActivity.class);
            this.startActivity(intent);
            result = true;
        } else if (item.getItemId() == R.id.menu_item_activity_circle_compass_settings) {
            Intent intent = new Intent(this, CompassPreferencesActivity.class);
            this.startActivity(intent);
            result = true;
        }

        return result;
    }

    @Override
    protected final AdBannerView createAdBannerView() {
        DisplayOrientationType displayOrientation = this.display.getOrientation();
        DensityIndependentPixelConverter converter = new DensityIndependentPixelConverter(this.getApplicationContext());
        // The adjusted metrics width is used, and it is converted to dp below to choose the
        // banner.
        int adjustedScreenWidthPixel = this.display.adjustedMetrics.displayMetrics.widthPixels;

        //  Convert the pixel width to dp
        double adjustedScreenWidthPixelValue = adjustedScreenWidthPixel;
        Context converterContext = converter.context;
        if (converterContext == null)
            throw new ArgumentNullException();
        if (Double.isNaN(adjustedScreenWidthPixelValue) || Double.isInfinite(adjustedScreenWidthPixelValue))
            throw new IllegalArgumentException("The pixel could not been converted to dp, because the passed pixel value is invalid.");
        // Width in dp is pixels divided by densityDpi / 160 (DENSITY_DEFAULT). Example: 1920 px at
        // 480 dpi gives 1920 / 3.0 = 640 dp. The int cast drops any fraction.
        int adjustedScreenWidthDp = (int) (adjustedScreenWidthPixelValue / (converterContext.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));

        AdBannerView result;
        DeveloperAppsAdBannerView developerAppsAdBannerView = new DeveloperAppsAdBannerView(this);
        // Portrait and reverse portrait always get the sequential banner, with the list built
        // using flag true. Landscape and square choose by width.
        boolean isPortraitOrientation = displayOrientation == DisplayOrientationType.PORTRAIT || displayOrientation == DisplayOrientationType.PORTRAIT_REVERSE;
        if (isPortraitOrientation) {
            DefaultAdBannerList defaultAdBannerList = new DefaultAdBannerList(this, true);
            result = new SequentialAdBannerView(this, defaultAdBannerList, developerAppsAdBannerView);
        } else {
            // Example: 1280 px at 320 dpi gives 640 dp, which is not below the limit, so the
            // sequential banner is built with flag false. 1184 px at 320 dpi gives 592 dp and only
            // the developer apps banner.
            if (adjustedScreenWidthDp < 640) {
                //  Narrow landscape screens only show the developer apps banner
                result = developerAppsAdBannerView;
            } else {
                DefaultAdBannerList defaultAdBannerList = new DefaultAdBannerList(this, false);
                result = new SequentialAdBannerView(this, defaultAdBannerList, developerAppsAdBannerView);
            }
        }

        // Every branch's banner gets the same black background.
        result.setBackgroundColor(Color.BLACK);

        return result;
    }

    @Override
    protected final ViewGroup createAdContainerView() {
        // The base class places the banner in this container. If the layout lacks the id, null is
        // returned.
        return (ViewGroup) this.findViewById(R.id.activity_compass_ad_banner_container);
    }
    //endregion
}
