/*
 * Shows the detail screen for one game, which arrives as the serializable "partido" argument, and
 * keeps it current from a remote JSON linescore feed. onCreateView binds every view and fills the
 * score, names, logos and live state from the passed game. It then starts a native ad load and
 * calls CargarDetalle, which queues a Volley request on the shared url field. The response is
 * parsed into new Partido, Bateador, Pitcher and Pizarra objects, and the status string decides
 * which panels are shown: the live at-bat panel, the decided-pitcher panels, or the start time. A
 * swipe calls onRefresh, which repeats the same request, and hidePDialog stops the spinner on
 * every outcome.
 */
package com.peltatix.clasicomundial.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.model.Bateador;
import com.peltatix.clasicomundial.model.Partido;
import com.peltatix.clasicomundial.model.Pitcher;
import com.peltatix.clasicomundial.model.Pizarra;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment registers itself both as the swipe listener (in onCreateView) and as the ad
 * listener, so pull gestures arrive in onRefresh and ad results arrive in onAdLoaded or onError.
 */
public class DetalleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdListener {

    // Base url of the game feed; the game path and "/linescore.json" are appended
    private String url = "http://mlb.mlb.com/gdcross/";

    /**
     * Comes from AppController in onCreateView and is shared by every NetworkImageView here, so it
     * must be assigned before any setImageUrl call.
     */
    private ImageLoader imageLoader;
    /**
     * In the shown code, equipo_v, marcador_v and the fields ending in 1 display away values,
     * while equipo_c, marcador_c and those ending in 2 display home values. The _ga fields display
     * pitcher_w (winning pitcher), _pe pitcher_l (losing) and _sa pitcher_s (save).
     */
    private TextView inning, equipo_v, equipo_c, marcador_v, marcador_c, nombre_pitcher, nombre_bateador, era, avg, ganado, perdido, equipo1, equipo2, hora_juego, finalizado, hit1, hit2, error1, error2, carrera1, carrera2,
            venue, location, nombre_pitcher_ga, nombre_pitcher_pe, nombre_pitcher_sa, era_ga, era_pe, era_sa, ganado_ga, ganado_pe, perdido_ga, perdido_pe, salvado;
    /**
     * logo_equipo_1 shows the away logo and logo_equipo_2 the home logo; the five player photos
     * fall back to the sinfoto2 drawable while loading or on error.
     */
    private NetworkImageView logo_equipo_1, logo_equipo_2, img_pitcher_ganador, img_pitcher_perdedor, img_pitcher_salvado, img_pitcher, img_bateador;

    /**
     * Header row and the away and home boxscore rows; inning columns added at runtime stay in
     * these layouts across refreshes because the views are not rebuilt.
     */
    private LinearLayout boxscore, boxscore_away, boxscore_home;
    /**
     * diamante shows a base-runner drawable and bajaalta a top or bottom of inning drawable, both
     * as resource ids chosen during parsing.
     */
    private ImageView diamante, bajaalta;
    private TextView out, bola, strike;
    /**
     * Game passed in the arguments, used to fill the screen before the first response and as the
     * fallback for balls and strikes when the feed omits them.
     */
    private Partido partido_ini;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Toolbar mToolbar;
    private Spinner spinner;
    /**
     * Created per view creation in onCreateView and released in onDestroy.
     */
    private NativeAd nativeAd;
    /**
     * Kept so the response and ad callbacks, which run after onCreateView returns, can still look
     * up views by id.
     */
    View rootView;

    /**
     * Reads the game from the arguments; without a "partido" argument partido_ini stays null, and
     * onCreateView then fails when it builds the url.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get tracker.
        ((AppController) getActivity().getApplication()).getDefaultTracker();
        if (getArguments() != null) {
            partido_ini = (Partido) getArguments().getSerializable("partido");
        }
    }

    /**
     * Appends the player id and ".png" to a fixed photo path, so id 4567 gives a path ending in
     * 74_4567.png. An id of 0, the default the parser uses when "id" is missing, still yields a
     * request, and a failed load shows sinfoto2.
     */
    private String generarUrlFotoJugador(int jugadorId) {
        return "http://mlb.mlb.com/images/players/assets/74_" + jugadorId + ".png";
    }

