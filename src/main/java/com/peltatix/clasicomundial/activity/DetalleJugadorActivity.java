/*
 * Shows a detail screen for one player passed in the launching Intent as a serialized Lider under
 * the key "lider", choosing a pitcher or a batter layout from the player's position and filling
 * its text fields and photo. After the stats are bound, onCreate sets up the toolbar, starts
 * loading two banners (a com.facebook.ads one and an AdMob one) and, at random, an interstitial.
 * The banner listener decides which banner ends up in the adView container: the Facebook banner if
 * it loads, the AdMob banner if it errors. The interstitial is only shown when the user goes back,
 * and the lifecycle methods pause, resume and destroy the ads and report start and stop to Google
 * Analytics.
 */
package com.peltatix.clasicomundial.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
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
import com.peltatix.clasicomundial.model.Lider;

/**
 * Implements InterstitialAdListener itself so the interstitial created in loadInterstitialAd
 * reports its events to the logging methods below.
 */
public class DetalleJugadorActivity extends AppCompatActivity implements  InterstitialAdListener{

	private ProgressDialog pDialog;
	/**
	 * The player being displayed, read once from the Intent in onCreate; every stat field on
	 * screen is copied from it.
	 */
	private Lider lider;
    private ShareActionProvider mShareActionProvider;
    ImageLoader imageLoader;
    ImageView imageView;
    private Toolbar mToolbar;

    private AdView adView;
    private com.google.android.gms.ads.AdView adViewAdmob;

    /**
     * Stays null when the random draw in onCreate skips loading, which is why onBackPressed and
     * onDestroy check it for null.
     */
    private InterstitialAd interstitialAd;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
        imageLoader = AppController.getInstance().getImageLoader();

        // The cast assumes the extra was stored as a Lider; the position check below calls
        // getPos() on it directly.
        lider = (Lider) intent.getSerializableExtra("lider");

