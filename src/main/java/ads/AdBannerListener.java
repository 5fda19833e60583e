package ads;

import common.AdLoadListener;

/** What the splash hears of its banner. */
public interface AdBannerListener extends AdLoadListener {
}
