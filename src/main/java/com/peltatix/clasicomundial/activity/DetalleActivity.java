/*
 * Displays one baseball match, a Partido read from the launching intent, across swipeable tabs,
 * with a toolbar menu that shares a text summary or opens the about screen. onCreate wires the tab
 * pager and starts loading two banners at once. The Audience Network banner's listener then
 * decides which single banner goes into the ad container, depending on whether that banner loads
 * or fails. On some openings an interstitial is requested, and if it has loaded by the time the
 * user leaves through back or the home arrow, it is shown. Lifecycle callbacks forward pause,
 * resume and destroy to the ad views and report start and stop to Google Analytics.
 */
package com.peltatix.clasicomundial.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.SlidingTabLayout;
import com.peltatix.clasicomundial.adapter.DetallePagerAdapter;
import com.peltatix.clasicomundial.model.Partido;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The activity is its own interstitial listener, so the five ad callbacks further down only log
 * the interstitial's progress; the banner uses a separate anonymous listener.
 */
public class DetalleActivity extends AppCompatActivity implements InterstitialAdListener {
    private Toolbar mToolbar;
    private Partido partido;
    private ProgressDialog pDialog;
    private ShareActionProvider mShareActionProvider;
    /**
     * SimpleDateFormat built from a pattern alone formats with the device's default locale.
     */
    DateFormat format_header = new SimpleDateFormat("EEE, MMM dd");
    private AdView adView;
    private com.google.android.gms.ads.AdView adViewAdmob;
    private InterstitialAd interstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        String[] Titles = getResources().getStringArray(R.array.detalle_tabs);
        int Numboftabs =Titles.length;

        // The match arrives as a serializable extra under the key "detalle"; the share builder
        // dereferences it, so the launching screen must supply it.
        partido = (Partido) getIntent().getSerializableExtra("detalle");

        mToolbar.setTitle(getString(R.string.partido));