        // Load the AsyncTask class on the main thread
        try {
            // Any Throwable is swallowed so a failure here never interrupts building the screen.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable e) {}

        // The match is exact and case-sensitive: only "P" gets the pitcher layout, and every other
        // position string gets the batter layout. Both layouts must provide jg_roster, jg_nombre,
        // jg_equipo, jg_posicion, toolbar and adView, because the code after this if/else looks
        // them up without knowing which layout was inflated.
        if(lider.getPos().equals("P")) {

            setContentView(R.layout.activity_detalle_pitcher);

            NetworkImageView jg_roster = (NetworkImageView) findViewById(R.id.jg_roster);

            TextView jg_nombre = (TextView) findViewById(R.id.jg_nombre);
            TextView jg_equipo = (TextView) findViewById(R.id.jg_equipo);
            TextView jg_posicion = (TextView) findViewById(R.id.jg_posicion);


            TextView pic_w = (TextView) findViewById(R.id.pic_w);
            TextView pic_l = (TextView) findViewById(R.id.pic_l);
            TextView pic_era = (TextView) findViewById(R.id.pic_era);
            TextView pic_g = (TextView) findViewById(R.id.pic_g);
            TextView pic_gs = (TextView) findViewById(R.id.pic_gs);
            TextView pic_sv = (TextView) findViewById(R.id.pic_sv);
            TextView pic_ip = (TextView) findViewById(R.id.pic_ip);
            TextView pic_h = (TextView) findViewById(R.id.pic_h);
            TextView pic_r = (TextView) findViewById(R.id.pic_r);
            TextView pic_er = (TextView) findViewById(R.id.pic_er);
            TextView pic_hr = (TextView) findViewById(R.id.pic_hr);
            TextView pic_bb = (TextView) findViewById(R.id.pic_bb);
            TextView pic_so = (TextView) findViewById(R.id.pic_so);
            TextView pic_avg = (TextView) findViewById(R.id.pic_avg);

            // Stats are shown in the form the getters return them; no formatting or rounding
            // happens here.
            pic_w.setText(lider.getW());
            pic_l.setText(lider.getL());
            pic_era.setText(lider.getEra());
            pic_g.setText(lider.getG());
            pic_gs.setText(lider.getGs());
            pic_sv.setText(lider.getSv());
            pic_ip.setText(lider.getIp());
            pic_r.setText(lider.getR());
            pic_er.setText(lider.getEr());
            pic_h.setText(lider.getH());
            pic_hr.setText(lider.getHr());
            pic_bb.setText(lider.getBb());
            pic_so.setText(lider.getSo());
            pic_avg.setText(lider.getAvg());

            jg_nombre.setText(lider.getNameDisplayFirstLast());
            // The team abbreviation is upper-cased for display, so "nyy" is shown as "NYY".
            jg_equipo.setText(lider.getTeamAbbrev().toUpperCase());
            jg_posicion.setText(lider.getPos());

            // The photo URL is built from the player id; the default image is the placeholder
            // shown while it loads and the error image is the one shown if the request fails. The
            // batter branch repeats this same setup.
            jg_roster.setImageUrl("http://mlb.mlb.com/images/players/assets/74_" + lider.getPlayerId() + ".png", imageLoader);
            jg_roster.setDefaultImageResId(R.drawable.sinfoto_blanco);
            jg_roster.setErrorImageResId(R.drawable.sinfoto_blanco);


        }else {

            setContentView(R.layout.activity_detalle_bateador);

            NetworkImageView jg_roster = (NetworkImageView) findViewById(R.id.jg_roster);

            TextView jg_nombre = (TextView) findViewById(R.id.jg_nombre);
            TextView jg_equipo = (TextView) findViewById(R.id.jg_equipo);
            TextView jg_posicion = (TextView) findViewById(R.id.jg_posicion);

            TextView bat_avg = (TextView) findViewById(R.id.bat_avg);
            TextView bat_g = (TextView) findViewById(R.id.bat_g);
            TextView bat_ab = (TextView) findViewById(R.id.bat_ab);
            TextView bat_r = (TextView) findViewById(R.id.bat_r);
            TextView bat_h = (TextView) findViewById(R.id.bat_h);
            TextView bat_2b = (TextView) findViewById(R.id.bat_2b);
            TextView bat_3b = (TextView) findViewById(R.id.bat_3b);
            TextView bat_hr = (TextView) findViewById(R.id.bat_hr);
            TextView bat_rbi = (TextView) findViewById(R.id.bat_rbi);
            TextView bat_tb = (TextView) findViewById(R.id.bat_tb);
            TextView bat_bb = (TextView) findViewById(R.id.bat_bb);
            TextView bat_so = (TextView) findViewById(R.id.bat_so);
            TextView bat_sb = (TextView) findViewById(R.id.bat_sb);
            TextView bat_slg = (TextView) findViewById(R.id.bat_slg);

            jg_nombre.setText(lider.getNameDisplayFirstLast());
            jg_equipo.setText(lider.getTeamAbbrev().toUpperCase());
            jg_posicion.setText(lider.getPos());


            jg_roster.setImageUrl("http://mlb.mlb.com/images/players/assets/74_" + lider.getPlayerId() + ".png", imageLoader);
            jg_roster.setDefaultImageResId(R.drawable.sinfoto_blanco);
            jg_roster.setErrorImageResId(R.drawable.sinfoto_blanco);


            bat_avg.setText(lider.getAvg());
            bat_g.setText(lider.getG());
            bat_ab.setText(lider.getAb());
            bat_r.setText(lider.getR());
            bat_h.setText(lider.getH());

            // Doubles and triples come from getDoble and getTriple and fill the 2b and 3b fields
            // of the batter layout.
            bat_2b.setText(lider.getDoble());
            bat_3b.setText(lider.getTriple());
            bat_hr.setText(lider.getHr());
            bat_rbi.setText(lider.getRbi());
            bat_so.setText(lider.getSo());

            bat_sb.setText(lider.getSb());
            bat_bb.setText(lider.getBb());
            bat_tb.setText(lider.getTb());
            bat_slg.setText(lider.getSlg());

        }


        // The toolbar is looked up after setContentView in either branch; its title is hidden and
        // the up arrow enabled, and onOptionsItemSelected handles that arrow as android.R.id.home.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        getIntent();

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppController application = (AppController) getApplication();
        application.getDefaultTracker();


		// Both banners are created and start loading at once; neither is added to the screen here,
		// only inside the listener callbacks below.
		adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adViewAdmob = new com.google.android.gms.ads.AdView(this);
        adViewAdmob.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

		adView.loadAd();

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);


