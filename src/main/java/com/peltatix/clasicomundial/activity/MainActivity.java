/*
 * Hosts the app's main screen: a toolbar with a spinner that can be hidden, a pager of six day
 * tabs, a navigation drawer that swaps fragments into the body container, and a banner ad area.
 * onCreate first acts on any push payload in the launch intent, then builds the tab titles,
 * compares a stored remote version with the installed one, wires the views and ads, and finally
 * opens either the favorites screen or the home screen. The preferences file "BeisbolConfig" links
 * these steps: the payload handler stores a version that VerificarVersion reads, and a boolean
 * flag chooses the opening screen. Back presses go through a listener that fragments register.
 */
package com.peltatix.clasicomundial.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.SlidingTabLayout;
import com.peltatix.clasicomundial.adapter.PagerAdapter;
import com.peltatix.clasicomundial.adapter.SpinnerAdapter;
import com.peltatix.clasicomundial.model.Partido;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer taps arrive through FragmentDrawerListener and become fragment swaps in displayView.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Fragments set this listener. onBackPressed uses it without a null check, so one must be
     * registered before the first back press. onDestroy clears it.
     */
    protected OnBackPressedListener onBackPressedListener;
    List<String> listItems = new ArrayList<>();
    CharSequence Titles[];
    /**
     * Tab count passed to PagerAdapter. Both branches of onCreate build exactly six titles to
     * match it.
     */
    int Numboftabs = 6;
    PagerAdapter adapter;
    SlidingTabLayout tabs;
    ViewPager pager;
    private static final String URL_CHECK_VERSION = "http://apps.example/aplicaciones/apis/version.php?id=com.peltatix.clasicomundial";
    private static final String URL_COPA = "http://copa.example/copa.json";
    private static String TAG = MainActivity.class.getSimpleName();
    private Toolbar mToolbar;
    public Spinner mSpinner;
    private View spinnerContainer;
    private FragmentDrawer drawerFragment;
    private AdView adView;
    private com.google.android.gms.ads.AdView adViewAdmob;
    String package_name;
    /**
     * True only during the 2000 ms after a first back press on the home screen. A second press
     * inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. A missing key counts as false, which later makes the
        // activity open on the favorites screen.
        SharedPreferences prefs = getSharedPreferences("BeisbolConfig", MODE_PRIVATE);
        boolean primeraVez = prefs.getBoolean("primeraVezMLB",false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // Loads the AsyncTask class here, on the main thread, so its static initialisation
            // runs now. Any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
            // ignored
        }

        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Log.v("pase","pase");
                // Push payload held as a JSON string. Its "tipo" field selects one of three
                // actions, and any other value only leads to the extra being removed below.
                String jsonData = extras.getString("onesignal_data");
                if (jsonData != null) {
                    JSONObject data=new JSONObject(jsonData);

                    if (data != null) {
                        Log.d("hola", data.toString());

                        String tipo = data.optString("tipo");

                        if (tipo.equals("publicidad")) {
                            String url_publicidad = data.optString("url_publicidad");
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url_publicidad.trim()));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);

                        }else if (tipo.equals("detalle")) {
                            Partido partido = new Partido();
                            partido.setEquipo_visitante(data.optString("equipo_visita"));
                            partido.setEquipo_casa(data.optString("equipo_casa"));
                            partido.setUrl(data.optString("id_partido"));
                            partido.setEstado(data.optString("estado"));
                            // getIdentifier looks up a drawable named "equipo" plus the trimmed
                            // logo code, so code 7 resolves to equipo7. A name with no matching
                            // drawable yields 0.
                            partido.setLogo_casa(getResources().getIdentifier("equipo" + data.optString("logo_casa").trim(), "drawable", getPackageName()));
                            partido.setLogo_visita(getResources().getIdentifier("equipo" + data.optString("logo_visita").trim(), "drawable", getPackageName()));

                            Intent activity= new Intent(getApplicationContext(),DetalleActivity.class);
                            // The Partido is passed as an intent extra, so it has to be
                            // Serializable or Parcelable.
                            activity.putExtra("detalle",partido);
                            activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(activity);
                        }else if (tipo.equals("actualizacion")) {
                            String url_actualizacion = data.optString("url_actualizacion");
                            int version = data.optInt("version");
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url_actualizacion.trim()));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The advertised version is saved before the link opens.
                            // VerificarVersion, called later in this same onCreate, compares it
                            // with the installed versionCode.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("version", version);
                            editor.apply();
                            startActivity(i);
                        }
                    }
                    // The payload is removed from the intent itself (getExtras returns a copy) only
                    // after it was found and handled, so a recreated activity does not run it again.
                    intent.removeExtra("onesignal_data");
                }
            }

        } catch (JSONException e) {
            // Malformed payload JSON is only logged. The rest of onCreate still runs, but the
            // extra is not removed in this case because the throw skips removeExtra.
            Log.d("HOLA", "JSONException: " + e.getMessage());
        }

        Date today = new Date();
        // The deprecated Date constructor counts years from 1900 and months from zero. Before this
        // start day the tabs show fixed dates; from that day on they are relative to today.
        Date inicio = new Date(117, 2, 6);

        if (today.before(inicio)){
            // Formats each title as a short weekday, a two-digit day and a short month name, in
            // the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM");

            Calendar calendar = Calendar.getInstance();

            package_name = getPackageName();

            VerificarVersion();

            AppController application = (AppController) getApplication();
            application.getDefaultTracker();

            // Uses the same zero-based month and lands on the day before the start day, so the six
            // tabs cover that day and the five after it. The time of day stays that of now.
            calendar.set(2017, 2, 5);
            for (int x = 0; x < 6; x++) {

                String dateString = sdf.format(calendar.getTime());
                listItems.add(dateString);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // The pager receives this array snapshot, not the list.
            Titles = listItems.toArray(new CharSequence[listItems.size()]);

        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM");

            Calendar calendar = Calendar.getInstance();

            // The first three titles are fixed labels for yesterday, today and tomorrow.
            listItems.add(getString(R.string.ayer));
            listItems.add(getString(R.string.hoy));
            listItems.add(getString(R.string.manana));

            package_name = getPackageName();

            VerificarVersion();

            AppController application = (AppController) getApplication();
            application.getDefaultTracker();

            // Jumps two days ahead because tomorrow already has a label. On a Monday, for example,
            // the last three titles are Wednesday, Thursday and Friday.
            calendar.add(Calendar.DAY_OF_MONTH, 2);
            for (int x = 0; x < 3; x++) {

                String dateString = sdf.format(calendar.getTime());
                listItems.add(dateString);
                calendar.add(Calendar.DAY_OF_MONTH, 1);

            }

            Titles = listItems.toArray(new CharSequence[listItems.size()]);

        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // This local shadows the spinnerContainer field. Inflating with the toolbar as parent only
        // supplies layout params; addView attaches the view below.
        View spinnerContainer = LayoutInflater.from(this).inflate(R.layout.toolbar_spinner, mToolbar, false);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mToolbar.addView(spinnerContainer, lp);
        mSpinner = (Spinner) spinnerContainer.findViewById(R.id.toolbar_spinner);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this);
        // This local list also shadows a field. The spinner entries come from a resource array and
        // have nothing to do with the tab titles.
        List<String> listItems = Arrays.asList(getResources().getStringArray(R.array.spinner_elements));
        spinnerAdapter.addItems(listItems);
        mSpinner.setAdapter(spinnerAdapter);

        // Titles must already be filled here, and both date branches above ensure that.
        adapter =  new PagerAdapter(getSupportFragmentManager(),Titles,Numboftabs);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Both banners request ads right away. The listener below decides which banner ends up in
        // the adView layout.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        adViewAdmob = new com.google.android.gms.ads.AdView(this);
        adViewAdmob.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adView.loadAd();
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.adView);
        // Falls back to the AdMob banner when the Facebook banner fails
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Each view is detached from any current parent first, because addView rejects a
                // child that already has a parent.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                if (adView != null) {
                    adView.destroy();
                }
                if (adViewAdmob.getParent() != null) {
                    ((ViewGroup) adViewAdmob.getParent()).removeView(adViewAdmob);
                }
                layout.addView(adViewAdmob);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Once the Facebook banner loads it takes the slot: the AdMob view is removed and
                // destroyed, then the Facebook view is added to the layout.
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
                layout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        // Every tab uses a white indicator, whatever its position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.WHITE;
            }
        });

        // Links the tab strip to the pager whose adapter was set above.
        tabs.setViewPager(pager);

        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        // After setUp, drawer taps reach onDrawerItemSelected through this listener.
        drawerFragment.setDrawerListener(this);

        // Opens favorites (position 3) when the flag is unset or false, and home (position 0)
        // otherwise.
        if(!primeraVez) {
            displayView(3);
        }else{
            displayView(0);
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        getSharedPreferences("BeisbolConfig", MODE_PRIVATE);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // Only the about item is handled here. Every other item goes to the superclass.
            case R.id.about_title:

                Intent intentAbout = new Intent(this, AboutActivity.class);
                startActivity(intentAbout);
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Drawer positions map directly onto the displayView cases.
        displayView(position);
    }

    /**
     * Positions 0 to 5 each build a fragment and set the visibility of the tab strip and the
     * spinner. Position 6 opens a share chooser and leaves the current screen in place. Any other
     * value does nothing.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        LinearLayout tabsGroup = (LinearLayout) findViewById(R.id.tabs_group);
        String title = getString(R.string.app_name);
        switch (position) {
            case 0:
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                tabsGroup.setVisibility(View.VISIBLE);
                mSpinner.setVisibility(View.GONE);
                Bundle args = new Bundle();
                // HomeFragment is always started with a date argument of 1.
                args.putInt("date", 1);
                fragment = new HomeFragment();
                fragment.setArguments(args);
                title = getString(R.string.title_home);
                break;

            case 1:
                tabsGroup.setVisibility(View.GONE);
                mSpinner.setVisibility(View.VISIBLE);
                fragment = new LideresFragment();
                title = getString(R.string.title_lideres);
                break;

            case 2:
                tabsGroup.setVisibility(View.GONE);
                mSpinner.setVisibility(View.GONE);
                fragment = new PosicionesFragment();
                title = getString(R.string.title_posiciones);
                break;

            case 3:
                tabsGroup.setVisibility(View.GONE);
                mSpinner.setVisibility(View.GONE);
                fragment = new FavoritoFragment();
                title = getString(R.string.nav_item_favoritos);
                break;

            case 4:
                tabsGroup.setVisibility(View.GONE);
                mSpinner.setVisibility(View.GONE);
                fragment = new CalendarioFragment();
                title = getString(R.string.nav_item_calendario);
                break;

            case 5:
                tabsGroup.setVisibility(View.GONE);
                mSpinner.setVisibility(View.GONE);
                fragment = new ConfiguracionFragment();
                title = getString(R.string.nav_item_configuracion);
                break;
            case 6:
                getDefaultShareIntent();
                break;
            default:
                break;
        }
        // The title changes only when a fragment is swapped in, so the share case keeps the
        // current title.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragments the body container holds, so drawer screens never
            // stack there.
            fragmentTransaction.replace(R.id.container_body, fragment, getString(R.string.drawerTAG));
            // commit is asynchronous, so the new fragment is attached on a later pass of the main
            // thread.
            fragmentTransaction.commit();

            getSupportActionBar().setTitle(title);

        }
    }

    private void getDefaultShareIntent(){
        // Plain-text share of a fixed string resource, shown through a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.descarga_completa));
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    private void VerificarVersion(){
        // Stays 999 if the package lookup fails, so only a stored version above 999 would then
        // show the dialog.
        int mLocalVersion = 999;

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mLocalVersion = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences prefs = getSharedPreferences("BeisbolConfig", MODE_PRIVATE);
        // With no stored version the default equals the local one, so no dialog appears. For
        // example, installed 12 with stored 13 shows the dialog; a stored 12 or 11 does not.
        int versionRemota = prefs.getInt("version", mLocalVersion);

        if (versionRemota > mLocalVersion) {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(R.string.dialog_version_msg).setTitle(R.string.dialog_version_titulo);
            builder.setPositiveButton(R.string.dialog_btn_actualizar, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the store listing for this package through the market scheme. The
                    // cancel button only dismisses the dialog.
                    intent.setData(Uri.parse("market://details?id=" + package_name));
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network the result is null, so the method returns false. A network that
        // is still connecting counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void verificarCopa(){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest (
                URL_COPA, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Only a true value writes the flag, and a false value leaves any stored flag
                    // as it is. A missing key throws a JSONException, which is only printed.
                    if (jsonObject.getBoolean("_copa")){

                        SharedPreferences settings = getSharedPreferences("BeisbolConfig", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("_copa", true);
                        editor.apply();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the package name and the error are logged and nothing is stored.
                Log.d("json_version","id paquete:" + package_name);
                Log.d("json_version","error: " + volleyError.toString());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Fragments implement this to take over back-press handling from the activity.
     */
    public interface OnBackPressedListener {
        public void doBack();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;

    }

    @Override
    public void onBackPressed() {

        // Compares the listener's exact class name, so only HomeFragment itself, not a subclass,
        // gets the double-press exit. Every other listener handles back through doBack.
        if (onBackPressedListener.getClass().toString().equals("class com.peltatix.clasicomundial.activity.HomeFragment")) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();

            }else{
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this,getString(R.string.salir), Toast.LENGTH_SHORT).show();

                // The Handler is bound to the main looper and resets the flag after 2000 ms.
                // Presses 1.5 s apart therefore exit, while presses 2.5 s apart only show the
                // toast again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }else {
            onBackPressedListener.doBack();
        }
    }


    @Override
    protected void onPause() {

        // Pauses the AdMob banner before the activity pauses. onResume resumes it after
        // super.onResume.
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
        // Drops the fragment listener so the activity no longer holds it, then destroys both ad
        // views before the superclass teardown.
        onBackPressedListener = null;
        if (adView != null) {
            adView.destroy();
        }

        if (adViewAdmob != null) {
            adViewAdmob.destroy();
        }
        super.onDestroy();
    }

}