        // Make sure AsyncTask is loaded on the main thread
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable e) {}

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Obtain the shared Tracker instance.
        AppController application = (AppController) getApplication();
        // The returned tracker is not kept here; screen reporting is done in onStart and onStop
        // instead.
        application.getDefaultTracker();

        // The tab count is the length of the detalle_tabs array, so the titles and the count
        // passed to the adapter cannot disagree.
        DetallePagerAdapter adapter =new DetallePagerAdapter(getSupportFragmentManager(),Titles,Numboftabs,partido);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        // Every tab gets a white indicator whatever its position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer()
        {
            @Override
            public int getIndicatorColor(int position)
            {
                return Color.WHITE;
            }

        });
        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);
        pager.setCurrentItem(0);

        // Create an ad.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // The AdMob banner is built in code and loaded right away, but it is not attached anywhere
        // until the Audience Network listener picks it as the fallback.
        adViewAdmob = new com.google.android.gms.ads.AdView(this);
        adViewAdmob.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId(AD_UNIT_ID);

        // Both banners load in parallel; the container at R.id.adView stays empty until onError or
        // onAdLoaded below fires.
        adView.loadAd();

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.adView);

        // Add the ad view to your activity layout
        adView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {

                // On failure the Audience Network banner is detached and destroyed, and the AdMob
                // banner becomes the visible ad. It is first removed from any previous parent,
                // because addView throws if the view already has one.
                if(adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                if(adView != null) {
                    adView.destroy();
                }
                    if(adViewAdmob.getParent() != null) {
                        ((ViewGroup)adViewAdmob.getParent()).removeView(adViewAdmob);
                    }
                    layout.addView(adViewAdmob);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // On success the AdMob banner is removed and destroyed, and the Audience Network
                // banner takes the container. It is also detached first so addView does not reject
                // a view that already has a parent.
                if(adViewAdmob.getParent() != null) {
                    ((ViewGroup)adViewAdmob.getParent()).removeView(adViewAdmob);
                    adViewAdmob.destroy();
                }
                        if(adViewAdmob != null) {
                            adViewAdmob.destroy();
                        }
                    if(adView.getParent() != null) {
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    layout.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        // About 28% of openings load an interstitial. For example, a draw of 0.27 gives rnumber =
        // 27, which is below 28 and loads one, while 0.28 gives 28 and does not.
        double rnumber = Math.random() * 100.0;

        if(rnumber <  28){
            loadInterstitialAd();
        }
    }


    /**
     * Builds a fresh interstitial with this activity as listener and starts loading it; it is
     * shown only later, from onBackPressed.
     */
    private void loadInterstitialAd() {

        // Create the interstitial unit with a placement ID.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));

        // Set a listener to get notified when the ad is displayed or dismissed
        interstitialAd.setAdListener(this);

        // Initiate the request to load ad

        interstitialAd.loadAd();

    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it finished loading; super.onBackPressed runs either
        // way, so the activity still finishes behind the ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.d("FBAudienceNetwork", "Mostrado el interstitial");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.d("FBAudienceNetwork", "Cancelado el interstitial");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("FBAudienceNetwork", "Clickeado el interstitial");
    }

    /**
     * Load failures are only logged with the SDK's message; nothing retries the request.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("FBAudienceNetwork", error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("FBAudienceNetwork", "Cargado el interstitial");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_detalle, menu);

        getSharedPreferences("BeisbolConfig", Context.MODE_PRIVATE);

        return true;
    }



    // Build a text summary of the match and open the share chooser
    private void getDefaultShareIntent(){
        // Builds a plain-text ACTION_SEND intent whose wording depends on the trimmed state string
        // of the match. The checks run in order, so a state that matches several branches takes
        // the first one.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        // Live states include the score and inning. For example, visitor "A" with 3 runs against
        // home "B" with 5 in inning 7 gives "A 3 - B 5. Inning 7" followed by the descarga string.
        if (partido.getEstado().trim().equals("In Progress") ||
                partido.getEstado().trim().contains("Challenge")) {

            intent.putExtra(android.content.Intent.EXTRA_TEXT, partido.getEquipo_visitante() + " " + partido.getRun_visitante() + " - " + partido.getEquipo_casa() + " " + partido.getRun_casa()+
                    ". Inning "+ partido.getInning() +getString(R.string.descarga));

        }else if (partido.getEstado().trim().equals("Final") ||
                partido.getEstado().trim().contains("Game Over") ||
                partido.getEstado().trim().contains("Completed")) {

            // Finished games keep the score but add the final_ label instead of the inning.
            intent.putExtra(android.content.Intent.EXTRA_TEXT, partido.getEquipo_visitante() + " " + partido.getRun_visitante() + " - " + partido.getEquipo_casa() + " " + partido.getRun_casa()+
                    " ."+ getString(R.string.final_)+". "+ getString(R.string.descarga));

        }else if(partido.getEstado().trim().equals("Pre-Game") ||
                partido.getEstado().trim().equals("Preview") ||
                partido.getEstado().trim().equals("Warmup") ) {
            // Games not yet started have no score, only the two team names and the pre_game label;
            // postponed games below follow the same shape with their own label.
            intent.putExtra(android.content.Intent.EXTRA_TEXT, partido.getEquipo_visitante() + " - " + partido.getEquipo_casa() +
                    " ."+ getString(R.string.pre_game)+". "+ getString(R.string.descarga));

        }else if(partido.getEstado().trim().contains("Postponed")){

            intent.putExtra(android.content.Intent.EXTRA_TEXT, partido.getEquipo_visitante() + " - " + partido.getEquipo_casa() +
                    " ."+ getString(R.string.postponed)+". "+ getString(R.string.descarga));

        }else if(partido.getEstado().trim().contains("Delayed")){

            // Delayed games carry the score, the inning and the delayed label.
            intent.putExtra(android.content.Intent.EXTRA_TEXT, partido.getEquipo_visitante() + " "+partido.getRun_visitante() +" - " + partido.getEquipo_casa() +" "+
                    partido.getRun_casa() + ". Inning "+ partido.getInning() +
                    " ."+ getString(R.string.delayed)+". "+ getString(R.string.descarga));

        }

        // If the state matches none of the branches, no EXTRA_TEXT is attached, and the chooser
        // still opens with nothing to share.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow reuses onBackPressed, so it goes through the same interstitial check as
        // the back button.
        switch (id){
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.about_title:
                Intent intentAbout = new Intent(this, AboutActivity.class);
                startActivity(intentAbout);
                return true;
            case R.id.menu_item_share:
                getDefaultShareIntent();
                return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }



    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Paired with onStop so Analytics sees each visible period of this screen.
     */
    public void onStart() {
        super.onStart();
        // Get an Analytics tracker to report app starts & uncaught exceptions etc.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    public void onStop() {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * The AdMob banner is paused before the superclass call and resumed after it in onResume,
     * bracketing the visible period; the Audience Network banner gets no pause or resume calls.
     */
    @Override
    protected void onPause() {
        if (adViewAdmob != null) {
            adViewAdmob.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adViewAdmob != null) {
            adViewAdmob.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        // Both banners and the interstitial are destroyed with the activity so they stop loading
        // and release their resources.
        if (adView != null) {
            adView.destroy();
        }
        if (adViewAdmob != null) {
            adViewAdmob.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The superclass runs last, after every ad object has been released.
        super.onDestroy();
    }
}
