/*
 * The callbacks a banner helper forwards; only onAdClosed may be left out by implementers.
 */
package common;

/** What a banner helper reports of its banner. */
public interface AdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad(String error);

    default void onAdClosed() { }

    void onAdImpression();
}