    /**
     * Order matters here: the layout is inflated and every view is bound, the url is built, and
     * only then is CargarDetalle called, because the response listener writes straight into these
     * fields and reads the url field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detalle_juego, container, false);
        imageLoader = AppController.getInstance().getImageLoader();
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // Routes pull-to-refresh gestures to onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue,
                R.color.blue, R.color.blue);

        inning = (TextView) rootView.findViewById(R.id.inning);
        equipo_v = (TextView) rootView.findViewById(R.id.nombre_equipo_1);
        equipo_c = (TextView) rootView.findViewById(R.id.nombre_equipo_2);
        marcador_v = (TextView) rootView.findViewById(R.id.marcador_equipo_1);
        marcador_c = (TextView) rootView.findViewById(R.id.marcador_equipo_2);
        diamante = (ImageView) rootView.findViewById(R.id.diamante);
        out = (TextView) rootView.findViewById(R.id.out);
        bola = (TextView) rootView.findViewById(R.id.bola);
        strike = (TextView) rootView.findViewById(R.id.strike);
        bajaalta = (ImageView) rootView.findViewById(R.id.bajalta);
        nombre_pitcher = (TextView) rootView.findViewById(R.id.nombre_pitcher);
        nombre_bateador = (TextView) rootView.findViewById(R.id.nombre_bateador);
        avg = (TextView) rootView.findViewById(R.id.avg);
        era = (TextView) rootView.findViewById(R.id.era);
        ganado = (TextView) rootView.findViewById(R.id.ganado);
        perdido = (TextView) rootView.findViewById(R.id.perdido);
        equipo1 = (TextView) rootView.findViewById(R.id.equipo1);
        equipo2 = (TextView) rootView.findViewById(R.id.equipo2);
        boxscore_away = (LinearLayout) rootView.findViewById(R.id.row_boxscore_away);
        boxscore_home = (LinearLayout) rootView.findViewById(R.id.row_boxscore_home);
        boxscore = (LinearLayout) rootView.findViewById(R.id.row_boxscore);
        hit1 = (TextView) rootView.findViewById(R.id.hit1);
        hit2 = (TextView) rootView.findViewById(R.id.hit2);
        carrera1 = (TextView) rootView.findViewById(R.id.carrera1);
        carrera2 = (TextView) rootView.findViewById(R.id.carrera2);
        error1 = (TextView) rootView.findViewById(R.id.error1);
        error2 = (TextView) rootView.findViewById(R.id.error2);
        logo_equipo_1 = (NetworkImageView) rootView.findViewById(R.id.logo_equipo_1);
        logo_equipo_2 = (NetworkImageView) rootView.findViewById(R.id.logo_equipo_2);
        finalizado = (TextView) rootView.findViewById(R.id.finalizado);
        hora_juego = (TextView) rootView.findViewById(R.id.hora_juego);
        venue = (TextView) rootView.findViewById(R.id.venue);
        location = (TextView) rootView.findViewById(R.id.lugar);
        nombre_pitcher_ga = (TextView) rootView.findViewById(R.id.nombre_pitcher_ga);
        nombre_pitcher_pe = (TextView) rootView.findViewById(R.id.nombre_pitcher_pe);
        nombre_pitcher_sa = (TextView) rootView.findViewById(R.id.nombre_pitcher_sa);
        era_ga = (TextView) rootView.findViewById(R.id.era_ga);
        era_pe = (TextView) rootView.findViewById(R.id.era_pe);
        era_sa = (TextView) rootView.findViewById(R.id.era_sa);
        ganado_ga = (TextView) rootView.findViewById(R.id.ganado_ga);
        ganado_pe = (TextView) rootView.findViewById(R.id.ganado_pe);
        perdido_ga = (TextView) rootView.findViewById(R.id.perdido_ga);
        perdido_pe = (TextView) rootView.findViewById(R.id.perdido_pe);
        salvado = (TextView) rootView.findViewById(R.id.salvado_sa);
        img_pitcher_ganador = (NetworkImageView) rootView.findViewById(R.id.foto_pitcher_ganador);
        img_pitcher_perdedor = (NetworkImageView) rootView.findViewById(R.id.foto_pitcher_perdedor);
        img_pitcher_salvado = (NetworkImageView) rootView.findViewById(R.id.foto_pitcher_salvado);
        img_pitcher = (NetworkImageView) rootView.findViewById(R.id.foto_pitcher);
        img_bateador = (NetworkImageView) rootView.findViewById(R.id.foto_bateador);
        // Placeholder shown until a photo loads and kept when the load fails, so a missing player
        // image never leaves an empty slot.
        img_pitcher_ganador.setDefaultImageResId(R.drawable.sinfoto2);
        img_pitcher_ganador.setErrorImageResId(R.drawable.sinfoto2);
        img_pitcher_perdedor.setDefaultImageResId(R.drawable.sinfoto2);
        img_pitcher_perdedor.setErrorImageResId(R.drawable.sinfoto2);
        img_pitcher_salvado.setDefaultImageResId(R.drawable.sinfoto2);
        img_pitcher_salvado.setErrorImageResId(R.drawable.sinfoto2);
        img_pitcher.setDefaultImageResId(R.drawable.sinfoto2);
        img_pitcher.setErrorImageResId(R.drawable.sinfoto2);
        img_bateador.setDefaultImageResId(R.drawable.sinfoto2);
        img_bateador.setErrorImageResId(R.drawable.sinfoto2);
        // The url is rebuilt from the base on each view creation, so the suffix is never doubled.
        // This line assumes partido_ini was set from the "partido" argument; without that
        // argument it throws.
        url = "http://mlb.mlb.com/gdcross/" + partido_ini.getUrl() + "/linescore.json";
        // Pre-fills the header from the passed game so the screen shows the score before the
        // network response arrives.
        equipo_v.setText(partido_ini.getEquipo_visitante());
        equipo_c.setText(partido_ini.getEquipo_casa());
        marcador_v.setText(partido_ini.getRun_visitante() + "");
        marcador_c.setText(partido_ini.getRun_casa() + "");

        // Live test: an exact "In Progress" after trimming, or any status containing "Challenge".
        // Only then do the count, inning and base drawables from the passed game mean anything.
        if (partido_ini.getEstado().trim().equals("In Progress") || partido_ini.getEstado().contains("Challenge")) {

            // getBases and getTop_inning return drawable resource ids, which the parser sets
            // through getIdentifier.
            diamante.setImageResource(partido_ini.getBases());
            out.setText(partido_ini.getOuts() + " OUT");
            bola.setText(partido_ini.getBalls() + "-");
            strike.setText(partido_ini.getStrikes() + ",");
            inning.setText(partido_ini.getInning() + "");
            bajaalta.setImageResource(partido_ini.getTop_inning());
        }

        // Logo images are fetched by the team file code; if the fetch fails, the locally bundled
        // team drawable carried by the passed game is shown instead.
        logo_equipo_2.setImageUrl("http://mlb.mlb.com/mlb/images/team_logos/124x150/" + partido_ini.getCasa_id() + ".png", imageLoader);
        logo_equipo_1.setImageUrl("http://mlb.mlb.com/mlb/images/team_logos/124x150/" + partido_ini.getVisitante_id() + ".png", imageLoader);
        logo_equipo_2.setErrorImageResId(partido_ini.getLogo_casa());
        logo_equipo_1.setErrorImageResId(partido_ini.getLogo_visita());
        // The placement id comes from a string resource. loadAd returns at once, and the result
        // comes back later through onAdLoaded or onError.
        nativeAd = new NativeAd(getContext(), getString(R.string.fb_native));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

        // First load; the refresh spinner is not running yet, so hidePDialog leaves it untouched
        // when this request ends.
        CargarDetalle();
        return rootView;
    }

    /**
     * A failed ad load is ignored, leaving the native_ad container empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Renders the loaded ad with the 120-height template and appends it to the native_ad
     * container. The getContext check skips rendering when the callback arrives after the fragment
     * has been detached.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (getContext() != null) {
            View adView = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_120);
            LinearLayout templateContainer = (LinearLayout) rootView.findViewById(R.id.native_ad);
            templateContainer.addView(adView);
        }
    }

    /**
     * Clicks need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Builds a GET JsonObjectRequest for the current url and adds it to the application's shared
     * Volley queue. Both listeners run later on the main thread. Each call issues an independent
     * request, so rapid refreshes can produce overlapping responses, and each of them rewrites the
     * views.
     */
    private void CargarDetalle() {

        // Creating volley request obj
        JsonObjectRequest detalleReq = new JsonObjectRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the url this response belongs to.
                        Log.d("url detalle", url);
                        try {
                            // A missing "data" or "game" object throws here and lands in the outer
                            // catch, which only stops the spinner, so the views keep their
                            // previous content.
                            JSONObject data = response.getJSONObject("data");
                            JSONObject part = data.getJSONObject("game");
                            // New model objects are built for every response, so nothing parsed
                            // earlier carries over. Fields not set below keep whatever these
                            // constructors give.
                            Partido partido = new Partido();
                            Bateador bateador = new Bateador();
                            Pitcher pitcher = new Pitcher();
                            Pitcher pitcher_w = new Pitcher();
                            Pitcher pitcher_l = new Pitcher();
                            Pitcher pitcher_s = new Pitcher();
                            Pizarra pizarra = new Pizarra();

                            part.getInt("home_league_id");
                            String abbrev_home = part.getString("home_name_abbrev");
                            String abbrev_away = part.getString("away_name_abbrev");
                            // Venue and location are optional in the feed and fall back to fixed
                            // display defaults.
                            partido.setEstadio(part.optString("venue", "Por confirmar"));
                            partido.setLugar(part.optString("location", "Venezuela"));
                            partido.setEquipo_casa(part.getString("home_team_name"));
                            partido.setEquipo_visitante(part.getString("away_team_name"));
                            // Maps the numeric team id to a bundled drawable named "equipo" plus
                            // the id; home_team_id 147 looks up "equipo147". getIdentifier returns
                            // 0 when no such drawable exists.
                            partido.setLogo_casa(getResources().getIdentifier("equipo" + part.getInt("home_team_id"), "drawable", getActivity().getPackageName()));
                            partido.setLogo_visita(getResources().getIdentifier("equipo" + part.getInt("away_team_id"), "drawable", getActivity().getPackageName()));
                            // File codes are used only to build the remote logo paths.
                            partido.setCasa_id(part.getString("home_file_code"));
                            partido.setVisitante_id(part.getString("away_file_code"));
                            // Joins the start time and its am/pm marker, so "7:05" and "PM" become
                            // "7:05 PM".
                            partido.setHora(part.getString("time") + " " + part.getString("ampm"));
                            String statusStr = part.getString("status");
                            partido.setEstado(statusStr);


                            // Statuses for which the feed carries runs, hits, errors and a
                            // per-inning linescore. Any of these getInt calls throws if its key is
                            // absent, which aborts the whole update.
                            if (statusStr.trim().equals("In Progress") || statusStr.trim().contains("Completed")
                                    || statusStr.trim().contains("Challenge") || statusStr.trim().equals("Final") || statusStr.trim().contains("Delayed") ||
                                    statusStr.trim().equals("Game Over") || statusStr.trim().contains("Challenge")) {
                                partido.setRun_casa(part.getInt("home_team_runs"));
                                partido.setRun_visitante(part.getInt("away_team_runs"));
                                partido.setHit_casa(part.getInt("home_team_hits"));
                                partido.setHit_visitante(part.getInt("away_team_hits"));
                                partido.setError_casa(part.getInt("home_team_errors"));
                                partido.setError_visitante(part.getInt("away_team_errors"));

                                // Index 0 holds the first inning; both lists grow in step, one
                                // entry per linescore element.
                                ArrayList<String> box_away = new ArrayList<>();
                                ArrayList<String> box_home = new ArrayList<>();
                                try {
                                    // getJSONArray throws when "linescore" is an object rather
                                    // than an array, and that exception sends control to the
                                    // single-inning fallback.
                                    JSONArray linescore = part.getJSONArray("linescore");
                                    for (int i1 = 0; i1 < linescore.length(); i1++) {
                                        JSONObject inning = linescore.getJSONObject(i1);
                                        box_away.add(inning.getString("away_inning_runs"));
                                        box_home.add(inning.getString("home_inning_runs"));
                                    }
                                } catch (Exception e) {
                                    // With a single inning the feed sends an object instead of an array
                                    JSONObject linescore = part.getJSONObject("linescore");
                                    // If this fallback also fails, the exception leaves the
                                    // handler and is caught by the outer catch.
                                    box_away.add(linescore.getString("away_inning_runs"));
                                    box_home.add(linescore.getString("home_inning_runs"));
                                }

                                // The linescore is stored only in this branch. For statuses
                                // outside it, pizarra keeps its constructor values, and the
                                // scoreboard block below is skipped for those statuses anyway.
                                pizarra.setBox_away(box_away);
                                pizarra.setBox_home(box_home);


                            }

                            // Live-only data: the current batter, the current pitcher and the
                            // situation. Both nested objects are required, and getJSONObject
                            // throws if either is missing.
                            if (statusStr.trim().equals("In Progress") || statusStr.trim().contains("Challenge")) {
                                JSONObject cur_batter = part.getJSONObject("current_batter");
                                JSONObject cur_pitcher = part.getJSONObject("current_pitcher");

                                partido.setInning(part.getInt("inning"));
                                // A "Y" top_inning flag picks the "alto" drawable; any other value
                                // picks "bajo".
                                partido.setTop_inning(part.getString("top_inning").trim().equals("Y") ? getResources().getIdentifier("alto", "drawable", getActivity().getPackageName()) :
                                        getResources().getIdentifier("bajo", "drawable", getActivity().getPackageName()));
                                partido.setOuts(part.getInt("outs"));
                                // When the feed omits the count, the balls and strikes of the
                                // originally passed game are shown instead of a default.
                                partido.setStrikes(part.optInt("strikes", partido_ini.getStrikes()));
                                partido.setBalls(part.optInt("balls", partido_ini.getBalls()));
                                bateador.setId(cur_batter.optInt("id", 0));
                                bateador.setNombre(cur_batter.getString("first_name"));
                                bateador.setApellido(cur_batter.getString("last_name"));
                                bateador.setAvg(cur_batter.getString("avg"));
                                // Player ids default to 0 when missing, which still produces a
                                // photo request for id 0.
                                pitcher.setId(cur_pitcher.optInt("id", 0));
                                pitcher.setNombre(cur_pitcher.getString("first_name"));
                                pitcher.setApellido(cur_pitcher.getString("last_name"));
                                pitcher.setEra(cur_pitcher.getString("era"));
                                pitcher.setWin(cur_pitcher.getInt("wins"));
                                pitcher.setLose(cur_pitcher.getInt("losses"));
                                // The runner status string selects a drawable named "base" plus
                                // that string; a status of "3" looks up "base3", and an unknown
                                // value gives id 0.
                                String runners = part.getString("runner_on_base_status");
                                int resID = getResources().getIdentifier("base" + runners, "drawable", getActivity().getPackageName());
                                partido.setBases(resID);
                                                }

                            // Decided-game data: the winning and losing pitchers are required,
                            // while the save pitcher is optional because optJSONObject returns
                            // null when it is absent.
                            if (statusStr.trim().contains("Completed") || statusStr.trim().contains("Final") || statusStr.trim().equals("Game Over")) {
                                JSONObject win_pitcher = part.getJSONObject("winning_pitcher");
                                JSONObject los_pitcher = part.getJSONObject("losing_pitcher");
                                JSONObject sav_pitcher = part.optJSONObject("save_pitcher");
                                pitcher_w.setId(win_pitcher.optInt("id", 0));
                                pitcher_w.setNombre(win_pitcher.getString("first_name"));
                                pitcher_w.setApellido(win_pitcher.getString("last_name"));
                                pitcher_w.setEra(win_pitcher.getString("era"));
                                pitcher_w.setWin(win_pitcher.getInt("wins"));
                                pitcher_w.setLose(win_pitcher.getInt("losses"));


                                pitcher_l.setId(los_pitcher.optInt("id", 0));
                                pitcher_l.setNombre(los_pitcher.getString("first_name"));
                                pitcher_l.setApellido(los_pitcher.getString("last_name"));
                                pitcher_l.setEra(los_pitcher.getString("era"));
                                pitcher_l.setWin(los_pitcher.getInt("wins"));
                                pitcher_l.setLose(los_pitcher.getInt("losses"));
                                if (sav_pitcher != null) {
                                    pitcher_s.setId(sav_pitcher.optInt("id", 0));
                                    pitcher_s.setNombre(sav_pitcher.getString("first_name"));
                                    pitcher_s.setApellido(sav_pitcher.getString("last_name"));
                                    pitcher_s.setEra(sav_pitcher.getString("era"));
                                    // The save total is stored in the win field. The display code
                                    // later tests it for non-zero to decide whether the save panel
                                    // is shown; with 12 saves the panel appears showing "12".
                                    pitcher_s.setWin(sav_pitcher.getInt("saves"));
                                }

                            }

                            // Stops the refresh spinner before the views are updated; the outer
                            // catch does the same on the failure path.
                            hidePDialog();

                            // Swaps the placeholder and error images to the team drawables
                            // resolved from this response before the logos are requested again.
                            logo_equipo_2.setErrorImageResId(partido.getLogo_casa());
                            logo_equipo_1.setErrorImageResId(partido.getLogo_visita());

                            logo_equipo_2.setDefaultImageResId(partido.getLogo_casa());
                            logo_equipo_1.setDefaultImageResId(partido.getLogo_visita());
                            logo_equipo_2.setImageUrl("http://mlb.mlb.com/mlb/images/team_logos/124x150/" + partido.getCasa_id() + ".png", imageLoader);
                            logo_equipo_1.setImageUrl("http://mlb.mlb.com/mlb/images/team_logos/124x150/" + partido.getVisitante_id() + ".png", imageLoader);

                            equipo_v.setText(partido.getEquipo_visitante());
                            equipo_c.setText(partido.getEquipo_casa());
                            // Abbreviations label the away and home boxscore rows.
                            equipo1.setText(abbrev_away);
                            equipo2.setText(abbrev_home);

                            // Writes the score, the R/H/E totals and the per-inning runs only for
                            // statuses whose values were parsed above. The inner try swallows any
                            // failure, so a boxscore problem does not stop the venue and panel
                            // updates that follow.
                            if (partido.getEstado().trim().equals("In Progress") || partido.getEstado().trim().contains("Delayed") || partido.getEstado().trim().contains("Completed")

                                    || partido.getEstado().contains("Challenge") || partido.getEstado().equals("Final") || partido.getEstado().equals("Game Over")) {

                                try {
                                    marcador_v.setText(partido.getRun_visitante() + "");
                                    marcador_c.setText(partido.getRun_casa() + "");
                                    hit1.setText(partido.getHit_visitante() + "");
                                    hit2.setText(partido.getHit_casa() + "");
                                    error1.setText(partido.getError_visitante() + "");
                                    error2.setText(partido.getError_casa() + "");
                                    // The R column repeats the total runs shown in the header
                                    // score.
                                    carrera1.setText(partido.getRun_visitante() + "");
                                    carrera2.setText(partido.getRun_casa() + "");

                                    // Column i1 of each boxscore row holds inning i1 (child 0 is
                                    // the team label, the last three are R, H and E). Innings 1-9
                                    // and extra innings added by an earlier load write into views
                                    // that already exist. A new extra inning gets new views
                                    // inserted at position i1, which pushes the totals columns to
                                    // the right.
                                    for (int i1 = 1; i1 < pizarra.getBox_away().size() + 1; i1++) {
                                        // The first nine innings always write into existing
                                        // columns. A later inning writes into an existing column
                                        // only if its index leaves room for the three totals. With
                                        // 13 children (label, nine innings, R, H, E), inning 10
                                        // gives 13 < 13, which is false, so new views are
                                        // inserted. After that the row has 14 children, and on the
                                        // next refresh inning 10 gives 13 < 14, which is true, so
                                        // the column is reused.
                                        if ((i1 - 1) <= 8 || i1 + 3 < boxscore_away.getChildCount()) {
                                            ((TextView) boxscore_away.getChildAt(i1)).setText(pizarra.getBox_away().get(i1 - 1));
                                            ((TextView) boxscore_home.getChildAt(i1)).setText(pizarra.getBox_home().get(i1 - 1));
                                        } else if ((i1 - 1) > 8) {
                                            // Extra innings: add new columns to the header and both team rows
                                            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
                                            // The header cell is bold and shows the inning number,
                                            // while the two team cells use normal weight and show
                                            // the runs. All three copy hit1's text colours so they
                                            // match the existing columns.
                                            TextView modelo = new TextView(getActivity().getBaseContext());
                                            modelo.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
                                            modelo.setPadding(0, 2, 0, 6);
                                            modelo.setTextSize(16);
                                            modelo.setGravity(Gravity.CENTER_HORIZONTAL);
                                            modelo.setTextColor(hit1.getTextColors());
                                            modelo.setText(String.valueOf(i1));

                                            modelo.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            // Inserting at the same index i1 in the header and in
                                            // both team rows keeps the new inning column aligned
                                            // and places it ahead of the totals columns.
                                            boxscore.addView(modelo, i1);

                                            TextView modeloHome = new TextView(getActivity().getBaseContext());
                                            modeloHome.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                            modeloHome.setPadding(0, 2, 0, 6);
                                            modeloHome.setTextSize(16);
                                            modeloHome.setGravity(Gravity.CENTER_HORIZONTAL);
                                            modeloHome.setTextColor(hit1.getTextColors());
                                            modeloHome.setText(pizarra.getBox_home().get(i1 - 1));
                                            modeloHome.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            boxscore_home.addView(modeloHome, i1);

                                            TextView modeloAway = new TextView(getActivity().getBaseContext());
                                            modeloAway.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                            modeloAway.setPadding(0, 2, 0, 6);
                                            modeloAway.setTextSize(16);
                                            modeloAway.setGravity(Gravity.CENTER_HORIZONTAL);
                                            modeloAway.setTextColor(hit1.getTextColors());
                                            modeloAway.setText(pizarra.getBox_away().get(i1 - 1));
                                            modeloAway.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            boxscore_away.addView(modeloAway, i1);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // Always set; the parser has already substituted defaults for a
                            // missing venue or location.
                            venue.setText(partido.getEstadio());
                            location.setText(partido.getLugar());

                            // Live layout: shows the diamond, the count, the inning and the
                            // current batter and pitcher panels, and hides the decided-pitcher
                            // panels.
                            if (partido.getEstado().trim().equals("In Progress") || partido.getEstado().contains("Challenge")) {
                                diamante.setVisibility(View.VISIBLE);
                                out.setVisibility(View.VISIBLE);
                                bola.setVisibility(View.VISIBLE);
                                strike.setVisibility(View.VISIBLE);
                                inning.setVisibility(View.VISIBLE);
                                bajaalta.setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.pitcher_relativo).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.relativeLayoutbate).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.pitcher_relativo).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.relativeLayoutbate).setVisibility(View.VISIBLE);

                                rootView.findViewById(R.id.pitcher_relativo_ga).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_ga2).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_pe).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_pe2).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_sa).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_sa2).setVisibility(View.GONE);

                                diamante.setImageResource(partido.getBases());
                                out.setText(partido.getOuts() + " OUT");
                                // Balls and strikes are displayed as "2-" and "1," for a 2-1
                                // count, and the pitcher's record as "5-" and "3" for five wins
                                // and three losses.
                                bola.setText(partido.getBalls() + "-");
                                strike.setText(partido.getStrikes() + ",");
                                inning.setText(partido.getInning() + "");
                                bajaalta.setImageResource(partido.getTop_inning());

                                nombre_bateador.setText(bateador.getNombre() + " " + bateador.getApellido());
                                img_pitcher.setImageUrl(generarUrlFotoJugador(pitcher.getId()), imageLoader);
                                nombre_pitcher.setText(pitcher.getNombre() + " " + pitcher.getApellido());
                                img_bateador.setImageUrl(generarUrlFotoJugador(bateador.getId()), imageLoader);
                                era.setText(pitcher.getEra() + "");
                                avg.setText(bateador.getAvg());
                                ganado.setText(pitcher.getWin() + "-");
                                perdido.setText(pitcher.getLose() + "");
                            } else {
                                diamante.setVisibility(View.INVISIBLE);
                                out.setVisibility(View.INVISIBLE);
                                bola.setVisibility(View.INVISIBLE);
                                strike.setVisibility(View.INVISIBLE);
                                inning.setVisibility(View.INVISIBLE);
                                bajaalta.setVisibility(View.INVISIBLE);
                                rootView.findViewById(R.id.pitcher_relativo).setVisibility(View.GONE);
                                rootView.findViewById(R.id.relativeLayoutbate).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo).setVisibility(View.GONE);
                                rootView.findViewById(R.id.relativeLayoutbate).setVisibility(View.GONE);

                                rootView.findViewById(R.id.pitcher_relativo_ga).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.pitcher_relativo_ga2).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.pitcher_relativo_pe).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.pitcher_relativo_pe2).setVisibility(View.VISIBLE);
                                // The save panel appears only when the save total is non-zero, so
                                // a listed save pitcher with zero saves is hidden as well.
                                if (pitcher_s.getWin() != 0){
                                    rootView.findViewById(R.id.pitcher_relativo_sa).setVisibility(View.VISIBLE);
                                    rootView.findViewById(R.id.pitcher_relativo_sa2).setVisibility(View.VISIBLE);
                                    nombre_pitcher_sa.setText(pitcher_s.getNombre() + " " + pitcher_s.getApellido());
                                    era_sa.setText(pitcher_s.getEra());
                                    salvado.setText(pitcher_s.getWin() + "");
                                    img_pitcher_salvado.setImageUrl(generarUrlFotoJugador(pitcher_s.getId()), imageLoader);
                                } else {
                                    rootView.findViewById(R.id.pitcher_relativo_sa).setVisibility(View.GONE);
                                    rootView.findViewById(R.id.pitcher_relativo_sa2).setVisibility(View.GONE);
                                }

                                // For statuses without decided pitchers these objects still hold
                                // constructor values; the later status block hides their panels.
                                nombre_pitcher_ga.setText(pitcher_w.getNombre() + " " + pitcher_w.getApellido());
                                img_pitcher_ganador.setImageUrl(generarUrlFotoJugador(pitcher_w.getId()), imageLoader);
                                era_ga.setText(pitcher_w.getEra());
                                ganado_ga.setText(pitcher_w.getWin() + "-");
                                perdido_ga.setText(pitcher_w.getLose() + "");

                                nombre_pitcher_pe.setText(pitcher_l.getNombre() + " " + pitcher_l.getApellido());
                                img_pitcher_perdedor.setImageUrl(generarUrlFotoJugador(pitcher_l.getId()), imageLoader);
                                era_pe.setText(pitcher_l.getEra());
                                ganado_pe.setText(pitcher_l.getWin() + "-");
                                perdido_pe.setText(pitcher_l.getLose() + "");


                            }

                            // Shows the status label for final, postponed, suspended or delayed
                            // games and hides it otherwise. "Final" and "Game Over" must match
                            // exactly, while "Completed", "Delayed" and "Suspended" only need to
                            // appear in the status.
                            if (partido.getEstado().trim().equals("Final") || partido.getEstado().contains("Completed")
                                    || partido.getEstado().equals("Game Over") || partido.getEstado().equals("Postponed") || partido.getEstado().contains("Delayed") || partido.getEstado().contains("Suspended")) {
                                finalizado.setVisibility(View.VISIBLE);
                                // Finished games are checked first, so a status that would also
                                // match a later label gets the final label.
                                if (partido.getEstado().trim().equals("Final") || partido.getEstado().equals("Game Over") || partido.getEstado().contains("Completed")) {
                                    finalizado.setText(getString(R.string.final_));
                                } else if (partido.getEstado().equals("Postponed")) {
                                    finalizado.setText(getString(R.string.postponed));
                                } else if (partido.getEstado().contains("Suspended")) {
                                    finalizado.setText(getString(R.string.suspended));
                                } else if (partido.getEstado().contains("Delayed")) {
                                    finalizado.setText(getString(R.string.delayed));
                                }
                            } else {
                                finalizado.setVisibility(View.INVISIBLE);
                            }

                            // Scheduled games show the start time and hide every decided-pitcher
                            // panel that the else branch above made visible.
                            if (partido.getEstado().trim().equals("Pre-Game") || partido.getEstado().trim().equals("Preview") || partido.getEstado().trim().equals("Warmup")) {
                                hora_juego.setText(partido.getHora());
                                rootView.findViewById(R.id.pitcher_relativo_ga).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_ga2).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_pe).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_pe2).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_sa).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_sa2).setVisibility(View.GONE);
                            } else if (partido.getEstado().trim().equals("Postponed") || partido.getEstado().trim().equals("Suspended") || partido.getEstado().contains("Delayed")) {
                                hora_juego.setVisibility(View.INVISIBLE);
                                rootView.findViewById(R.id.pitcher_relativo_ga).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_ga2).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_pe).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_pe2).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_sa).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pitcher_relativo_sa2).setVisibility(View.GONE);
                            } else {
                                hora_juego.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            hidePDialog();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error loco", "Error: " + error.getMessage());
                hidePDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(detalleReq);
    }

    /**
     * Called on every completion path so the indicator never stays on after a request ends; it
     * does nothing when no refresh is running.
     */
    private void hidePDialog() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Releases the native ad created in onCreateView before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Turns the indicator on and reloads the same url built in onCreateView, so a refresh always
     * targets the game that was originally passed in.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        CargarDetalle();
    }
}
