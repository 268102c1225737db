/*
 * Chains banners as fallbacks. The list is copied and the offline banner is appended; the first
 * start shows index 0. Each failure of the current child then advances currentIndex by one,
 * detaching and destroying the previous child. The wrapper listens to every child it shows. It
 * passes on a load of the current child, but passes on a failure only once the last entry, the
 * offline banner, has failed too. Start and pause reach the current child only; destroy reaches
 * every child.
 */
package com.gn.android.advertisement;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner which shows the banners of a list in turn: it shows the first one, and whenever the
 * shown one gets no ad, it replaces it by the next one. When no banner of the list fills, it shows
 * the offline banner, which needs no network.
 */
public class SequentialAdBannerView extends AdBannerView implements AdBannerViewListener {

    /**
     * A copy of the passed list with the offline banner at the end, so later changes to the
     * AdBannerList have no effect and the list is never empty.
     */
    private final List<AdBannerView> adBannerViews;

    /**
     * -1 until the first start; after that an index into adBannerViews, which only ever grows.
     */
    private int currentIndex = -1;

    /**
     * Creates a new instance.
     * @param context The context, usually the activity.
     * @param adBannerList The banners to try in turn.
     * @param offlineAdBannerView The banner, which is shown when none of the list fills.
     */
    public SequentialAdBannerView(final Context context, final AdBannerList adBannerList, final AdBannerView offlineAdBannerView) {
        super(context);

        if(adBannerList == null) {
            throw new ArgumentNullException();
        }
        if(offlineAdBannerView == null) {
            throw new ArgumentNullException();
        }

        List<AdBannerView> adBannerViews = new ArrayList<AdBannerView>(adBannerList);
        // Example: a list of two network banners gives three entries, 0 and 1 for them and 2 for
        // the offline banner.
        adBannerViews.add(offlineAdBannerView);
        this.adBannerViews = adBannerViews;
    }

    /**
     * @return The banner, which is shown now, or null before the first start.
     */
    public final AdBannerView getCurrentAdBannerView() {
        return this.currentIndex < 0 ? null : this.adBannerViews.get(this.currentIndex);
    }

    /**
     * Shows the banner with the passed index instead of the current one.
     * @param index The index of the banner.
     */
    private void showAdBannerView(final int index) {
        AdBannerView previous = this.getCurrentAdBannerView();
        if(previous != null) {
            // The replaced child is detached and destroyed, so it cannot report again; late
            // callbacks from it are ignored anyway, since it is no longer current.
            this.removeView(previous);
            previous.destroy();
        }

        this.currentIndex = index;
        AdBannerView current = this.adBannerViews.get(index);
        current.setListener(this);
        this.addView(current);

        // A banner, which fails while this view is paused, is followed by a banner that waits for the
        // next start.
        if(this.isStarted()) {
            // Called from onStartDelegate, isStarted already reads true, so the first child starts
            // at once.
            current.start();
        }
    }

    @Override
    protected final void onStartDelegate() {
        if(this.currentIndex < 0) {
            this.showAdBannerView(0);
        }
        else {
            this.getCurrentAdBannerView().start();
        }
    }

    @Override
    protected final void onPauseDelegate() {
        // The current banner is never null here, since a pause reaches this only after a start,
        // which set currentIndex.
        this.getCurrentAdBannerView().pause();
    }

    @Override
    protected final void onDestroyDelegate() {
        // Destroys the children not yet shown as well, and ones destroyed earlier, for which
        // destroy returns early.
        for(AdBannerView adBannerView : this.adBannerViews) {
            adBannerView.destroy();
        }
    }

    @Override
    public final void onAdBannerViewLoaded(final AdBannerView adBannerView) {
        // Results of children other than the current one are ignored.
        if(adBannerView == this.getCurrentAdBannerView()) {
            this.notifyLoaded();
        }
    }

    @Override
    public final void onAdBannerViewFailedToLoad(final AdBannerView adBannerView) {
        if(adBannerView != this.getCurrentAdBannerView()) {
            return;
        }

        // Example with three entries: a failure at index 0 shows 1, at 1 shows 2, and at 2 the
        // check 3 < 3 fails, so the failure is passed on.
        if(this.currentIndex + 1 < this.adBannerViews.size()) {
            this.showAdBannerView(this.currentIndex + 1);
        }
        else {
            this.notifyFailedToLoad();
        }
    }
}
