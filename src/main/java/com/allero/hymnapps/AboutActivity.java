/*
 * Runs the about screen: a list of other apps, buttons for rating, the store and the privacy
 * policy, and purchase buttons for ad removal and music, plus one banner ad when no ad license is
 * held. onCreate wires the views and starts Google Play billing through BillingUtil or the Amazon
 * purchasing listener, depending on WpUtil.isAmazon. It then schedules loadAds one second later on
 * a main-thread handler. loadAds picks one ad network per call from a counter kept in preferences,
 * and the Google and IronSource failure callbacks call loadAds again, which moves on to the next
 * slot. License state is held in the fields isLicensed and hasMusicLicense, in the static WpUtil
 * flags and in preferences; purchase callbacks write these and onResume reloads the fields.
 */
package com.allero.hymnapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.amazon.device.iap.PurchasingService;
import com.allero.apps.churchhymnals.R;
import com.allero.billing.Utils.BillingUtil;
import com.allero.billing.Utils.InAppBillingActivity;
import com.allero.billing.Utils.PurchaseInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.util.ArrayList;

import amazon.AmazonCatalog;
import amazon.AmazonPurchasingListener;

import common.AdColonyHelper;
import common.AdLoadListener;
import common.AdmobHelper;
import common.CatalogItem;
import common.CrossPromo;
import common.FbAdHelper;
import common.WpUtil;

import mediation.IronSourceHelper;

import tools.AppItem;
import tools.AppUtils;
import tools.OtherAppsAdapter;

public class AboutActivity extends AppCompatActivity {

    final int adRotationSize = 5;
    Activity activity=null;
    private boolean isLicensed;			// are ads licensed
    private boolean hasMusicLicense=false;		// Do we have a valid music license
    BillingUtil billingUtil = null;
    WebView aboutWebView=null;
    WebView creditWebView=null;
    protected CatalogItem adsCatalogItem;
    protected CatalogItem musicCatalogItem;
    ImageButton rateButton=null;
    Handler handler=null;
    String aboutUrl="file:///android_asset/about.html";
    String creditUrl="file:///android_asset/credit.html";
    final int purchaseType=2;
    AmazonCatalog amazonCatalog=null;

    private AdView facebookAdView = null;

    // The interstitial ad
    private InterstitialAd interstitialAd=null;

    private FbAdHelper facebookAds=null;
    private AdColonyHelper adColony=null;

    private Uri savedImageUri = null;
    private Uri tempImageUri = null;
    OtherAppsAdapter appsAdapter=null;
    ListView appsListView =null;
    private IronSourceHelper ironSourceHelper=null;
    private AdmobHelper googleAds=null;
    CrossPromo crossPromo=null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the Amazon purchasing results passed on by AmazonPurchasingListener and copies license
     * changes into this activity's field, the static WpUtil flags and preferences, so other
     * screens see them too.
     */
    private class PurchaseListener implements AmazonPurchasingListener.PurchaseCallback {

        /**
         * Stays null until onGetIdResponse succeeds, and until then the per-user key curId+sku is
         * never written.
         */
        String curId = null;    //userId

        @Override
        public void onItemDataResponse(int status, ArrayList<String> pricesList) {
            Log.d("OnITemDataResponse-lst", "status: 0");
            String parts[]=null;
            for(String listItem: pricesList)
            {
                //save the price only
                if (listItem.indexOf("~")<=0)
                    continue;
                parts=listItem.split("~");
                if(parts.length>1)
                {
                    Log.d("onItemDataResponse-", "Saving prices of sku " + listItem);
                    AppUtils.setStringPref(activity, parts[0].trim(), parts[1].trim());
                }
            }
        }

