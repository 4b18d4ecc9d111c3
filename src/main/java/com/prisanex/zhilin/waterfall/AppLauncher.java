/*
 * Opening activity: a grid of thumbnails, each opening a store page for the app whose package name
 * has the same index, plus buttons that open the live-wallpaper picker and the Settings screen.
 * Button actions are gated by an interstitial. onClick saves the button and either shows a loaded
 * ad, deferring the action to the ad's close handler, or runs the action at once through
 * runClickedAction. The close handler also loads the next ad. The static getters at the end supply
 * the AdMob app id and the parts of each ad unit id, and Settings builds its ids from them too.
 */
package com.prisanex.zhilin.waterfall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AppLauncher extends Activity implements View.OnClickListener {
    private AdView adView;

	Button clickedButton;

    private InterstitialAd mInterstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.applauncher);

		GridView gridview = findViewById(R.id.GridView01);
		// The adapter takes its item count from mThumbIds, while the click listener reads
		// mPackageNames at the same position.
		gridview.setAdapter(new ImageAdapter(this));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				try {
					// mPackageNames and mThumbIds are indexed in parallel, so the clicked
					// thumbnail's position selects the matching package name.
					Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+mPackageNames[position]));
					// Any failure, such as no app handling market URIs, is caught and ignored, so
					// the tap does nothing.
					startActivity(marketIntent);
				} catch (Exception e) {
				}
			}
		});

		// Both buttons share this activity's onClick; runClickedAction tells them apart by view
		// id.
		findViewById(R.id.main_setwallpaper).setOnClickListener(this);
		findViewById(R.id.main_setting).setOnClickListener(this);


		// 加载插页式广告
		{
            MobileAds.initialize(this, AppLauncher.getAdMobAppId());

			// Create the InterstitialAd and set the adUnitId.
			mInterstitial = new InterstitialAd(this);
			// Same id layout as in Settings: the prefix, then the publisher id ending in a slash,
			// then the interstitial unit id.
			mInterstitial.setAdUnitId(AppLauncher.getAdUnitPrefix()+AppLauncher.getPublisherId()+AppLauncher.getInterstitialAdUnitId());

			// Create ad request.
            requestNewInterstitial();

			// When the ad closes, the action of the button pressed earlier runs, using the view
			// stored in clickedButton.
			mInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Each loaded interstitial shows once, so a new one is requested before the
					// deferred button action runs.
					requestNewInterstitial();

                    runClickedAction();
				}
			});


			if (mInterstitial.isLoaded()) {
				mInterstitial.show();
			}
		}
	}

    /**
     * Loads a request that also names a test device; called at startup and after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mInterstitial.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {

        // Stored so runClickedAction can act on this button after the ad closes.
        clickedButton = (Button) v;

        // With an ad ready, the action waits for onAdClosed; with none, it runs now, so the click
        // is not lost while an ad is still loading.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        } else {
            runClickedAction();
        }
    }

	/**
	 * Requires clickedButton to be set by onClick first; otherwise clickedButton.getId() throws a
	 * NullPointerException.
	 */
	protected void runClickedAction() {
		{
			switch (clickedButton.getId()) {
			case R.id.main_setwallpaper:
				try {
					// From API level 16, the CHANGE_LIVE_WALLPAPER intent can name the Wallpaper
					// service to open its preview directly. Older versions only get the general
					// live-wallpaper chooser, after a toast showing the choose_app_label text.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						Intent wallpaperIntent = new Intent();
						ComponentName component = new ComponentName(this, Wallpaper.class);
						wallpaperIntent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
						wallpaperIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", component);
						startActivity(wallpaperIntent);
					} else {
						Toast.makeText(this, R.string.choose_app_label, Toast.LENGTH_LONG).show();
						Intent chooserIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
						startActivity(chooserIntent);
					}
				} catch (Exception e) {
				}
				// Both branches sit inside the try, so a device with no handler just drops the
				// click.
				break;
			case R.id.main_setting:
				try {
					Intent settingsIntent = new Intent(this, Settings.class);
					startActivity(settingsIntent);
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
	}


    /**
     * Inner, non-static class, so getView can use the activity's getResources and mThumbIds.
     * getItem and getItemId return fixed values; the click listener uses only the position.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mThumbIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

    public View getView1(int position, View convertView, ViewGroup parent) {
        return null;
    }

        @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        // A recycled convertView is an ImageView this adapter already sized, so only a newly made
        // one gets layout params and padding.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // three thumbnails per row, 16:9 portrait
            int picWidth = (dm.widthPixels /3)-5;

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Example: a 1080-pixel-wide screen gives picWidth 1080/3-5 = 355 and height 355*16/9
            // = 631 after integer division.
            imageView.setLayoutParams(new GridView.LayoutParams(picWidth,picWidth*16/9));
            imageView.setPadding(8, 8, 8, 8);


        } else {
            imageView = (ImageView) convertView;
        }

        // Set on every call, new or recycled, so a reused view shows the thumbnail for its new
        // position.
        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }
    }


    /**
     * Holds 24 package names in the same order as the 24 thumbnails in mThumbIds. The grid size
     * comes from mThumbIds, so a shorter array here would make the click listener throw, and its
     * catch would swallow the error.
     */
    public String[] mPackageNames = { "com.prisanex.devone.apps.iphone",
            "com.prisanex.devone.apps.fire", "com.prisanex.devone.apps.tower",
            "com.prisanex.devone.apps.sakura",
            "com.prisanex.devone.apps.dinosaur",
            "com.prisanex.devone.apps.edge",
            "com.prisanex.devone.apps.longfo",
            "com.prisanex.devone.apps.frog",
            "com.prisanex.devone.apps.ocean", "com.prisanex.devone.apps.ink",
            "com.prisanex.devone.apps.clownfish",
            "com.prisanex.devone.apps.waterfall",
            "com.prisanex.devone.apps.shark", "com.prisanex.devone.apps.dog",
            "com.prisanex.devone.apps.thunder",
            "com.prisanex.devone.apps.dolphin", "com.prisanex.devone.apps.earth",
            "com.prisanex.devone.apps.underwaterworld", "com.prisanex.devtwo.marquee",
            "com.prisanex.studio.devtwo.football",
            "com.prisanex.devone.apps.football3",
            "com.prisanex.devone.apps.football2",
            "com.prisanex.studio.devtwo.football2",
            "com.prisanex.devone.apps.football"};

    private Integer[] mThumbIds = { R.drawable.iphone, R.drawable.fire,
            R.drawable.tower, R.drawable.sakura, R.drawable.dinosaur,
            R.drawable.edge, R.drawable.longfo, R.drawable.frog,
            R.drawable.ocean, R.drawable.ink, R.drawable.clownfish,
            R.drawable.waterfall, R.drawable.shark, R.drawable.dog,
            R.drawable.thunder, R.drawable.dolphin, R.drawable.earth,
            R.drawable.underwaterworld, R.drawable.marquee,
            R.drawable.haifootball, R.drawable.football3,
            R.drawable.football2, R.drawable.haifootball2,
            R.drawable.football };

	/**
	 * Static so Settings can build its ad ids without an AppLauncher instance.
	 */
	public static String getAdMobAppId(){
        return "YOUR_ADMOB_APP_ID";
    }

	public static String getAdUnitPrefix(){
        return "ca-app-pub-";
    }

	public static String getPublisherId(){
        // Ends with a slash, so the prefix, publisher and unit joined in that order form one id
        // with the unit after the slash.
        return "YOUR_PUBLISHER_ID/";
    }

	public static String getBannerAdUnitId(){
        // AdView ID
        return "YOUR_BANNER_AD_UNIT_ID";
    }

	public static String getInterstitialAdUnitId(){
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }


}
