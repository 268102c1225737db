/*
 * Base for support-library fragments that runs most of its lifecycle and menu callbacks through
 * one pattern: call the superclass, return early once a fatal error has been flagged, then call
 * the subclass delegate where there is one. Most catch blocks go to fail(), which sets the flag
 * and releases resources. Creation-side callbacks then log the error and show a crash report
 * dialog, while the teardown callbacks and the permission result rethrow it wrapped in a
 * RuntimeException. Nothing in the class clears the flag, so after the first failure the guarded
 * delegates stay skipped. The host activity is held as a listener between attach and detach.
 */
package com.gn.android.common.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.permission.PermissionChecker;
import com.gn.common.exception.ArgumentNullException;

import java.util.Collection;

/**
 * Fragment that wraps its lifecycle callbacks with error handling.
 *
 * After the super implementations, the delegates of the subclass
 * will be called, as long as no fatal error occurred.
 */
public abstract class BaseFragment extends Fragment {

    // ########## Attributes ##########
    public static final String LOG_TAG = BaseFragment.class.getName();

    /**
     * Public and kept non-null: the constructor sets it to an empty string, and setTitle rejects
     * null.
     */
    public String title;

    /**
     * Built in onCreate from the application context, so it is null until onCreate has run.
     */
    private PermissionChecker permissionChecker;
    /**
     * The host activity, but only if it implements BaseFragmentListener; set in onAttach, cleared
     * in onDetach, and null otherwise.
     */
    private BaseFragmentListener listener;

    /**
     * Set only by fail() and never reset, so once it is true the guarded delegates are skipped for
     * good.
     */
    private boolean fatalErrorOccurred;

    // ########## Constructors ############
    public BaseFragment() {
        super();
        setTitle("");
    } // BaseFragment()


    // ########## Public methods ###########
    public final void setTitle(final String title) {
        if(title == null) {
            throw new ArgumentNullException();
        } // if
        this.title = title;
    } // setTitle()

    /**
     * Checks the input before asking the framework. A null collection throws
     * ArgumentNullException, and an empty one returns without a request. A null element fails with
     * a NullPointerException at the isEmpty check.
     */
    public final void requestPermissions(final Collection<String> permissions) {
        // PRECONDITIONS
        if(permissions == null) {
            throw new ArgumentNullException();
        } // if

        // EXECUTION
        if(permissions.isEmpty()) {
            return;
        } // if

        // All elements are checked before anything is requested, so one empty string such as {"A",
        // ""} aborts the whole call.
        for(final String permission : permissions) {
            if(permission.isEmpty()) {
                throw new IllegalArgumentException("The permissions could not been requested, because at least one of the permissions passed doesn't contain any character.");
            } // if
        } // for

        // toArray fills the presized array and returns it, so {"A", "B"} yields a two-element
        // String array in iteration order.
        final String[] permissionsStringArray = new String[permissions.size()];
        final String[] requestedPermissions = permissions.toArray(permissionsStringArray);

        // Requesting needs an attached host; without one this throws before any request is made.
        // 0 is the request code the subclasses handle.
        this.requestPermissions(requestedPermissions, 0);
    } // requestPermissions()


    // ########## Private methods ###########
    private void fail() {
        // The flag is set before freeResources runs, so later callbacks skip their delegates even
        // if the cleanup itself throws. A cleanup failure is only logged, which lets the caller go
        // on reporting the original error.
        this.fatalErrorOccurred = true;
        try {
            this.freeResources();
        } // try
        catch (final Exception e) {
            Log.error(LOG_TAG, "Executing freeResources() failed", e, getContext().getApplicationContext());
        } // catch
    } // fail()

    /**
     * Shows a BugReportDialog with a fixed title on the current activity. Every caller in this
     * class passes appCrashed as true.
     */
    public final void showErrorDialog(final String message, final Throwable throwable, final boolean appCrashed) {
        final String title = "Error Occurred";
        final BugReportDialog bugReportDialog = new BugReportDialog(title, message, throwable, getActivity(), appCrashed);
        bugReportDialog.show();
    } // showErrorDialog()