		// adContainer is captured by the anonymous listener, so it must stay effectively final.
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);

		// This listener reacts only to the Facebook banner's outcome and uses it to decide which
		// banner is placed in adContainer.
		adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the Facebook banner is detached and destroyed and the AdMob banner
                // takes its place; each getParent check is needed because Android refuses to add a
                // view that already has a parent.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                if (adView != null) {
                    adView.destroy();
                }

                if (adViewAdmob.getParent() != null) {
                    ((ViewGroup) adViewAdmob.getParent()).removeView(adViewAdmob);
                }
                adContainer.addView(adViewAdmob);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // When the Facebook banner loads, the AdMob banner is detached and destroyed and
                // the Facebook banner is added instead, detached first for the same parent rule.
                if (adViewAdmob.getParent() != null) {
                    ((ViewGroup) adViewAdmob.getParent()).removeView(adViewAdmob);
                    adViewAdmob.destroy();
                }

                if (adViewAdmob != null) {
                    adViewAdmob.destroy();
                }

                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        // Math.random() returns a value in [0, 1), so random lies in [0, 100); a draw of 23.9
        // loads the interstitial and 24.0 does not, giving roughly a 24 percent chance per
        // opening.
        double random = Math.random() * 100;
        if (random < 24) {
            loadInterstitialAd();
        }

	}

    /**
     * Creates the interstitial with the fb_inter placement id and registers this activity as its
     * listener before loading, so onAdLoaded or onError below receives the result.
     */
    private void loadInterstitialAd() {
        // Instancia del interstitial
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));

        // Referencia al listener
        interstitialAd.setAdListener(this);

        // Cargar el AD
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only once it has loaded; if loading is still running or
        // failed, back navigation proceeds with no ad. super.onBackPressed runs in both cases.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }

        super.onBackPressed();
    }

    /**
     * These callbacks only log under the tag "FBAudienceNetwork"; showing the ad is left to
     * onBackPressed, which checks isAdLoaded itself.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Pop up del interstitial
        Log.d("FBAudienceNetwork", "Mostrado el interstitial");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Pop up interstitial cerrado
        Log.d("FBAudienceNetwork", "Cancelado el interstitial");
    }

    /**
     * This onAdClicked, and the onError and onAdLoaded below, belong to the interstitial; the
     * banner uses its own anonymous listener with the same method names, so changes here do not
     * affect which banner is placed.
     */
    @Override
    public void onAdClicked(Ad ad) {
        // Ad clickeado
        Log.d("FBAudienceNetwork", "Clickeado el interstitial");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Algun error con la carga
        Log.e("FBAudienceNetwork", adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Se ha cargado bien e interstitial
        Log.d("FBAudienceNetwork", "Cargado el interstitial");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

        getSharedPreferences("BeisbolConfig", 0); // 0 - for private mode

        // Returning true makes the inflated menu_main appear.
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.about_title:
                Intent intentAbout = new Intent(this, AboutActivity.class);
                startActivity(intentAbout);
                break;

            // The up arrow goes through onBackPressed so it follows the same path as the back key,
            // including the chance to show a loaded interstitial.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                // Unhandled ids go to the superclass, whose answer is returned; handled ids break
                // out to return true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Dismisses the dialog if one exists and resets the field to null, so a second call does
     * nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Reports this screen's start to Google Analytics; onStop reports the matching stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onPause() {
        // The AdMob banner is paused before super.onPause and resumed after super.onResume, so the
        // two calls mirror each other around the lifecycle.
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

    @Override
    protected void onDestroy() {
        // Both banners and the interstitial are destroyed here, even if an ad callback already
        // destroyed one of them.
        if (adView != null) {
            adView.destroy();
        }

        if (adViewAdmob != null) {
            adViewAdmob.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
