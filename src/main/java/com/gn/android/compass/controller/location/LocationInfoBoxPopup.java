/*
 * Shows a popup menu anchored to a view and runs one action per item on the stored location: open
 * it in a map-capable app through a geo URI, copy the formatted coordinates to the clipboard,
 * share them as plain text, or open the system location settings. The owner assigns the
 * package-private location field before showing the menu; the fragment does this on every refresh
 * of its info box. Each coordinate action checks for a null location first and shows a "No
 * Coordinates" dialog instead of acting.
 */
package com.gn.android.compass.controller.location;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.PopupMenu;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.android.location.LocationFormatter;
import com.gn.android.location.LocationSettingsActivityUtilities;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

/**
 * Registers itself as its own item click listener. It returns true for the four known item ids and
 * false for any other id, so unknown items are left to the default popup handling.
 */
public final class LocationInfoBoxPopup extends PopupMenu implements PopupMenu.OnMenuItemClickListener {

    /**
     * Context used for dialogs, system services and starting activities; it is the same context
     * that was passed to the superclass.
     */
    private Context context;

    /**
     * The optional locations coordinates that is processed when a menu item is clicked.
     */
    Location location;

    /**
     * Throws ArgumentNullException when the context is null; otherwise it inflates the menu and
     * wires the click listener, so the popup is ready to show once constructed.
     */
    public LocationInfoBoxPopup(final Context context, final View anchor) {
        super(context, anchor);

        //check the passed arguments
        if(context == null) {
            throw new ArgumentNullException();
        }

        //set the instance variables
        if(context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
        // Starts without coordinates, so the coordinate actions show a dialog until the owner
        // assigns a location.
        location = null;

        //inflate the menu
        SupportMenuInflater inflater = new SupportMenuInflater(context);
        // Inflating into getMenu() puts the items into this popup's own menu before the first
        // show().
        inflater.inflate(R.menu.menu_infobox_location, getMenu());

        //add the listeners
        setOnMenuItemClickListener(this);
    }

    //events

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        //assume that the click is finally processed
        boolean processed = false;

        //determine the used menu item
        int id = item.getItemId();

        //process the clicked menu item
        if (id == R.id.menu_item_infobox_location_view_coordinates) {
            // The location is read once into a local, so every step of this click works with the
            // same value.
            Location location = this.location;
            Context context = this.context;

            if(location == null) {
                MessageDialog dialog = new MessageDialog("No Coordinates", "The location coordinates could not been send to an app, because there are no location coordinates available.", context);
                dialog.show();
            } else {
                if(location == null) {
                    throw new ArgumentNullException();
                }

                // The coordinates are joined as decimal text, e.g. latitude 48.2 and longitude
                // 16.37 give "geo:48.2,16.37".
                Uri uri = Uri.parse("geo:" + location.getLatitude() +"," + location.getLongitude());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the stored context may not be an activity, and
                // starting an activity from a non-activity context requires this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);

                // resolveActivity returns null when no installed activity handles the intent;
                // checking first avoids an ActivityNotFoundException from startActivity.
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    MessageDialog dialog = new MessageDialog("No App Found", "The location coordinates could not been send to an app, because no app was found that is able to process location coordinates.", context);
                    dialog.show();
                } else {
                    //this intent will cause the system to show a chooser dialog
                    context.startActivity(Intent.createChooser(intent, "View in ..."));
                }
            }

            //set that the click is finally processed
            processed = true;
        } else if (id == R.id.menu_item_infobox_location_copy_coordinates_to_clipboard) {
            Location location = this.location;
            Context context = this.context;

            if(location == null) {
                MessageDialog dialog = new MessageDialog("No Coordinates", "The location coordinates could not been copied to the clipboard, because there are no location coordinates available.", context);
                dialog.show();
            } else {
                // Uses the same formatter as the info box, so the copied text matches the
                // displayed coordinates apart from their case.
                String locationFormatted = LocationFormatter.format(location);

                //use the legacy clipboard manager before API level 11
                if(AndroidVersionManager.getVersionSdkNumber() < Build.VERSION_CODES.HONEYCOMB) {
                    // Below API level 11 only the legacy text clipboard exists, and it accepts a
                    // plain string.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager == null) {
                        throw new RuntimeException("The location coordinates could not been copied to the clipboard, because the clipboard manager service could not been retrieved.");
                    }

                    clipboardManager.setText(locationFormatted);
                } else {
                    // The fully qualified name is needed because the legacy
                    // android.text.ClipboardManager is the one that is imported.
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard == null) {
                        throw new RuntimeException("The location coordinates could not been copied to the clipboard, because the clipboard manager service could not been retrieved.");
                    }

                    String[] mimeTypes = new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN};
                    // The label and the plain-text MIME type describe the clip to apps that read
                    // it later.
                    ClipDescription description = new ClipDescription("Location Coordinates", mimeTypes);

                    ClipData.Item clipItem = new ClipData.Item(locationFormatted);
                    ClipData clipData = new ClipData(description, clipItem);

                    clipboard.setPrimaryClip(clipData);
                }

                //display a toast
                Toast toast = Toast.makeText(context, "Location coordinates copied to clipboard", Toast.LENGTH_SHORT);
                toast.show();
            }

            //set that the click is finally processed
            processed = true;
        } else if(id == R.id.menu_item_infobox_location_share_coordinates) {
            Location location = this.location;
            Context context = this.context;

            if(location == null) {
                MessageDialog dialog = new MessageDialog("No Coordinates", "The location coordinates could not been shared, because there are no location coordinates available.", context);
                dialog.show();
            } else {
                //format the coordinates
                String locationFormatted = LocationFormatter.format(location);

                // ACTION_SEND with EXTRA_TEXT and a text/plain type lets any app that accepts
                // shared text receive the coordinates.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, locationFormatted);
                //start the activity in a new task
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType(ClipDescription.MIMETYPE_TEXT_PLAIN);

                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    MessageDialog dialog = new MessageDialog("No App Found", "The location coordinates could not been shared, because no app was found that is able to process location coordinates.", context);
                    dialog.show();
                } else {
                    //this intent will cause the system to show a chooser dialog
                    context.startActivity(Intent.createChooser(intent, "Share via ..."));
                }
            }

            //set that the click is processed
            processed = true;
        } else if(id == R.id.menu_item_infobox_location_open_location_settings) {
            //open the location settings if they are available
            LocationSettingsActivityUtilities utilities = new LocationSettingsActivityUtilities(context);
            // This action does not use the location, so it also works while no coordinates are
            // known.
            if(utilities.settingsActivitySupported) {
                utilities.open();
            } else {
                //show a proper message
                MessageDialog dialog = new MessageDialog("No Location Settings", "The location settings could not been opened, because the settings has not been found.", context);
                dialog.show();
            }

            //set that the click is finally processed
            processed = true;
        }

        //return if the click is finally processed
        return processed;
    }
}
