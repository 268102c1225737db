package com.gn.android.advertisement;

import java.util.ArrayList;

/**
 * The ad banners, in the order in which a {@link SequentialAdBannerView} tries them.
 */
public class AdBannerList extends ArrayList<AdBannerView> {
}
