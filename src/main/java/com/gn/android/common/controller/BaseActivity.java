package com.gn.android.common.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;
import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.permission.PermissionChecker;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.common.model.setting.entry.specific.FlurryIdSettingsEntry;
import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * This is a base class for activities, that offers:
 * <ul>
 *   <li>Implementations of the {@link android.app.Activity} callback functions, wrapped with an exception control.</li>
 *   <li>A {@link #showErrorDialog(String, Throwable, boolean)} method, that shows a bug report dialog.</li>
 *   <li>Firebase analytics and Flurry usage statistics.</li>
 *   <li>Methods for the menu creation.</li>
 * </ul>
 */
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Every subclass logs under the fully qualified name of BaseActivity, not under its own class
   * name.
   */
  protected static final String LOG_TAG = BaseActivity.class.getName();

  /**
   * Set only when onStart() actually opened a Flurry session, so onStop() ends exactly the
   * sessions that were started.
   */
  private boolean flurrySessionStarted;
  private FirebaseAnalytics firebaseAnalytics;
  /**
   * Determines if a fatal error has occurred. If this variable is set to {@code true}, then the methods that handle the callback methods from the {@link android.app.Activity} super class,
   * skip their own code.
   */
  private boolean fatalErrorOccurred;
  /**
   * Created in onCreate(); stays null if onCreate() failed before reaching it.
   */
  private PermissionChecker permissionChecker;
  private Settings settings;

  @Override
  public void startActivity(Intent intent) {
    // A failed launch (for example, when no activity matches the intent) is logged and shown in a
    // dialog instead of propagating. The dialog flags no crash because this activity keeps
    // running.
    try {
      super.startActivity(intent);
    } catch (Exception e) {
      Log.error(LOG_TAG, "Executing startActivity() failed.", e, getApplicationContext());

      String componentPackageName = "<unknown package name>";
      String componentClassName = "<unknown class name>";
      // Implicit intents have no component, so the placeholder names stay in the message.
      ComponentName component = intent.getComponent();
      if (component != null) {
        componentPackageName = component.getPackageName();
        componentClassName = component.getShortClassName();
      }
      showErrorDialog("The execution of the Intent with package name \"" + componentPackageName + "\" and the class name \"" + componentClassName + "\" failed.", e, false);
    }
  }

  /**
   * Deals with a failure. This means sets the field {@link #fatalErrorOccurred} to {@code true}, frees the resources and sets the result to {@code RESULT_CANCELED}.
   */
  private void fail() {
    // The flag is set first, so callbacks that run during or after freeResources() skip their
    // delegates even if freeing fails.
    fatalErrorOccurred = true;
    try {
      // A failure here is only logged, so the result is still switched to RESULT_CANCELED.
      freeResources();
    } catch (Exception e) {
      Log.error(LOG_TAG, "Executing freeResources() failed", e, getApplicationContext());
    }
    setResult(RESULT_CANCELED);
  }

  /**
   * Displays an error dialog, which offers to send an error report.
   */
  protected final void showErrorDialog(String message, Throwable throwable, boolean appCrashed) {
    new BugReportDialog("Error Occurred", message, throwable, this, appCrashed).show();
  }

  // ===================================
  // Begin of the life-cycle callback methods.
  // ===================================
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      // The result defaults to RESULT_OK; only fail() changes it to RESULT_CANCELED.
      setResult(RESULT_OK);
      permissionChecker = new PermissionChecker(getApplicationContext());
      settings = new Settings(getApplicationContext());

      boolean isUsageStatisticsEnabled = settings.getIsUsageStatisticsTrackingEnabled().read();
      FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      firebaseAnalytics.setAnalyticsCollectionEnabled(isUsageStatisticsEnabled);
      if (firebaseAnalytics == null) {
        throw new ArgumentNullException();
      }
      this.firebaseAnalytics = firebaseAnalytics;

      // The order is fixed: the before-hook, the framework onCreate, the window format, then the
      // subclass delegate and the after-hook.
      onBeforeCreateDelegate();
      super.onCreate(savedInstanceState);
      // Set before onCreateDelegate() runs, so any content the subclass adds goes into a window
      // that already uses 32-bit RGBA.
      getWindow().setFormat(PixelFormat.RGBA_8888);
      onCreateDelegate(savedInstanceState);
      onAfterCreateDelegate();
    } catch (Exception e) {
      // fail() runs before logging, so the activity is marked failed even if logging or the dialog
      // throws.
      fail();
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      showErrorDialog(e.getMessage(), e, true);
    }
  }

  /**
   * Is called in {@link #onCreate(Bundle)} directly before the {@link android.app.Activity} implementation of {@code onCreate} is executed.
   */
  protected void onBeforeCreateDelegate() { }

  /**
   * Must be implemented by a class that wants to contain code that is to be executed with the {@link #onCreate(Bundle)} event.
   */
  @SuppressWarnings("MethodMayBeStatic")
  protected void onCreateDelegate(Bundle savedInstanceState) { }

  /**
   * Is called at the end of {@link #onCreate(Bundle)}, after {@link #onCreateDelegate(Bundle)} was executed.
   */
  protected void onAfterCreateDelegate() { }

  @Override
  protected void onStart() {
    try {
      // super.onStart() runs even after a fatal error, because the framework requires the super
      // call; only the Flurry setup is skipped.
      super.onStart();

      if (!fatalErrorOccurred) {
        // Assumes the entry registered under this key is a FlurryIdSettingsEntry; any other type
        // throws ClassCastException and ends in fail().
        String flurryId = ((FlurryIdSettingsEntry) this.settings.get(R.string.preference_flurry_id_key)).read();
        boolean isFlurryEnabled = this.settings.getIsFlurryEnabled().read();

        FlurryAgent.Builder flurryAgentBuilder = new FlurryAgent.Builder();
        flurryAgentBuilder.withLogEnabled(isFlurryEnabled);
        flurryAgentBuilder.withCaptureUncaughtExceptions(false);
        flurryAgentBuilder.withPulseEnabled(false);

        Context context = this.getApplicationContext();
        flurryAgentBuilder.build(context, flurryId);

        // Location reporting is off whether or not Flurry is enabled.
        FlurryAgent.setReportLocation(false);
        if (isFlurryEnabled) {
          FlurryAgent.setLogEvents(true);
          FlurryAgent.onStartSession(this, flurryId);
          this.flurrySessionStarted = true;
        } else {
          FlurryAgent.setLogEvents(false);
          this.flurrySessionStarted = false;
        }
      }
    } catch (Exception e) {
      this.fail();
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      this.showErrorDialog(e.getMessage(), e, true);
    }
  }

  @Override
  protected void onResume() {
    try {
      super.onResume();

      if (!fatalErrorOccurred) {
        onResumeDelegate();
      }
    } catch (Exception e) {
      fail();
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      showErrorDialog(e.getMessage(), e, true);
    }
  }

  /**
   * Must be implemented by a class that wants to execute code with the {@link #onResume()} event.
   */
  @SuppressWarnings("MethodMayBeStatic")
  protected void onResumeDelegate() { }

  @Override
  protected void onPause() {
    try {
      // Unlike onCreate() and onStart(), failures from here on are rethrown instead of shown in a
      // dialog, so the activity marks itself failed and the exception propagates.
      super.onPause();

      if (!fatalErrorOccurred) {
        onPauseDelegate();
      }
    } catch (Exception e) {
      fail();
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Must be implemented by a class that wants to execute code with the {@link #onPause()} event.
   */
  @SuppressWarnings("MethodMayBeStatic")
  protected void onPauseDelegate() { }

  @Override
  protected void onStop() {
    try {
      super.onStop();

      if (!fatalErrorOccurred) {
        // The flag is reset after ending the session, so a repeated onStop() does not end the
        // session twice.
        if (this.flurrySessionStarted) {
          FlurryAgent.onEndSession(this);
          this.flurrySessionStarted = false;
        }
      }
    } catch (Exception e) {
      fail();
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  @Override
  protected void onDestroy() {
    try {
      // The delegate and freeResources() run even after a fatal error. Because fail() also calls
      // freeResources(), it can run twice.
      super.onDestroy();
      onDestroyDelegate();
      freeResources();
    } catch (Exception e) {
      fail();
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Must be implemented by a class that wants to execute code with the {@link #onDestroy()} event.
   */
  @SuppressWarnings("MethodMayBeStatic")
  protected void onDestroyDelegate() { }

  /**
   * Implement this method in your {@link android.app.Activity} implementation and free resources. Must be callable multiple times.
   */
  protected abstract void freeResources();

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Stays true if super.onCreateOptionsMenu() throws, so the menu is still shown after a
    // failure.
    boolean result = true;
    try {
      result = super.onCreateOptionsMenu(menu);

      if (fatalErrorOccurred) {
        return true;
      }

      // The delegate is called separately before the OR, so it always runs, even when the
      // framework already returned true.
      boolean delegateResult = onCreateOptionsMenuDelegate(menu);
      result = result || delegateResult;
    } catch (Exception e) {
      fail();
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      showErrorDialog(e.getMessage(), e, true);
    }
    return result;
  }

  /**
   * Is called from {@link #onCreateOptionsMenu(Menu)} to fill the options menu.
   * @return {@code true}, if the menu should be displayed. {@link #onCreateOptionsMenu(Menu)} returns {@code true}, if either this function or the
   * corresponding {@link android.app.Activity} implementation returns {@code true}.
   */
  protected boolean onCreateOptionsMenuDelegate(Menu menu) {
    return false;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    try {
      super.onCreateContextMenu(menu, v, menuInfo);

      if (this.fatalErrorOccurred) {
        return;
      }
    } catch (Exception e) {
      this.fail();
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      this.showErrorDialog(e.getMessage(), e, true);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    try {
      // Returns true when the framework handled the item or after a fatal error. A failure here is
      // reported but does not call fail(), so later callbacks keep running.
      boolean parentResult = super.onContextItemSelected(item);
      if (this.fatalErrorOccurred) {
        return true;
      }

      if (parentResult) {
        return true;
      }
    } catch (Exception e) {
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      this.showErrorDialog(e.getMessage(), e, true);
    }
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Stays false if the framework call throws; otherwise the framework result is kept when the
    // delegate throws.
    boolean result = false;
    try {
      result = super.onOptionsItemSelected(item);
      if (this.fatalErrorOccurred) {
        return true;
      }

      boolean delegateResult = onOptionsItemSelectedDelegate(item);
      result = result || delegateResult;
    } catch (Exception e) {
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      this.showErrorDialog(e.getMessage(), e, true);
    }
    return result;
  }

  /**
   * Is called from {@link #onOptionsItemSelected(MenuItem)} to handle the selection of a menu item.
   * @return {@code true}, if the selection was handled. {@link #onOptionsItemSelected(MenuItem)} returns {@code true}, if either this function or the
   * corresponding {@link android.app.Activity} implementation returns {@code true}.
   */
  @SuppressWarnings({"MethodMayBeStatic", "UnusedParameters"})
  protected boolean onOptionsItemSelectedDelegate(MenuItem item) {
    return false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    try {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      if (this.fatalErrorOccurred) {
        return;
      }

    } catch (Exception e) {
      this.fail();
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    try {
      super.onSaveInstanceState(outState);

      if (this.fatalErrorOccurred) {
        return;
      }
    } catch (Exception e) {
      this.fail();
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    try {
      super.onRestoreInstanceState(savedInstanceState);

      if (this.fatalErrorOccurred) {
        return;
      }
    } catch (Exception e) {
      this.fail();
      Log.error(LOG_TAG, e.getMessage(), e, getApplicationContext());
      throw new RuntimeException(e.getMessage(), e);
    }
  }
  // ===================================
  // Finish of the life-cycle callback methods.
  // ===================================

  /**
   * Returns {@code true} below the Android API version 23, where {@link android.app.Activity#shouldShowRequestPermissionRationale(String)} is not available.
   */
  @Override
  public boolean shouldShowRequestPermissionRationale(String permission) {
    // Null is rejected on every API level, before the version check.
    if (permission == null) {
      throw new ArgumentNullException();
    }
    // On API 22, for example, this returns true without calling the framework.
    return AndroidVersionManager.getVersionSdkNumber() >= Build.VERSION_CODES.M ? super.shouldShowRequestPermissionRationale(permission) : true;
  }
}
