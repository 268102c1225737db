/*
 * Defines an info box that advertises the pro version with an icon and a fixed label, and handles
 * its own taps. Each constructor ends in the shared setup, which sets the icon and label and
 * registers the view as its own click listener. A tap checks the default locale. Where the pro
 * version is offered, its app store page opens through the application context; otherwise a dialog
 * explains that it is not available.
 */
package com.gn.android.compass.controller.marketing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.controller.proversion.ProVersionAvailabilityDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.common.model.image.ResourceLoader;
import com.gn.android.common.model.proversion.ProVersionAvailabilityEnum;
import com.gn.android.compass.controller.InfoBoxView;

import java.util.Locale;

import software.gn.android.compass.lib.R;

/**
 * Shows information about the pro version.
 */
public class ProVersionInfoBoxView extends InfoBoxView implements View.OnClickListener {
    public ProVersionInfoBoxView(Context context) {
        super(context);
        init();
    }

    public ProVersionInfoBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProVersionInfoBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the superclass constructor, so the context and the inherited icon and text
     * setters are ready.
     */
    private void init() {
        Context context = getContext();
        Resources resources = context.getResources();

        Drawable icon = ResourceLoader.loadDrawable(resources, R.drawable.view_info_box_get_pro_version_icon);
        setIcon(icon);

        String text = "GET PRO";
        setText(text);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        // A runtime failure while checking availability or opening the store is logged and then
        // shown in a bug report dialog instead of being rethrown from the click handler.
        try {
            if (ProVersionAvailabilityEnum.isProVersionAvailableInCountry(Locale.getDefault())) {
                AppWebsiteOpener appWebsiteOpener = new AppWebsiteOpener(context.getApplicationContext());
                appWebsiteOpener.openProVersionInAppStore();
            } else
                new ProVersionAvailabilityDialog(context).show();
        } catch (RuntimeException e) {
            Log.error(ProVersionInfoBoxView.class.getSimpleName(), e.getMessage(), e, context.getApplicationContext());
            new BugReportDialog("Error", e.getMessage(), e, context, false).show();
        }
    }
}
