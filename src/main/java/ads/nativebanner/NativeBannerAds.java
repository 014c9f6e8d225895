/*
 * Loads a native banner ad and, once it arrives, shows it inside a container found in the given
 * view. loadBannerAd creates the ad, attaches a listener and starts the load. In onAdLoaded the
 * listener inflates the banner layout, fills the title, social-context text, sponsored label and
 * call-to-action from the ad, and registers the title and button for clicks. The current ad, its
 * container and the inflated layout are kept in static fields that every call shares.
 * isNetworkAvailable is a separate connectivity check.
 */
package ads.nativebanner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Studio.Mytechnology.emicalculators.MainActivity;
import com.Studio.Mytechnology.emicalculators.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import util.text.StringUtils;

public class NativeBannerAds {
    /**
     * Uses MainActivity's simple name, so log lines from this class appear under that activity's
     * tag.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Each loadBannerAd call overwrites this, and onAdLoaded compares it with the ad that reported
     * so that it only draws the newest ad.
     */
    public static NativeBannerAd bannerAd;
    public static NativeAdLayout adContainer;
    public static LinearLayout adView;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static void loadBannerAd(final Context context, final View view) {

            // The placement ID comes from the native_banner string resource, read through the
            // passed view's resources.
            bannerAd = new NativeBannerAd(context, view.getResources().getString(R.string.native_banner));
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(TAG, StringUtils.newStringBuilder("Native ad failed to load: ").append(adError.getErrorMessage()).toString());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    // Ignore callbacks for an ad that is no longer the current one
                    if (bannerAd == null || bannerAd != ad) {
                        return;
                    }
                    // Unregister last ad
                    bannerAd.unregisterView();

                    // Add the Ad view into the ad container.
                    adContainer = view.findViewById(R.id.native_banner_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // attachToRoot is false, so the container only supplies layout parameters and
                    // the view is attached explicitly on the next line.
                    adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);
                    adContainer.addView(adView);

                    // Add the AdOptionsView
                    try {
                        // If the layout has no ad_choices_container, this lookup returns null and
                        // the catch below logs it, so the title, body and button are still filled.
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, adContainer);
                        adChoicesContainer.removeAllViews();
                        // Index 0 puts the options view ahead of anything else in the choices
                        // container.
                        adChoicesContainer.addView(adOptionsView, 0);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // Create native UI using the ad metadata.
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    MediaView mediaView = adView.findViewById(R.id.native_ad_icon);

                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                    // INVISIBLE hides the button but keeps its space, so the rest of the layout
                    // does not shift when the ad has no call-to-action.
                    nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Fill the text views with the ad metadata
                    nativeAdTitle.setText(bannerAd.getAdvertiserName());
                    // The body view shows the ad's social-context text.
                    nativeAdBody.setText(bannerAd.getAdSocialContext());
                    sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button go in the click list; the media
                    // view is passed to registration separately as the icon.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    bannerAd.registerViewForInteraction(adView, mediaView, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(TAG, "Native ad impression logged!");
                }
            };

            // Request a native ad.
            bannerAd.loadAd(
                    bannerAd.buildLoadAdConfig()

                            .withAdListener(nativeAdListener)
                            .build());


    }
}