    // ########## Implemented abstract methods (super class) ##########
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        try{
            Log.debug(LOG_TAG, "Executing BaseFragment.onCreate()");
            // The checker is created before super.onCreate and onCreateDelegate, so the delegate
            // can already use it.
            this.permissionChecker = new PermissionChecker(getContext().getApplicationContext());

            super.onCreate(savedInstanceState);
            this.onCreateDelegate();

        } // try
        catch (final Exception e) {
            // Order in each catch: flag and clean up first, then log, then show the dialog, so a
            // failing dialog cannot leave the flag unset.
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch
    } // onCreate()

    @Override
    public final void onStart() {
        try{
            super.onStart();
            // No delegate follows this check, so the early return changes nothing beyond skipping
            // the end of the try block.
            if(this.fatalErrorOccurred) {
                return;
            } // if
        } // try
        catch (final Exception e) {
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch
    } // onStart()

    @Override
    public final void onResume() {
        try{
            super.onResume();

            if(this.fatalErrorOccurred) {
                return;
            } // if

            // Runs only when no earlier callback has failed.
            this.onResumeDelegate();

        } // try
        catch (final Exception e) {
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch
    } // onResume()

    @Override
    public final void onPause() {
        try{
            super.onPause();

            if(this.fatalErrorOccurred) {
                return;
            } // if

            this.onPauseDelegate();

        } // try
        catch (final Exception e) {
            this.fail();
            // Teardown errors are not shown in a dialog; they are rethrown after fail() so they
            // reach the framework.
            throw new RuntimeException(e.getMessage(), e);
        } // catch
    } // onPause()

    @Override
    public final void onStop() {
        try{
            super.onStop();
            if(this.fatalErrorOccurred) {
                return;
            } // if
        } // try
        catch (final Exception e) {
            this.fail();
            throw new RuntimeException(e.getMessage(), e);
        } // catch
    } // onStop()

    @Override
    public final void onDestroy() {
        try{
            super.onDestroy();
            // Resources are released both here and in onDestroyView (and in fail), so
            // freeResources implementations must tolerate being called more than once.
            this.freeResources();
        } // try
        catch (final Exception e) {
            this.fail();
            throw new RuntimeException(e.getMessage(), e);
        } // catch
    } // onDestroy()

    @Override
    public final void onAttach(Activity activity) {
        try{
            super.onAttach(activity);

            if(this.fatalErrorOccurred) {
                return;
            } // if

            // A host that does not implement the listener interface is accepted, and the field
            // simply stays null.
            if(activity instanceof BaseFragmentListener) {
                this.listener = (BaseFragmentListener) activity;
            } // if

            this.onAttachDelegate(activity);

        } // try
        catch (final Exception e) {
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch
    } // onAttach()

    protected void onAttachDelegate(final Activity activity) {
        // May be overridden by subclasses
    } // onAttachDelegate()

    @Override
    public final void onDetach() {
        try{
            super.onDetach();

            if(this.fatalErrorOccurred) {
                return;
            } // if

            // Dropping the reference keeps the fragment from holding the detached activity.
            this.listener = null;

            this.onDetachDelegate();
        } // try
        catch (final Exception e) {
            this.fail();
            throw new RuntimeException(e.getMessage(), e);
        } // catch
    } // onDetach()

    protected void onDetachDelegate() {
        // May be overriden by subclasses
    } // onDetachDelegate()

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // A blank FrameLayout is the fallback result, returned when the flag is set or when super
        // or the delegate throws.
        View view = new FrameLayout(getActivity());

        try{
            final View baseView = super.onCreateView(inflater, container, savedInstanceState);
            if(this.fatalErrorOccurred) {
                return view;
            } // if

            // If the delegate returns null, the superclass view is used. For a plain Fragment that
            // is null, so this method would then return null.
            view = this.onCreateViewDelegate(inflater, container);

            if(view == null) {
                view = baseView;
            } // if
        } // try
        catch(final Exception e) {
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch

        return view;
    } // onCreateView()

    @Override
    public final void onDestroyView() {
        try{
            super.onDestroyView();
            if(this.fatalErrorOccurred) {
                return;
            } // if
            // Skipped after a fatal error, because fail() has already called freeResources.
            this.freeResources();
        } // try
        catch (final Exception e) {
            this.fail();
            throw new RuntimeException(e.getMessage(), e);
        } // catch
    } // onDestroyView()

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            if(this.fatalErrorOccurred) {
                return;
            } // if
        } // try
        catch (final Exception e) {
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch
    } // onActivityCreated()

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        try {
            super.onCreateContextMenu(menu, v, menuInfo);

            if(this.fatalErrorOccurred) {
                return;
            } // if
        } // try
        catch (final Exception e) {
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch
    } // onCreateContextMenu()

    @Override
    public final boolean onContextItemSelected(final MenuItem item) {
        boolean eventConsumed = false;

        try {
            eventConsumed = super.onContextItemSelected(item);
            if(this.fatalErrorOccurred) {
                // While flagged, the event is reported as consumed so it is not handled further.
                return true;
            } // if
        } // try
        catch (final Exception e) {
            // Errors here are logged and shown, but fail() is not called, so the flag stays as it
            // was.
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch

        return eventConsumed;
    } // onContextItemSelected()

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        try {
            super.onCreateOptionsMenu(menu, inflater);

            if(this.fatalErrorOccurred) {
                return;
            } // if

            this.onCreateOptionsMenuDelegate(menu, inflater);

        } // try
        catch (final Exception e) {
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch
    } // onCreateOptionsMenu()

    protected void onCreateOptionsMenuDelegate(final Menu menu, final MenuInflater inflater) {
        // May be overridden by subclasses
    } // onCreateOptionsMenuDelegate()

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        boolean eventConsumed = false;
        try {
            eventConsumed = super.onOptionsItemSelected(item);
            if(this.fatalErrorOccurred) {
                return true;
            } // if

            // The delegate runs even when the superclass has already consumed the event.
            final boolean eventConsumedDelegate = this.onOptionsItemSelectedDelegate(item);

            // The results are ORed: super false and delegate true gives true, and both false gives
            // false.
            eventConsumed = eventConsumed || eventConsumedDelegate;
        } // try
        catch (final Exception e) {
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            this.showErrorDialog(e.getMessage(), e, true);
        } // catch

        return eventConsumed;
    } // onOptionsItemSelected()

    /**
     * The default consumes nothing, so only the superclass result counts.
     */
    protected boolean onOptionsItemSelectedDelegate(final MenuItem item) {
        return false;
    } // onOptionsItemSelectedDelegate()

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        try{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (this.fatalErrorOccurred) {
                return;
            } // if
        } // try
        catch (final Exception e) {
            this.fail();
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());
            // Logged and then rethrown, with no dialog; unlike the other callbacks this method is
            // not final.
            throw new RuntimeException(e.getMessage(), e);
        } // catch
    } // onRequestPermissionsResult()


    // ########## Abstract methods ##########
    protected abstract void onCreateDelegate();
    /**
     * Called from onResume only while no fatal error is flagged.
     */
    protected abstract void onResumeDelegate();
    protected abstract void onPauseDelegate();
    /**
     * May return null, in which case onCreateView falls back to the superclass view.
     */
    protected abstract View onCreateViewDelegate(final LayoutInflater inflater, final ViewGroup container);
    /**
     * Called from onDestroy, onDestroyView and fail(), so it can run several times per fragment.
     */
    protected abstract void freeResources();

}
