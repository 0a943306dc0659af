/*
 * Shows one team's game calendar in a list with sticky day headers. onCreate reads the team from
 * the intent, colours the toolbar, banner and status bar from a colour resource derived from the
 * team name, and calls cargarPartidos. cargarPartidos sends one JSON request; its handler turns
 * each row into a Partido, gives it a day header and counts played games, then sorts the list and
 * scrolls to the first unplayed game. convertirATimeZone and transformarUrl serve that handler,
 * and tapping a row opens DetalleActivity with the chosen Partido. In about 27 percent of
 * creations an interstitial is loaded and then shown on back navigation if it is ready.
 */
package com.peltatix.clasicomundial.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.adapter.CalendarioEquipoAdapter;
import com.peltatix.clasicomundial.model.Favorito;
import com.peltatix.clasicomundial.model.Partido;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The activity is its own interstitial listener, so every ad callback below only logs the event
 * and never changes the screen.
 */
public class DetalleEquipoActivity extends AppCompatActivity implements InterstitialAdListener {

    RelativeLayout linear_equipo;

    /**
     * Stays null unless the random draw in onCreate loads an ad; onBackPressed and onDestroy check
     * for null before using it.
     */
    private InterstitialAd interstitialAd;

    // refresh
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Loading overlay; it is hidden on success, on a JSONException and on a network error, so each
     * finished request clears it.
     */
    private RelativeLayout mLoading;

    // URL
    private String url = "http://backend.example/beisbol/api/wbc/equipo/";
    /**
     * Read from the "equipo" extra in onCreate and required from then on: its name fills the title
     * and the team's side of each game, and its id completes the request URL.
     */
    private Favorito equipo;

    private Toolbar mToolbar;

    private ShareActionProvider mShareActionProvider;

    private AdView adView;
    private com.google.android.gms.ads.AdView adViewAdmob;

    // Titulo del equipo
    TextView nombre_equipo;

    ImageView imageView;
    // Calendario
    StickyListHeadersListView stickyList;

    CalendarioEquipoAdapter adapter;
    /**
     * Created afresh in each response; stays null until the first response arrives, but the list
     * is empty until then so no click can read it.
     */
    List<Partido> partidos;

    /**
     * Formatted in the device's default locale and used as the grouping key, so two rows share a
     * header only when the day text matches, for example "Mon, Mar 06".
     */
    DateFormat format_header = new SimpleDateFormat("EEE, MMM dd");

    public static final String TAG = "DetalleEquipoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_equipo);

        linear_equipo = (RelativeLayout) findViewById(R.id.relative_equipo);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // Obtenemos el equipo de la vista
        Intent intent = getIntent();

        imageView = (ImageView) findViewById(R.id.jg_roster);
        nombre_equipo = (TextView) findViewById(R.id.jg_nombre);

        // Without the "equipo" extra, equipo stays null and the setText call below throws, so the
        // caller must always pass the team.
        if (intent != null) {
            equipo = (Favorito) intent.getSerializableExtra("equipo");
        }

        nombre_equipo.setText(equipo.getNombre());

        // The team id is appended once per activity instance; cargarPartidos reuses this final
        // URL.
        url += equipo.getId();

        mToolbar.setTitle(equipo.getNombre());
        final String mPackageName = this.getPackageName();

        // The color resource name is the team name with spaces removed and lower-cased; for
        // example, "Puerto Rico" becomes "puertorico". If no such color exists, idColor is 0 and
        // getColor throws.
        int idColor = this.getResources().getIdentifier(equipo.getNombre().replace(" ", "").toLowerCase(), "color", mPackageName);

        // The status bar gets a darker shade: the HSV value is scaled by 0.8, so a colour with
        // value 1.0 becomes 0.8 while hue and saturation stay the same.
        float[] colorhsv = new float[3];
        int color = getResources().getColor(idColor);
        Color.colorToHSV(color, colorhsv);

        float scale = 0.8f;
        colorhsv[2] *= scale; // value component
        int color_oscuro = Color.HSVToColor(colorhsv);


        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(color);
        linear_equipo.setBackgroundColor(color);
        imageView.setImageResource(equipo.getLogo());

        // Status bar colouring exists only from Lollipop on; the flag lets the window draw the bar
        // background so the colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color_oscuro);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The team name is shown in the banner, so the toolbar title set above is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppController) getApplication()).getDefaultTracker();

        // list view de calendario
        stickyList = (StickyListHeadersListView) findViewById(R.id.list_calendario);

        // The position from the list is used directly as an index into partidos, which is sorted
        // before notifyDataSetChanged, so list rows and list entries stay aligned.
        stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Abre el detalle del partido seleccionado