        @Override
        public void onPurchaseRevoked(String sku) {
            if(sku.equalsIgnoreCase(getString(R.string.skuAdsId)) || sku.equalsIgnoreCase(getString(R.string.skuAdsSubscription)))
            {
                Log.d("aboutActivity", "OnPurchaseRevoked Item " + sku + " was revoked. reseting...");
                isLicensed = false;		//no ads license
                WpUtil.isAdsLicensed = false;		//no ads license
                AppUtils.setBoolPref(activity, "islicensed", isLicensed);
                if(sku.equalsIgnoreCase(getString(R.string.skuAdsSubscription)))
                    AppUtils.removePref(activity, "adsSubscription");
            }

            if(sku.equalsIgnoreCase(getString(R.string.skuMusicId)) || sku.equalsIgnoreCase(getString(R.string.skuMusicSubcription)))
            {
                WpUtil.isMusicLicensed = false;
                AppUtils.setBoolPref(activity, "validMusicLicense", false);
                if(sku.equalsIgnoreCase(getString(R.string.skuMusicSubcription)))
                    AppUtils.removePref(activity, "MusicSubscription");
            }

            if (curId != null )
                AppUtils.setBoolPref(activity, curId+sku, false);

            Toast.makeText(activity, activity.getString(R.string.purchaseRevoked), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPurchaseResponse(int status, String sku) {
            String message = null;
            Log.d("aboutActivity", "Amazon purchaseStatus status: " + status + " " + (sku!=null?"sku:"+sku:""));

            if (status == 0 || status==1) {  //Purchase is valid

                if(status== 1)		//already purchased restored or Auto-Renewed
                    message = activity.getString(R.string.purchaseRestored);

                if(status==0)			//successfully purchase
                    message = activity.getString(R.string.purchaseSuccessMsg);

                if(sku!=null)
                    onPurchaseUpdated(sku, true);

                AppUtils.showMessage(message, activity.getString(R.string.purchaseSuccessTitle), activity);
                return;
            }

            message = activity.getString(R.string.purchaseHasFailedMsg) ;
            AppUtils.showError(message, activity);
        }

        @Override
        public void onPurchaseUpdated(String sku, boolean enabled) {
            if(sku.equalsIgnoreCase(getString(R.string.skuAdsId)) || sku.equalsIgnoreCase(getString(R.string.skuAdsSubscription)))
            {
                isLicensed = enabled;		//set ads license
                WpUtil.isAdsLicensed = enabled;		//set ads license
                AppUtils.setBoolPref(activity, "islicensed", enabled);
                hideNativeAds();
                Log.d("aboutActivity", "Saved Ads License");
                if(sku.equalsIgnoreCase(getString(R.string.skuAdsSubscription)))
                    AppUtils.setBoolPref(activity, "adsSubscription", true);
            }

            if(sku.equalsIgnoreCase(getString(R.string.skuMusicId)) || sku.equalsIgnoreCase(getString(R.string.skuMusicSubcription)))
            {
                WpUtil.isMusicLicensed = enabled;
                AppUtils.setBoolPref(activity, "validMusicLicense", enabled);
                Log.d("aboutActivity", "Saved Music license.");
                if(sku.equalsIgnoreCase(getString(R.string.skuMusicSubcription)))
                    AppUtils.setBoolPref(activity, "MusicSubscription", true);
            }

            if (curId != null )
                AppUtils.setBoolPref(activity, curId+sku, true);
        }

        @Override
        public void onGetIdResponse(int status, String loginId) {
            if (status==0)  //isResponseStatusSuccessful
            {
                Log.d("onGetIdResponse", "currentUserId: " + curId + " LoginUserId: " + loginId);
                Log.d("aboutActivity", "onGetIdResponse () need reviewing for multi-user devices");
                curId = loginId;
            }
        }
    }//end of PurchaseListener class

    /**
     * Builds a catalog of two managed items and two subscriptions, wraps it in an
     * AmazonPurchasingListener bound to this activity with a PurchaseListener, and registers it
     * with the application context. onCreate runs this before onResume calls getUserData and
     * getPurchaseUpdates, so their responses have a listener to reach.
     */
    private void initAmazonStore()
    {
        ArrayList<CatalogItem> skus = new ArrayList<>();
        // Each CatalogItem takes the sku string, a string resource id and the item type.
        skus.add(new CatalogItem(getString(R.string.skuAdsId), R.string.RemoveAdsForEver, CatalogItem.ItemType.MANAGED));
        skus.add(new CatalogItem(getString(R.string.skuMusicId), R.string.skuMusicId, CatalogItem.ItemType.MANAGED));
        skus.add(new CatalogItem(getString(R.string.skuAdsSubscription), R.string.RemoveAdsSubc, CatalogItem.ItemType.SUBSCRIPTION));
        skus.add(new CatalogItem(getString(R.string.skuMusicSubcription), R.string.skuAdsSubscription, CatalogItem.ItemType.SUBSCRIPTION));

        amazonCatalog = new AmazonCatalog(skus);

        // Register the purchasing listener with the PurchasingService
        final AmazonPurchasingListener purchasesUpdatedListener =
                new AmazonPurchasingListener(amazonCatalog);
        purchasesUpdatedListener.setActivity(this);

        purchasesUpdatedListener.setCallback(new PurchaseListener());

        PurchasingService.registerListener(this.getApplicationContext(), purchasesUpdatedListener);
    }

    private void showIronSourceBanner(final LinearLayout layout)
    {
        if( ironSourceHelper!=null)
        {
            Log.d("aboutActivity", "After AdColony failed, trying IronSource");
            ironSourceHelper.setConsent(isLicensed);
            ironSourceHelper.showBanner(layout, null, new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    Log.d("aboutActivity", "onBannerAdLoaded ironSource");
                    if(!isLicensed)
                        layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    Log.d("aboutActivity", "onBannerAdLoadFailed ironSource " + ironSourceError);
                    Log.d("aboutActivity", "onBannerAdLoadFailed ironSource Trying again");

                    // A failure retries the whole rotation after 1601 ms, which advances the
                    // counter to the next network. onDestroy removes this pending runnable, and
                    // the catch keeps an error in the retry from reaching the main looper.
                    handler.postDelayed(new Runnable()
                    {
                        public void run ()
                        {
                            try	{ loadAds();  }
                            catch (Exception ex)
                            { Log.d("aboutActivity", "PostDelayed failed " + ex.toString()); }
                        }
                    }, 1601);
                }

                @Override
                public void onBannerAdClicked() {
                    Log.d("aboutActivity", "onBannerAdClicked ironSource");
                }

                @Override
                public void onBannerAdScreenPresented() {
                    Log.d("aboutActivity", "onBannerAdScreenPresented ironSource");
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    Log.d("aboutActivity", "onBannerAdScreenDismissed ironSource");
                }

                @Override
                public void onBannerAdLeftApplication() {
                    Log.d("aboutActivity", "onBannerAdLeftApplication ironSource");
                }
            });
        }

    }

