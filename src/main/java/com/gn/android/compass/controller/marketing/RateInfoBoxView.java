/*
 * Defines an info box that invites the user to rate the app. Each constructor sets a rate icon and
 * a fixed label and registers the view as its own click listener. A tap opens the app details page
 * in the app store.
 */
package com.gn.android.compass.controller.marketing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.common.model.image.ResourceLoader;
import com.gn.android.compass.controller.InfoBoxView;

import software.gn.android.compass.lib.R;

/**
 * Shows information about the application rating.
 */
public class RateInfoBoxView extends InfoBoxView implements View.OnClickListener {
    public RateInfoBoxView(Context context) {
        super(context);
        init();
    }

    public RateInfoBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RateInfoBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Context context = getContext();
        Resources resources = context.getResources();

        Drawable icon = ResourceLoader.loadDrawable(resources, R.drawable.view_info_box_rate_icon);
        setIcon(icon);

        String text = "RATE ME";
        setText(text);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // The application context goes to the website opener, while the bug report dialog
            // below gets the view's own context.
            Context context = getContext().getApplicationContext();

            AppWebsiteOpener appWebsiteOpener = new AppWebsiteOpener(context);
            appWebsiteOpener.openAppDetailsPageInAppStore();
        } catch (Exception e) {
            Log.error(RateInfoBoxView.class.getSimpleName(), e.getMessage(), e, getContext().getApplicationContext());
            new BugReportDialog("Error", e.getMessage(), e, getContext(), false).show();
        }
    }
}
