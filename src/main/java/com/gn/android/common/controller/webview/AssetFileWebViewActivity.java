/*
 * Opens a file in a web view, under a toolbar title. openActivity checks its arguments, packs the
 * uri (as a string) and the title into intent extras under EXTRA_URI and EXTRA_TITLE, and starts
 * the activity. onCreate reads the same extras back, sets the toolbar title and loads the uri into
 * the web view. The two methods share only these extra keys, so the keys must stay in step.
 */
package com.gn.android.common.controller.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.gn.android.common.R;
import com.gn.common.exception.ArgumentNullException;

/**
 * Activity that shows a file (for example an asset file, {@code file:///android_asset/...}) in a
 * web view under a title.
 */
public class AssetFileWebViewActivity extends AppCompatActivity {

    // ########## Attributes ##########
    /**
     * Intent extra with the uri of the file, as a string.
     */
    private static final String EXTRA_URI = "uri";

    /**
     * Intent extra with the title.
     */
    private static final String EXTRA_TITLE = "title";


    // ########## Public methods ##########
    /**
     * Starts this activity, which shows the file with the passed uri under the passed title.
     * @param uri The uri of the file, which is not allowed to be null.
     * @param title The title, which is not allowed to be null.
     * @param context The context, which starts the activity, which is not allowed to be null.
     */
    public static void openActivity(final Uri uri, final String title, final Context context) {
        // All three arguments are checked before any intent is built, so a null argument never
        // starts the activity.
        if(uri == null) {
            throw new ArgumentNullException();
        } // if
        if(title == null) {
            throw new ArgumentNullException();
        } // if
        if(context == null) {
            throw new ArgumentNullException();
        } // if

        final Intent intent = new Intent(context, AssetFileWebViewActivity.class);
        // The uri is stored as a string because onCreate passes it straight to WebView.loadUrl,
        // which takes a string.
        intent.putExtra(EXTRA_URI, uri.toString());
        intent.putExtra(EXTRA_TITLE, title);
        // A context that is no activity has no task to start the activity in.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } // if
        context.startActivity(intent);
    } // openActivity()


    // ########## Inherited methods ##########
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it they find no
        // views and return null.
        this.setContentView(R.layout.activity_asset_file_web_view);

        final Intent intent = this.getIntent();
        final Toolbar toolbar = this.findViewById(R.id.activity_asset_file_web_view_toolbar);
        toolbar.setTitle(intent.getStringExtra(EXTRA_TITLE));

        final WebView webView = this.findViewById(R.id.activity_asset_file_web_view_webview);
        webView.loadUrl(intent.getStringExtra(EXTRA_URI));
    } // onCreate()

}
