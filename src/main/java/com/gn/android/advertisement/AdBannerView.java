/*
 * Wraps an ad network view in two flags, started and destroyed, so the subclass delegates run only
 * on real changes of state. onStartDelegate runs once per start after a pause, onPauseDelegate
 * only after a start, and onDestroyDelegate at most once. Subclasses report ad results through
 * notifyLoaded and notifyFailedToLoad. These reach the listener given to setListener until the
 * banner is destroyed.
 */
package com.gn.android.advertisement;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view which shows an ad banner. It follows the activity through {@link #start()},
 * {@link #pause()} and {@link #destroy()}, and tells its listener whether it has an ad to show.
 * Starting a started banner and pausing a paused one do nothing, and a destroyed banner stays
 * destroyed.
 */
public abstract class AdBannerView extends FrameLayout {

    /**
     * Receives the load results; while it is null, the results are dropped.
     */
    private AdBannerViewListener listener;

    /**
     * True from a start until the next pause or destroy; subclasses read it through isStarted, for
     * example to decide whether a newly shown child banner starts at once.
     */
    private boolean isStarted;

    /**
     * Set once and never cleared, so it blocks every later start, pause and notification.
     */
    private boolean isDestroyed;

    /**
     * Creates a new instance.
     * @param context The context, usually the activity.
     */
    public AdBannerView(final Context context) {
        super(context);
    }

    /**
     * Starts (or resumes) the banner.
     */
    public final void start() {
        if(this.isStarted || this.isDestroyed) {
            return;
        }
        // The flag is set before the delegate runs, so isStarted already reads true inside
        // onStartDelegate.
        this.isStarted = true;
        this.onStartDelegate();
    }

    /**
     * Pauses the banner.
     */
    public final void pause() {
        if(!this.isStarted || this.isDestroyed) {
            return;
        }
        this.isStarted = false;
        this.onPauseDelegate();
    }

    /**
     * Destroys the banner. It can be called more than once.
     */
    public final void destroy() {
        if(this.isDestroyed) {
            return;
        }
        this.isDestroyed = true;
        // Clearing it makes isStarted read false after destruction.
        this.isStarted = false;
        this.onDestroyDelegate();
    }

    /**
     * @return True, if the banner was started and neither paused nor destroyed since.
     */
    public final boolean isStarted() {
        return this.isStarted;
    }

    /**
     * Sets the listener, which learns whether the banner has an ad.
     * @param listener The listener, or null.
     */
    public final void setListener(final AdBannerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the listener that the banner has an ad. A destroyed banner tells nothing.
     */
    protected final void notifyLoaded() {
        if(this.listener != null && !this.isDestroyed) {
            this.listener.onAdBannerViewLoaded(this);
        }
    }

    /**
     * Tells the listener that the banner has no ad. A destroyed banner tells nothing.
     */
    protected final void notifyFailedToLoad() {
        if(this.listener != null && !this.isDestroyed) {
            this.listener.onAdBannerViewFailedToLoad(this);
        }
    }

    /**
     * Starts or resumes showing ads.
     */
    protected abstract void onStartDelegate();

    /**
     * Pauses showing ads.
     */
    protected abstract void onPauseDelegate();

    /**
     * Frees the resources of the banner.
     */
    protected abstract void onDestroyDelegate();
}