                Intent activity = new Intent(getApplicationContext(), DetalleActivity.class);
                activity.putExtra("detalle", partidos.get(position));
                startActivity(activity);

            }
        });

        // cargando
        mLoading = (RelativeLayout) findViewById(R.id.loadingPanel);

        // Carga los partidos
        cargarPartidos();

        // Math.random() gives a value in [0, 1), so mPercent is in [0, 100) and the branch runs
        // for roughly 27 of every 100 creations.
        double mPercent = Math.random() * 100;

        if (mPercent < 27) {
            loadInterstitialAd();
        }

    }

    /**
     * Loading is asynchronous; isAdLoaded turns true only after onAdLoaded, so a back press before
     * that skips the ad.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(DetalleEquipoActivity.this, getString(R.string.fb_inter));
        // Set the adListener
        interstitialAd.setAdListener(this);

        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if it finished loading; afterwards super.onBackPressed still runs,
        // so the activity closes while the interstitial is on screen.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("FBAudienceNetwork", "Mostrado el interstitial");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d("FBAudienceNetwork", "Cancelado el interstitial");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("FBAudienceNetwork", "Clickeado el interstitial");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FBAudienceNetwork", adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("FBAudienceNetwork", "Cargado el interstitial");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose about and share items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_detalle, menu);

        // Obtenemos la preferencia de sonidos
        getSharedPreferences("BeisbolConfig", MODE_PRIVATE);

        return true;
    }

    /**
     * Despite its name this starts a chooser right away and returns nothing; the share text uses
     * the current team's name.
     */
    private void getDefaultShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "El mejor equipo es: " + equipo.getNombre() + ". Disfruta del Beisbol Venezolano https://goo.gl/YCnTly");
        startActivity(Intent.createChooser(intent, "Compartir via"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        switch (item.getItemId()) {
            // The up button goes through onBackPressed, so it can show the loaded interstitial
            // too.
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
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a single GET for the team URL and queues it on the app-wide queue; the listener runs
     * on the main thread and rebuilds partidos and the adapter on each call.
     */
    private void cargarPartidos() {
        JsonObjectRequest partidosReq = new JsonObjectRequest(url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Ultimo partido jugado
                        int ultima_pos = 0;
                        // ultima_pos counts rows dated before fecha_actual and paso records that
                        // at least one row is later; together they decide the scroll target after
                        // sorting.
                        boolean paso = false;

                        // Fecha actual
                        Date fecha_actual = new Date();
                        // Only hours and minutes are cleared, so the current seconds and
                        // milliseconds remain and a game at exactly midnight today counts as
                        // already played.
                        fecha_actual.setHours(0);
                        fecha_actual.setMinutes(0);
                        fecha_actual.setDate(fecha_actual.getDate());
                        fecha_actual.setMonth(fecha_actual.getMonth());
                        fecha_actual.setYear(fecha_actual.getYear());

                        // A new list and adapter are made for each response, so a repeated call
                        // replaces the previous calendar instead of appending to it.
                        partidos = new ArrayList<>();

                        // Evitamos cargar el adaptador si no hay contexto aun
                        if (getBaseContext() != null) {


                            // The adapter is attached while the list is still empty; the rows are
                            // added afterwards and shown by notifyDataSetChanged at the end.
                            adapter = new CalendarioEquipoAdapter(getBaseContext(), partidos);
                            stickyList.setAdapter(adapter);

                            try {
                                // Any missing key along this path throws JSONException, which
                                // leaves the calendar empty but still hides the loading panel.
                                JSONObject schedule_team_complete = response.getJSONObject("schedule_team_sponsors").getJSONObject("schedule_team_complete");
                                JSONObject queryResults = schedule_team_complete.getJSONObject("queryResults");

                                JSONArray row = queryResults.getJSONArray("row");

                                String header = "";
                                int header_id = 0;

                                // header starts empty, so the first row never matches it and gets
                                // header_id 1; for rows on days A, A, B, A the ids become 1, 1, 2,
                                // 3, because only the previous row's header is compared.
                                for (int i = 0; i < row.length(); i++) {
                                    JSONObject object_partido = row.getJSONObject(i);
                                    Partido partido = new Partido();
                                    String matchDateEx = object_partido.getString("game_time_local");

                                    // Estado del partido
                                    partido.setEstado(object_partido.getString("game_status_ind"));

                                    try {
                                        // convertirATimeZone never throws on bad text (it falls
                                        // back to the current time), so this catch seldom fires;
                                        // if it does, the row gets no header values.
                                        Date date_header = convertirATimeZone(matchDateEx);

                                        // A row exactly equal to fecha_actual matches neither
                                        // branch, so it is neither counted as played nor sets
                                        // paso.
                                        if (date_header.before(fecha_actual)) {
                                            // partidos ya jugados
                                            ultima_pos++;
                                        } else if (date_header.after(fecha_actual) && !paso) {
                                            paso = true;
                                        }

                                        if (header.equals(format_header.format(date_header))) {
                                            partido.setHeader_id(header_id);
                                            partido.setHeader(header);
                                        } else {
                                            header_id++;

                                            header = format_header.format(date_header);
                                            partido.setHeader_id(header_id);
                                            partido.setHeader(header);
                                        }


                                    } catch (Exception e) {
                                    }

                                    // game_id must have at least four "/"-separated parts,
                                    // otherwise transformarUrl throws and the whole remaining
                                    // parse stops in the JSONException path.
                                    partido.setUrl(transformarUrl(object_partido.getString("game_id")));

                                    // When home_away_sw is "A", the opponent is placed as the home
                                    // side and this team as the visitor, so the score fields swap
                                    // in the branches below, unlike the else branch.
                                    if (object_partido.getString("home_away_sw").equals("A")) {

                                        partido.setEquipo_casa(object_partido.getString("opponent_brief"));
                                        partido.setEquipo_visitante(equipo.getNombre());

                                        // Logos are drawable resources named "equipo" followed by
                                        // the numeric team id; getIdentifier gives 0 when no such
                                        // drawable exists.
                                        partido.setLogo_casa(getResources().getIdentifier("equipo" + object_partido.getInt("opponent_id"), "drawable", getPackageName()));
                                        partido.setLogo_visita(getResources().getIdentifier("equipo" + object_partido.getInt("team_id"), "drawable", getPackageName()));

                                        // Estado del partido
                                        if (partido.getEstado().equals("S")
                                                || partido.getEstado().equals("P")
                                                || partido.getEstado().equals("PW")
                                                || partido.getEstado().equals("PR")) {

                                            // For these status codes only the converted start time
                                            // is stored; no score or inning is read.
                                            partido.setFecha_partido(convertirATimeZone(matchDateEx));
                                        } else if (partido.getEstado().equals("I")) {

                                            // Here the opponent's score is the home run total
                                            // because this team is the visitor; the inning is read
                                            // as well.
                                            partido.setRun_casa(object_partido.getInt("opponent_score"));
                                            partido.setRun_visitante(object_partido.getInt("team_score"));

                                            partido.setInning(object_partido.getInt("inning"));
                                        } else if (partido.getEstado().equals("F")
                                                || partido.getEstado().equals("O")
                                                || partido.getEstado().equals("FR")
                                                || partido.getEstado().equals("FP")) {

                                            partido.setRun_casa(object_partido.getInt("opponent_score"));
                                            partido.setRun_visitante(object_partido.getInt("team_score"));
                                        } else if (partido.getEstado().equals("DP")
                                                || partido.getEstado().equals("DR")) {

                                        } else if (partido.getEstado().equals("IP")
                                                || partido.getEstado().equals("IR")) {

                                            partido.setRun_casa(object_partido.getInt("opponent_score"));
                                            partido.setRun_visitante(object_partido.getInt("team_score"));

                                            partido.setInning(object_partido.getInt("inning"));
                                        }

                                    } else {

                                        // This team is the home side here, so team_score becomes
                                        // the home runs in every status branch below.
                                        partido.setEquipo_visitante(object_partido.getString("opponent_brief"));
                                        partido.setEquipo_casa(equipo.getNombre());

                                        partido.setLogo_casa(getResources().getIdentifier("equipo" + object_partido.getInt("team_id"), "drawable", getPackageName()));
                                        partido.setLogo_visita(getResources().getIdentifier("equipo" + object_partido.getInt("opponent_id"), "drawable", getPackageName()));

                                        // Estado del partido
                                        if (partido.getEstado().equals("S")
                                                || partido.getEstado().equals("P")
                                                || partido.getEstado().equals("PW")
                                                || partido.getEstado().equals("PR")) {

                                            partido.setFecha_partido(convertirATimeZone(matchDateEx));
                                        } else if (partido.getEstado().equals("I")) {

                                            partido.setRun_casa(object_partido.getInt("team_score"));
                                            partido.setRun_visitante(object_partido.getInt("opponent_score"));

                                            partido.setInning(object_partido.getInt("inning"));
                                        } else if (partido.getEstado().equals("F")
                                                || partido.getEstado().equals("O")
                                                || partido.getEstado().equals("FR")
                                                || partido.getEstado().equals("FP")) {

                                            partido.setRun_casa(object_partido.getInt("team_score"));
                                            partido.setRun_visitante(object_partido.getInt("opponent_score"));
                                        } else if (partido.getEstado().equals("DP")
                                                || partido.getEstado().equals("DR")
                                                || partido.getEstado().equals("UR")) {

                                        } else if (partido.getEstado().equals("IP")
                                                || partido.getEstado().equals("IR")) {

                                            partido.setRun_casa(object_partido.getInt("team_score"));
                                            partido.setRun_visitante(object_partido.getInt("opponent_score"));

                                            partido.setInning(object_partido.getInt("inning"));
                                        }

                                    }
                                    // Every row is added whatever its status, including codes that
                                    // match no branch and so keep only the teams, logos, header
                                    // and URL.
                                    partidos.add(partido);

                                }

                                mLoading.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                // A JSONException keeps whatever rows were added before the
                                // failure, and ends the loading too.
                                mLoading.setVisibility(View.GONE);
                                e.printStackTrace();
                            }

                            // Ordenamos la lista para listar por headers
                            Collections.sort(partidos, new Comparator<Partido>() {

                                @Override
                                public int compare(Partido lhs, Partido rhs) {
                                    // Sorting by header_id only; Collections.sort is stable, so
                                    // rows with the same id keep their response order.
                                    return lhs.getHeader_id() < rhs.getHeader_id() ? -1 : (lhs.getHeader_id() > rhs.getHeader_id()) ? 1 : 0;
                                }
                            });

                            adapter.notifyDataSetChanged();

                            // Scrolls to the first row not counted as played, and only when some
                            // game is later than today and the list has a row at that index; for
                            // example, 5 played rows give a scroll to position 5.
                            if (paso && stickyList.getCount() > ultima_pos) {
                                stickyList.smoothScrollToPosition(ultima_pos);
                            }
                        } else{
                            // When the base context is null the request is sent again immediately,
                            // with no limit on the number of retries.
                            cargarPartidos();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Any network or parse error ends the loading; the request is not sent again at
                // once.
                mLoading.setVisibility(View.GONE);
            }
        });

        // Adding request to volley request queue

        AppController.getInstance().addToRequestQueue(partidosReq);

    }

    /**
     * Treats the text as wall-clock time at GMT-4 and returns the same instant for the device
     * zone; for example 07:00:00 PM read for a device at GMT-6 comes back as 5:00 PM, with
     * milliseconds dropped by the format and parse round trip.
     */
    private Date convertirATimeZone(String date) {
        //Convertimos la fecha del partido como un objeto valido
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        Date fech = new Date();
        try {
            // Text that does not match the pattern leaves fech as the current time, so such a game
            // is dated now rather than failing.
            fech = format.parse(date);
        } catch (Exception e) {

        }
        // The calendar starts at the current instant and only the fields set below are replaced,
        // so its milliseconds come from the moment of the call.
        Calendar fromCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT-4:00"));
        fromCalendar.set(Calendar.HOUR_OF_DAY, fech.getHours());
        fromCalendar.set(Calendar.MINUTE, fech.getMinutes());
        fromCalendar.set(Calendar.YEAR, fech.getYear() + 1900);
        fromCalendar.set(Calendar.MONTH, fech.getMonth());
        fromCalendar.set(Calendar.DAY_OF_MONTH, fech.getDate());
        fromCalendar.set(Calendar.SECOND, fech.getSeconds());

        // format also uses the default zone, so formatting and parsing again yields the GMT-4
        // instant truncated to whole seconds.
        Calendar localCalendar = new GregorianCalendar(TimeZone.getDefault());
        localCalendar.setTimeInMillis(fromCalendar.getTimeInMillis());
        String formateada = format.format(localCalendar.getTime());
        Date fechaFinal = new Date();
        try {
            fechaFinal = format.parse(formateada);
        } catch (Exception e) {
        }
        return fechaFinal;
    }

    /**
     * Turns a game id such as "Y/M/D/a-b-1" into
     * "/components/game/win/year_Y/month_M/day_D/gid_Y_M_D_a_b_1", with the hyphens of the fourth
     * part changed to underscores.
     */
    private String transformarUrl(String id) {

        String url = "/components/game/win/";
        String[] elem = id.split("/");

        // Parts after the fourth are ignored, and fewer than four parts throw
        // ArrayIndexOutOfBoundsException.
        String aux = "year_" + elem[0] + "/month_" + elem[1] + "/day_" + elem[2] + "/gid_" + elem[0] + "_" + elem[1] + "_" + elem[2] + "_" + elem[3].replace("-", "_");

        return url + aux;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reporting start and stop as a pair lets analytics track the time this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onPause() {
        // Each ad view is paused, resumed and destroyed only when it is non-null, so these calls
        // are skipped when no view was assigned.
        if (this.adViewAdmob != null) {
            this.adViewAdmob.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adViewAdmob != null) {
            this.adViewAdmob.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // All ads are released before super.onDestroy, including an interstitial that loaded but
        // was never shown.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.adViewAdmob != null) {
            this.adViewAdmob.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
