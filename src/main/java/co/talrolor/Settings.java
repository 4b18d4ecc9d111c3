/*
 * Preference screen for the wallpaper that also carries ads and share, rate, more-apps and
 * feedback shortcuts. onCreate builds the preference list from XML, then swaps the content view to
 * an ad layout holding a medium-rectangle banner, and preloads an interstitial whose close handler
 * loads the next one. Clicks arrive in onPreferenceTreeClick, which dispatches on the preference
 * key. The bg key and the back key each flip a flag in the Admob preferences file, so show() is
 * called on every other use. Leaving the screen tells MyGdxGame to rebuild its background.
 */
package co.talrolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;
import com.prisanex.zhilin.waterfall.AppLauncher;
import com.prisanex.zhilin.waterfall.MyGdxGame;
import com.prisanex.zhilin.waterfall.R;
import com.prisanex.zhilin.waterfall.ToastAdListener;

public class Settings extends PreferenceActivity implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
	static ListPreference localListPreference;
	private Preference moreapp_preference, shareapp_preference , rate_preference;

	/**
	 * Cached by getPreferences on its first call; being static, it is shared by every Settings
	 * instance.
	 */
	protected static SharedPreferences pref;

	public static int saveColor;

	/**
	 * Filled from string resources in onCreate; static so they can be read without a Settings
	 * instance.
	 */
	public static String adURL = "", ad2URL = "", ad3URL = "", ad4URL = "";

    private InterstitialAd mInterstitial;
    private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adURL = getResources().getString(R.string.recommended_ad);
		ad2URL = getResources().getString(R.string.recommended_ad2);
		ad3URL = getResources().getString(R.string.recommended_ad3);


		addPreferencesFromResource(R.xml.settings);

		// These keys must exist in R.xml.settings; findPreference returns null for a missing key,
		// and the listener calls below would then throw.
		moreapp_preference = findPreference("more_app");
		shareapp_preference = findPreference("share_app");
		rate_preference = findPreference("rate");

		// The listener is onPreferenceClick, which returns false, so each click still reaches
		// onPreferenceTreeClick, where these keys are acted on.
		moreapp_preference.setOnPreferenceClickListener(this);
		shareapp_preference.setOnPreferenceClickListener(this);
		rate_preference.setOnPreferenceClickListener(this);



        // Replaces the content view with the ad layout; the layout must contain adViewLayout,
        // which is taken as a LinearLayout below.
        setContentView(R.layout.admob);

        // load ad
        {
            MobileAds.initialize(this, AppLauncher.getAdMobAppId());
            adView = new AdView(this);
            // The unit id is the prefix, publisher id and banner unit id from AppLauncher joined
            // in that order; the publisher part ends with a slash that separates it from the unit
            // id.
            adView.setAdUnitId(AppLauncher.getAdUnitPrefix()+AppLauncher.getPublisherId()+AppLauncher.getBannerAdUnitId());
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // Add the AdView to the view hierarchy. The view will have no size
            // until the ad is loaded.
            LinearLayout layout = findViewById(R.id.adViewLayout);
            // Needs setContentView(R.layout.admob) to have run first; otherwise findViewById
            // returns null here.
            layout.addView(adView);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);



            // Create the InterstitialAd and set the adUnitId.
            mInterstitial = new InterstitialAd(this);
            // Built like the banner id but with the interstitial unit; loading starts now so the
            // ad can be ready by the first bg click or back press.
            mInterstitial.setAdUnitId(AppLauncher.getAdUnitPrefix()+AppLauncher.getPublisherId()+AppLauncher.getInterstitialAdUnitId());

            // Create ad request.
            mInterstitial.loadAd(new AdRequest.Builder().build());


            // An interstitial is shown once per load, so closing it starts loading a fresh one for
            // the next show() call.
            mInterstitial.setAdListener(new ToastAdListener(this) {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
        }
	}


    /**
     * Builds a request that also names a test device and loads it into the same InterstitialAd; in
     * this class it is called only from the close listener.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mInterstitial.loadAd(adRequest);
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);


        // The banner is resumed and paused together with the activity, so it is paused while the
        // screen is hidden.
        adView.resume();
	}

	@Override
	public void onPause() {
        adView.pause();
		super.onPause();
		MobclickAgent.onPause(this);
		// Raises the flag that makes MyGdxGame.render dispose and rebuild its background on its
		// next frame, picking up a changed bg value.
		MyGdxGame.setOpenSetting(true);
	}

	@Override
	protected void onDestroy() {
        adView.destroy();
		super.onDestroy();
	}

	/**
	 * Lazily caches the default SharedPreferences in the static pref field; later calls return
	 * that same object, even from another Settings instance.
	 */
	public SharedPreferences getPreferences() {
		if (pref == null) {
			pref = PreferenceManager.getDefaultSharedPreferences(this);
		}
		return pref;
	}

	/**
	 * Compares the clicked key with each handled key in turn. Each action has its own try, so a
	 * failure, such as no app handling an intent, is dropped silently.
	 */
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if (preference.getKey().equals("rain_size")) {
			try {
				MobclickAgent.onEvent(this, "rain_size");
			} catch (Exception e) {
			}
		}
		if (preference.getKey().equals("bg")) {

			try {
				MobclickAgent.onEvent(this, "bg");

                SharedPreferences.Editor editor;
                // A separate file named Admob holds the ad-pacing flags, apart from the default
                // preferences read by getPreferences.
                SharedPreferences pref = getSharedPreferences("Admob",Context.MODE_APPEND);
                editor = pref.edit();


                // AdBg defaults to false: the first bg click only stores true, the second calls
                // show() and stores false, and the pattern repeats; commit writes before show()
                // runs.
                boolean ad = pref.getBoolean("AdBg", false);

                if (ad) {
                    editor.putBoolean("AdBg", false);
                    editor.commit();
                    mInterstitial.show();
                }else{
                    editor.putBoolean("AdBg", true);
                    editor.commit();
                }
			} catch (Exception e) {
			}
		}
		if (preference.getKey().equals("more_app")) {
			try {
				MobclickAgent.onEvent(this, "Settings_more");
				// Opens with ACTION_VIEW the URI parsed from the developer_name string; if no app
				// can view it, startActivity throws and the catch drops it.
				Intent moreIntent = new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.developer_name)));
				startActivity(moreIntent);
			} catch (Exception e) {
			}
		}
		if (preference.getKey().equals("share_app")) {
			try {
				MobclickAgent.onEvent(this, "Settings_share");
				// ACTION_SEND with text/plain lets the user pick any app that shares text; subject
				// and body come from string resources.
				Intent shareIntent = new Intent("android.intent.action.SEND");
				shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.setting_subject));
				shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.setting_extratext));
				shareIntent.setType("text/plain");
				startActivity(shareIntent);
			} catch (Exception e) {
			}
		}
		if (preference.getKey().equals("rate")) {
			try {
				MobclickAgent.onEvent(this, "Settings_rate");
				Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.setting_extratext)));
				startActivity(rateIntent);
			} catch (Exception e) {
			}
		}
		if (preference.getKey().equals("feedback")) {
			try {
				MobclickAgent.onEvent(this, "Settings_fb");
				Intent feedbackIntent = new Intent("android.intent.action.SEND");
				// EXTRA_EMAIL takes a String array, hence the one-element array holding the
				// fb_email address.
				feedbackIntent.putExtra("android.intent.extra.EMAIL", new String[] { getResources().getString(R.string.fb_email) });
				feedbackIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
				feedbackIntent.setType("text/plain");
				startActivity(feedbackIntent);
			} catch (Exception e) {
			}
		}
		return false;


	}


	@Override
	public void onBackPressed() {
		SharedPreferences.Editor editor;
		SharedPreferences pref = getSharedPreferences("Admob",Context.MODE_APPEND);
		editor = pref.edit();


        // Ads defaults to true, unlike AdBg, so the first back press already calls show() and
        // stores false; the next only stores true, and so on.
        boolean ad = pref.getBoolean("Ads", true);

        if (ad) {
            editor.putBoolean("Ads", false);
            editor.commit();
            mInterstitial.show();
        }else{
            editor.putBoolean("Ads", true);
            editor.commit();
        }
            // finish runs in both branches, so the activity closes whether or not an ad was shown.
            finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK)) {

			// A held back key sends repeated events with rising repeat counts; only the first
			// calls onBackPressed, so one press finishes once.
			if (event.getRepeatCount() == 0) {
				// Take care of calling this method on earlier versions of
				// the platform where it doesn't exist.
				onBackPressed();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Accepts every new value, so it is stored unchanged.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