    /**
     * Clears the layout first so a banner from an earlier slot is removed. A load failure calls
     * loadAds at once, with no delay, which moves to the next slot. Exceptions thrown by the
     * helper are logged and the layout is left as it is.
     */
    private void showAdaptiveGoogleBanner(final LinearLayout  layout)
    {
        try {
            layout.removeAllViews();
            googleAds.showAdaptiveBanner(layout, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("aboutActivity", "Adaptive Google Ads loaded");
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    Log.d("aboutActivity", "Adaptive Google Ads onAdFailedToLoad " + error);
                    loadAds();
                }

                @Override
                public void onAdClosed() {
                    Log.d("aboutActivity", "onAdClosed() Google");
                }

                @Override
                public void onAdImpression() {
                    Log.d("aboutActivity", "Adaptive Google Ads onAdImpression()");
                }

            });
            Log.d("aboutActivity", "Created Admob banner.");
        } catch (Exception ex)
        {
            Log.d("aboutActivity", "Admob Ads util failed " + ex.toString());
        }
    }

    /**
     * Same as the adaptive variant, except the layout is not cleared before the banner is added.
     */
    private void showGoogleBanner(final LinearLayout  layout)
    {
        try {
            googleAds.showBanner(layout, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("aboutActivity", "Google Ads loaded");
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    Log.d("aboutActivity", "Google Ads onAdFailedToLoad " + error);
                    loadAds();
                }

                @Override
                public void onAdClosed() {
                    Log.d("aboutActivity", "onAdClosed() Google");
                }

                @Override
                public void onAdImpression() {
                    Log.d("aboutActivity", "Google Ads onAdImpression()");
                }
            });
            Log.d("aboutActivity", "Created Admob banner.");
        } catch (Exception ex)
        {
            Log.d("aboutActivity", "Admob Ads util failed " + ex.toString());
        }
    }

    /**
     * Returns early when either ads license flag is set, when the isPro string is "true", when the
     * DisableAllAds preference is on, or when an ads subscription exists. Otherwise it shows
     * exactly one network chosen by the rotation counter.
     */
    void loadAds()
    {

        if( isLicensed ||  WpUtil.isAdsLicensed )
            return;

        Log.d("aboutActivity", "setAds() License status: isLicensed: " + isLicensed + " WpUtil.isAdsLicensed: " + WpUtil.isAdsLicensed);

        if(getString(R.string.isPro).equalsIgnoreCase("true"))
        {
            Log.d("aboutActivity", "setAdView() This is a Pro version of the App so No Ads should show exiting");
            return;
        }

        if(AppUtils.getBoolPref(this, "DisableAllAds", false))
        {
            Log.d("aboutActivity", "DisableAllAds in effect");
            return;
        }
        if(WpUtil.hasAdsSubscription(this))
        {
            Log.d("aboutActivity", "Found Ads Subcription");
            return;
        }

        // May be null if the inflated layout lacks this id; of the banner methods, only
        // showFacebookBanner checks for that.
        LinearLayout layout = findViewById(R.id.layout_home_native_ads);

        //a switch count that rotates between the ad providers
        int adSwitchCount = AppUtils.getIntPref(this, "AdSwitchCountForAbout", 0) + 1;

        if (adSwitchCount >6)
            adSwitchCount = 1;
        AppUtils.setIntPref(this, "AdSwitchCountForAbout", adSwitchCount);

        Log.d("aboutActivity", "setAdView() adSwitchCount= " + adSwitchCount);

        switch (adSwitchCount)
        {
            case 1:
                showAdaptiveGoogleBanner(layout);
                break;
            case 2:
                showIronSourceBanner(layout);
                break;
            case 3:
                showGoogleBanner(layout);
                break;
            case 4:
                showFacebookBanner(layout);
                break;
            case 5:
                // On Amazon builds, slot 5 shows the cross promotion instead of a Google banner.
                if (WpUtil.isAmazon)
                {
                    crossPromo.show(layout);
                    break;
                }
                showGoogleBanner(layout);
                break;
            // After the wrap the value can't exceed 6, so the default branch is reached only by
            // values below 1, for example when the stored value is negative.
            case 6:
            default:
                try
                {
                    showAdaptiveGoogleBanner(layout);
                }catch (Exception ex)
                {
                }
                break;
        }
    }	//end of loadAds

    /**
     * A new FbAdHelper builds a fresh banner view on each call and replaces the facebookAdView
     * reference. When the app must come from Google Play and did not, a toast is shown and no ad
     * is loaded.
     */
    void showFacebookBanner(final LinearLayout  layout)
    {
        if(layout==null)
        {
            Log.d("aboutActivity", "Layout object was not provided exiting");
            return;
        }

        if (!WpUtil.isFromGooglePlay && WpUtil.requireGooglePlay)
        {
            Toast.makeText(activity, "This app is not from Google Play", Toast.LENGTH_SHORT).show();
            return;
        }
        facebookAdView = new FbAdHelper(this, true).createBannerView(layout, null);
        if (facebookAdView == null)
            return;

        Log.d("aboutActivity", "Calling Facebook loadAd with listener");
        //Register listener
        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig()
                .withAdListener(new AdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("aboutActivity", "Facebook Ads error: " + adError.getErrorMessage());
                        layout.setVisibility(View.VISIBLE);
                        // Falls back to the adaptive Google banner directly, not through loadAds,
                        // so the rotation counter does not move on this path.
                        showAdaptiveGoogleBanner(layout);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("aboutActivity", "Facebook Ads loaded ");
                        // The layout is shown unless both license flags are set.
                        if(!isLicensed || !WpUtil.isAdsLicensed)
                            layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d("aboutActivity", "Remember if you are the Dev, Do NOT Click on Ads");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                }).build());

    }//end of showFacebookBanner()

    /**
     * BillingUtil is created and connected only once, but the result listener is set again on
     * every call. Only the two ads product ids are handled in onPurchased: both license flags are
     * set and the ad layout is hidden. Other products leave this activity's state unchanged.
     */
    private void startBillingConnection()
    {
        if (billingUtil == null)
        {
            billingUtil = new BillingUtil(activity);
            billingUtil.startConnection();
        }

        billingUtil.setOnResultListener(new BillingUtil.OnResultListener ()
        {
         @Override
         public void onPurchased(PurchaseInfo purchase)
         {
             String productId = purchase.productId;
             if(BillingUtil.ADS_SUBSCRIPTION_SKU.equals(productId) || BillingUtil.ADS_SKU.equals(productId))
             {
                 WpUtil.isAdsLicensed = true;
                 isLicensed = true;
                 LinearLayout view = findViewById(R.id.layout_home_native_ads);
                 if (view!= null)
                     view.setVisibility(View.GONE);
             }
	        }

     @Override
     public void onPurchaseFailed(String error, int responseCode)
     {
          Log.d("aboutActivity", "Purchase Failed " + responseCode);
     }
        });       //end of OnResult
    }//end of startBillingConnection

    @Override
    protected void onStop() {
        Log.d("aboutActivity", "onStop()");
        super.onStop();
    }


    /**
     * Pending handler callbacks are removed first, so a delayed loadAds cannot run against the
     * helpers destroyed below.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null); // pending ad loads go with the screen
        if(facebookAdView!=null) {
            facebookAdView.removeAllViews();
            facebookAdView.destroy();
            facebookAdView = null;	//Force only one instance to exist
        }

        try
        {
            // The reference is cleared so the click handlers treat billing as unavailable, and any
            // exception from dispose is only logged so the rest of the teardown still runs.
            if (billingUtil != null)
            {
                billingUtil.dispose();		//Disposing
                billingUtil=null;
            }
        }catch (Exception ex)
        { Log.d("aboutActivity", "onDestroy " + ex.toString()); }

        if(adColony!=null) adColony.destroy();

        if(ironSourceHelper!=null) ironSourceHelper.destroy();
        if(googleAds!=null) googleAds.destroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ironSourceHelper!=null) ironSourceHelper.onPause(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }//end of onStart()

    /**
     * Does nothing if the layout has no ads container.
     */
    private void hideNativeAds()
    {
        View adsLayout = findViewById(R.id.layout_home_native_ads);
        if(adsLayout!=null)  adsLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aboutlayout2);

        handler=new Handler(Looper.getMainLooper());
        facebookAds=new FbAdHelper(this, true);
        adColony = new AdColonyHelper(this);

        AdColonyHelper.configure(this);

        appsAdapter=new OtherAppsAdapter(this);
        appsAdapter.loadApps();			//add the other Apps

        activity=this;
        // Google Play billing and the Amazon store are exclusive; only one of them is started for
        // a given build.
        if (!WpUtil.isAmazon)
		{
            try { 	startBillingConnection(); 	}
	        catch(Exception ex) {
	        	Log.d("aboutActivity", ex.toString());
			}
		}
        else
		{
            try
            {
                initAmazonStore();

            } catch(Exception ex){ Log.d("aboutActivity", ex.toString()); }

		}

        String ironSourceAppId = getString(R.string.IronSourceAppID);
        // The string value "none" turns IronSource off, which leaves rotation slot 2 empty.
        if(!ironSourceAppId.equalsIgnoreCase("none"))
            ironSourceHelper = new IronSourceHelper(this, ironSourceAppId);

        googleAds = new AdmobHelper(this);

        crossPromo = new CrossPromo(this);

		try {
            appsListView = findViewById(R.id.listViewApps);
            appsListView.setAdapter(appsAdapter);
            appsListView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View listItemView, int index, long id)
                        {
                            AppItem selItemLine = appsAdapter.getItem(index);
                            // On Amazon every row opens the same Amazon apps page whatever row was
                            // tapped; otherwise the store page for that row's package opens.
                            if (WpUtil.isAmazon )
                                AppUtils.openUrl(WpUtil.amazonAppsUrl, activity);
                            else
                                AppUtils.openAppInStore(activity, selItemLine.packageName);
                        }
                    });
        }
        catch(Exception ex)
        { Log.d("aboutActivity", "Listview for Apps failed. " + ex.toString()); }

        // A stored preference wins; the static flag is used only when "islicensed" has never been
        // saved. onResume reads the value again.
        isLicensed = AppUtils.getBoolPref(this, "islicensed", WpUtil.isAdsLicensed);
        adsCatalogItem = new CatalogItem(getString(R.string.skuAdsId), R.string.skuAdsId, CatalogItem.ItemType.MANAGED);     //ADS
        musicCatalogItem = new CatalogItem(getString(R.string.skuMusicId), R.string.payforMusicExplain, CatalogItem.ItemType.MANAGED);   //Music


        rateButton = findViewById(R.id.imgButRateme);
        rateButton.setOnClickListener(clickListener);
        // The cross promotion is told the ads are licensed when either flag is set.
        crossPromo.setLicensed(WpUtil.isAdsLicensed || isLicensed);   //Marketing promo

        View otherAppsButton=findViewById(R.id.imgAboutOtherApps);
        if(otherAppsButton!=null)
            otherAppsButton.setOnClickListener(clickListener);
        findViewById(R.id.imgPayAds).setOnClickListener(clickListener);
        findViewById(R.id.imgPayTunes).setOnClickListener(clickListener);

        try
        {
            // The one-second delay runs on the main looper, and onDestroy cancels it if the screen
            // closes first.
            handler.postDelayed(new Runnable()
            {
                public void run ()
                {
                    loadAds();
                }
            }, 1000);
        }catch (Exception ex)
        {
            Log.d("aboutActivity", "Exception while calling setNativeAdsExpress() " + ex.toString());
        }

        // The privacy image and text are hidden but still get the listener, so showing them again
        // is enough to make them work.
        ImageView iView=findViewById(R.id.imgPrivacy);
        if(iView!=null)
        {
            iView.setVisibility(View.GONE);
            iView.setOnClickListener(clickListener);
        }

        TextView txtView =findViewById(R.id.txtPrivacyPol);
        if(txtView!=null)
        {
            txtView.setVisibility(View.GONE);
            txtView.setOnClickListener(clickListener);
        }

    }//end of onCreate()


    /**
     * Created as a field initializer before onCreate runs; it reads activity, billingUtil and the
     * license fields only when a click arrives.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
	{
        @Override
        public void onClick(View view)
        {
            String error;
            switch (view.getId())
            {
                case R.id.imgButRateme:
                    // Rating opens the Amazon apps page on Amazon, or this app's own package in
                    // the store; if no activity can handle the intent, a store-specific toast is
                    // shown.
                    try {
						if (WpUtil.isAmazon)
							AppUtils.openUrl(WpUtil.amazonAppsUrl, activity);
						else
							AppUtils.openAppInStore(AboutActivity.this, getPackageName());
                    }catch (ActivityNotFoundException ex)
                    {
                        error = activity.getString(R.string.unableToActivateGoogleStore);
                        if(WpUtil.isAmazon)	error = activity.getString(R.string.unableToActivateAmazonStore);
                        Toast.makeText(AboutActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imgAboutOtherApps:
                    // Unlike the rate case, this catches any Exception, not just
                    // ActivityNotFoundException.
                    try {
                        if (WpUtil.isAmazon)
                            AppUtils.openUrl(WpUtil.amazonAppsUrl, activity);
                        else
							AppUtils.openPublisherPage(AboutActivity.this, "pub:DemoSoft/DemoDeveloper");
                    } catch (Exception ex)
                    {
                        error = activity.getString(R.string.unableToActivateGoogleStore);
                        if(WpUtil.isAmazon)	error = activity.getString(R.string.unableToActivateAmazonStore);
                        Toast.makeText(AboutActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imgPayAds:

                	// The purchase options are skipped only when both ads license flags are true.
                	// billingUtil is null on Amazon builds and is passed as it is.
                	if(isLicensed && WpUtil.isAdsLicensed)
                		break;

                    Point point1 = new Point(25, 73);
                    Point point2 = new Point(295, 375);
                    WpUtil.showPurchaseOptions(activity, view, point1, point2, billingUtil);
                    break;
                case R.id.imgPayTunes:

					// With either music flag set, the button is disabled, so further taps on it
					// are no longer delivered.
					if(hasMusicLicense || WpUtil.isMusicLicensed)
					{
                        Toast.makeText(activity, activity.getString(R.string.validLicenseMsg), Toast.LENGTH_SHORT).show();
						view.setEnabled(false);
						break;
					}

                    // The Amazon path starts InAppBillingActivity with the music catalog item and
                    // the key "validMusicLicense" set to true, the same key onResume reads into
                    // hasMusicLicense. On Google Play nothing happens if billing was never
                    // created.
                    if(WpUtil.isAmazon )
                    {
                        Intent intent = new Intent(AboutActivity.this, InAppBillingActivity.class);
                        intent.putExtra("Catalog", musicCatalogItem);
						intent.putExtra("settingKey", "validMusicLicense");
						intent.putExtra("settingValue", true);
                        AboutActivity.this.startActivity(intent);
                    }else
                    {
                        if(billingUtil!=null)
                        {
                            billingUtil.setPurchaseParams(null, true);
                            billingUtil.purchase(BillingUtil.MUSIC_SKU );
                        }
                    }

                    break;

                case R.id.imgPrivacy:
                case R.id.txtPrivacyPol:
                    AppUtils.openUrl(WpUtil.privacyPolicyUrl, activity);
                    break;

                default:
                    Log.d("onClickImpl", "view id: " + view.getId());
                    break;
            }
        }
    };

  	@Override
  	protected void onResume()
  	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
  		if(WpUtil.isAmazon)
		{
			Log.d("aboutActivity", "onResume: call getUserData");
			//Get user id and then validate. Order is not important
			PurchasingService.getUserData();
			Log.v("aboutActivity", "WppAmazonInApp Validating SKUs with Amazon");
			Log.d("aboutActivity", "onResume: getPurchaseUpdates");
			PurchasingService.getPurchaseUpdates(false);
		}else
		{
			if(billingUtil != null)
				billingUtil.queryPurchases();
		}

        if( ironSourceHelper!=null )
            ironSourceHelper.onResume(this);

        // This overwrites the value set in onCreate. When "islicensed" has never been saved,
        // whether an ads subscription exists is the default.
        isLicensed = settings.getBoolean("islicensed", WpUtil.hasAdsSubscription(activity));
        if(isLicensed || WpUtil.isAdsLicensed)
            hideNativeAds();

        // The music button uses this field, together with WpUtil.isMusicLicensed, to decide
        // whether a purchase is needed.
        hasMusicLicense = settings.getBoolean( "validMusicLicense", false);


        adColony.setLicensed(isLicensed);

  		super.onResume();
  	}  //end of onResume();

}
