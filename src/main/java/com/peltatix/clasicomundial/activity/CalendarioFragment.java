/*
 * Fetches a baseball schedule as JSON through the app's shared Volley queue, turns each row into a
 * Partido grouped under a day label, and shows the games in a sticky-header list that scrolls to
 * the first game not dated before today. onCreateView builds the list and two banner ads, then
 * calls cargarPartidos, whose callbacks fill the partidos list that the adapter and the click
 * handler share by index. A Facebook banner and an AdMob banner load together, and the ad listener
 * decides which one ends up in the ad container. onPause cancels requests tagged TAG and notes
 * whether a load was still showing, so onResume reloads only in that case. A back press swaps in
 * HomeFragment.
 */
package com.peltatix.clasicomundial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.adapter.CalendarioAdapter;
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


public class CalendarioFragment extends Fragment implements MainActivity.OnBackPressedListener {
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Endpoint that cargarPartidos requests each time it runs.
     */
    private String url = "http://schedule.example/beisbol/api/mlb/calendario";
    public static final String TAG = "CalendarioFragment";
    StickyListHeadersListView stickyList;
    CalendarioAdapter adapter;
    View rootView;
    List<Partido> partidos;
    private RelativeLayout mLoading;
    private RelativeLayout mNoData;
    private ShareActionProvider mShareActionProvider;
    /**
     * Day label shared by the header grouping, for example "Fri, Mar 10" in an English locale; it
     * uses the device's default locale.
     */
    DateFormat format_header = new SimpleDateFormat("EEE, MMM dd");
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AdView adView;
    private com.google.android.gms.ads.AdView adViewAdmob;
    /**
     * Set in onPause when the loading panel was still visible, read in onResume to decide whether
     * to reload.
     */
    private boolean cargaCancelada;

    public CalendarioFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     * The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CalendarioFragment.
     */
    public static CalendarioFragment newInstance(String param1, String param2) {
        CalendarioFragment fragment = new CalendarioFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Loads and initializes android.os.AsyncTask from onCreate; any Throwable is
            // swallowed, so a failure here never stops the fragment.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After the base call, registers with MainActivity so its back handling calls doBack on
        // this fragment.
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity)getActivity()).setOnBackPressedListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        rootView = inflater.inflate(R.layout.fragment_calendario, container, false);

        stickyList = (StickyListHeadersListView) rootView.findViewById(R.id.list_calendario);

        stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent activity = new Intent(getContext(), DetalleActivity.class);


                // position indexes partidos directly because the adapter wraps that same list, so
                // the row tapped and the game sent to DetalleActivity match as long as both stay
                // unsorted after display.
                activity.putExtra("detalle",partidos.get(position));
                getContext().startActivity(activity);
            }
        });

        mLoading = (RelativeLayout) rootView.findViewById(R.id.loadingPanel);

        // Facebook banner of fixed 50dp height; it only enters the layout if it loads.
        adView = new AdView(getContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // AdMob smart banner used as the fallback when the Facebook banner fails.
        adViewAdmob = new com.google.android.gms.ads.AdView(getContext());
        adViewAdmob.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");


        // Both ads load at once; neither is in the layout yet, and the listener below adds exactly
        // one of them.
        adView.loadAd();
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);

        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.adView);

        // On a Facebook error the Facebook view is removed and destroyed and the AdMob view is
        // added; on success the AdMob view is removed and destroyed and the Facebook view is
        // added. Each view is first detached from any parent because addView throws when the child
        // already has one.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

                if(adView.getParent() != null){
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }

                if(adView != null){
                    adView.destroy();
                }

                if(adViewAdmob.getParent() != null){
                    ((ViewGroup)adViewAdmob.getParent()).removeView(adViewAdmob);
                }

                layout.addView(adViewAdmob);

            }

            @Override
            public void onAdLoaded(Ad ad) {

                if(adViewAdmob.getParent() != null){
                    ((ViewGroup)adViewAdmob.getParent()).removeView(adViewAdmob);
                    adViewAdmob.destroy();
                }

                if(adViewAdmob != null){
                    adViewAdmob.destroy();
                }

                if(adView.getParent() != null){
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }

                layout.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad click callback
            }

        });

        mNoData = (RelativeLayout) rootView.findViewById(R.id.no_data);

        // Loads the schedule when the view is created. onResume loads it again when onPause
        // cancelled the request.
        cargarPartidos();


        return rootView;


    }



    /**
     * Sets the no-data message based on connectivity, then issues the request either way. A
     * response that arrives without a context is dropped, and an error is shown, not retried.
     */
    private void cargarPartidos(){

        // Skipped when detached, because the MainActivity cast and getString both need an
        // activity.
        if(getActivity() != null) {
            if (!((MainActivity) getActivity()).isOnline()) {
                TextView tv = (TextView) mNoData.findViewById(R.id.tvMensaje);
                tv.setText(getString(R.string.no_conexion));
                mNoData.setVisibility(View.VISIBLE);
            } else {
                TextView tv = (TextView) mNoData.findViewById(R.id.tvMensaje);
                tv.setText(getString(R.string.no_calendar));
                mNoData.setVisibility(View.GONE);
            }
        }

        JsonObjectRequest partidosReq = new JsonObjectRequest(url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // paso becomes true once any game falls after today's start; scrolling
                        // happens only then.
                        boolean paso = false;
                        // Counts games dated before today's start; that count is the scroll
                        // target, since those games come first in the feed.
                        int position = 0;

                        //obtener hoy

                        Date now = new Date();
                        // Only hour and minute change; the setDate, setMonth and setYear calls
                        // write back the values already held, and seconds keep their current
                        // value.
                        now.setHours(0);
                        now.setMinutes(0);
                        now.setDate(now.getDate());
                        now.setMonth(now.getMonth());
                        now.setYear(now.getYear());

                        // A fresh list and adapter replace the old ones on every response, so a
                        // reload never appends to earlier results.
                        partidos = new ArrayList<Partido>();

                        // A response that arrives after the fragment lost its context is dropped
                        // without touching any view.
                        if(getContext() != null) {

                            adapter = new CalendarioAdapter(getContext(), partidos);
                            stickyList.setAdapter(adapter);

                            try {

                                // The feed must have wbc_schedule.queryResults.row as an array;
                                // any missing key jumps to the JSONException catch, which only
                                // hides the loading panel.
                                JSONObject schedule_vw_complete = response
                                        .getJSONObject("wbc_schedule");

                                JSONObject queryResults = schedule_vw_complete.getJSONObject("queryResults");


                                JSONArray row = queryResults.getJSONArray("row");

                                // header_id grows by one each time the day label changes along the
                                // feed. For example, rows on Mar 7, Mar 7, Mar 8 get ids 1, 1, 2;
                                // a day that reappears after another day gets a new id.
                                String header = "";
                                int header_id = 0;


                                for (int i = 0; i < row.length(); i++) {

                                    JSONObject object_partido = row.getJSONObject(i);
                                    Partido partido = new Partido();

                                    String eventdate;

                                    // A missing game_time_et or game_status_ind throws
                                    // JSONException and ends the whole loop, not just this row.
                                    eventdate = object_partido.getString("game_time_et");

                                    partido.setEstado(object_partido.getString("game_status_ind"));

                                    try {

                                        // Any exception in this inner block leaves this row
                                        // without a header but keeps the row.
                                        Date date_header = convertirATimeZone(eventdate);

                                        // A game exactly at today's start is neither before nor
                                        // after, so it moves neither position nor paso.
                                        if (date_header.before(now)) {
                                            position++;
                                        }else {
                                            if(date_header.after(now)){
                                                if(!paso) {
                                                    paso = true;
                                                }
                                            }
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

                                    // The game_id must split on "/" into at least four parts; see
                                    // transformarUrl.
                                    partido.setUrl(transformarUrl(object_partido.getString("game_id")));
                                    partido.setEquipo_casa(object_partido.getString("home_team_short"));
                                    partido.setEquipo_visitante(object_partido.getString("away_team_short"));
                                    // Logos are looked up as drawables named "equipo" plus the
                                    // team id; getIdentifier returns 0 when no such drawable
                                    // exists.
                                    partido.setLogo_casa(getResources().getIdentifier("equipo" + object_partido.getInt("home_team_id"), "drawable", getActivity().getPackageName()));
                                    partido.setLogo_visita(getResources().getIdentifier("equipo" + object_partido.getInt("away_team_id"), "drawable", getActivity().getPackageName()));

                                    //verificar estados

                                    if (partido.getEstado().equals("S") || partido.getEstado().equals("P") || partido.getEstado().equals("PW")
                                            || partido.getEstado().equals("PR")) {
                                        // Status codes S, P, PW and PR keep only the converted
                                        // start time; I, IP and IR add both scores and the inning;
                                        // F, O, FR and FP add both scores; DP, DR, UR and any
                                        // other code set nothing beyond the common fields.
                                        partido.setFecha_partido(convertirATimeZone(eventdate));
                                    } else if (partido.getEstado().equals("I")) {
                                        partido.setRun_casa(object_partido.getInt("home_score"));
                                        partido.setRun_visitante(object_partido.getInt("away_score"));
                                        partido.setInning(object_partido.getInt("inning"));
                                    } else if (partido.getEstado().equals("F") || partido.getEstado().equals("O") || partido.getEstado().equals("FR") ||
                                            partido.getEstado().equals("FP")) {
                                        partido.setRun_casa(object_partido.getInt("home_score"));
                                        partido.setRun_visitante(object_partido.getInt("away_score"));
                                    } else if (partido.getEstado().equals("DP") || partido.getEstado().equals("DR") || partido.getEstado().equals("UR")) {

                                    } else if (partido.getEstado().equals("IP") || partido.getEstado().equals("IR")) {
                                        partido.setRun_casa(object_partido.getInt("home_score"));
                                        partido.setRun_visitante(object_partido.getInt("away_score"));
                                        partido.setInning(object_partido.getInt("inning"));
                                    }

                                    partidos.add(partido);

                                }

                                Log.d("calendario", "" + partidos.size());

                                // An empty row array shows the no-schedule message instead of an
                                // empty list.
                                if(partidos.size() > 0){
                                    mNoData.setVisibility(View.GONE);
                                }else{
                                    TextView tv = (TextView) mNoData.findViewById(R.id.tvMensaje);
                                    tv.setText(getString(R.string.no_calendar));
                                    mNoData.setVisibility(View.VISIBLE);
                                }

                                mLoading.setVisibility(View.GONE);


                            } catch (JSONException e) {
                                // A feed that lacks a field ends the loading too.
                                mLoading.setVisibility(View.GONE);
                                e.printStackTrace();
                            }

                            // Because header_id only grows along the feed, rows that got a header
                            // stay in feed order. Collections.sort is stable, so games of the same
                            // day keep their arrival order.
                            Collections.sort(partidos, new Comparator<Partido>() {
                                public int compare(Partido a, Partido b) {
                                    return a.getHeader_id() < b.getHeader_id() ? -1 : a.getHeader_id() > b.getHeader_id() ? +1 : 0;
                                }
                            });

                            adapter.notifyDataSetChanged();


                            // Example: with 12 games before today and 20 rows, position is 12, and
                            // the list scrolls to row 12, the first game of today or later. The
                            // count check avoids scrolling past the end.
                            if (paso) {
                                if (stickyList.getCount() > position)
                                    stickyList.smoothScrollToPosition(position);
                            }
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

                // 404 means no schedule, so the empty message is shown. Any other HTTP status, or
                // no response at all, shows the offline text; the request is not sent again.
                if(error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    mLoading.setVisibility(View.GONE);
                    TextView tv = (TextView) mNoData.findViewById(R.id.tvMensaje);
                    tv.setText(getString(R.string.no_calendar));
                    mNoData.setVisibility(View.VISIBLE);
                }else{
                    mLoading.setVisibility(View.GONE);
                    TextView tv = (TextView) mNoData.findViewById(R.id.tvMensaje);
                    tv.setText(getString(R.string.no_conexion));
                    mNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(partidosReq, TAG);

    }


    /**
     * Reads a "yyyy-MM-dd'T'HH:mm:ss" string as wall-clock time in America/New_York and returns
     * the same instant as a Date. For example, "19:00:00" Eastern shows as 16:00 on a device set
     * to America/Los_Angeles. If parsing fails, the current time is used.
     */
    private Date convertirATimeZone(String matchDate){


        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date date = new Date();

        try {

            // The format uses the default zone, so the fields read back below are the raw Eastern
            // clock values, not a real instant.
            date = format.parse(matchDate);

        } catch (Exception e) {

        }

        Calendar fromCalendar = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));

        fromCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
        fromCalendar.set(Calendar.MINUTE, date.getMinutes());
        // Date.getYear counts years since 1900, hence the added 1900; MONTH is zero-based in both
        // APIs, so it is copied unchanged.
        fromCalendar.set(Calendar.YEAR, date.getYear() + 1900);
        fromCalendar.set(Calendar.MONTH, date.getMonth());
        fromCalendar.set(Calendar.DAY_OF_MONTH, date.getDate());
        fromCalendar.set(Calendar.SECOND, date.getSeconds());


        Calendar localCalendar = new GregorianCalendar(TimeZone.getDefault());

        // localCalendar holds the same instant as fromCalendar. format renders it in the default
        // zone and the parse below reads it back, so the returned Date is that instant with
        // milliseconds dropped.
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
     * Builds a relative game path from an id of the form Y/M/D/aaa-bbb-1, giving
     * "/components/game/int/year_Y/month_M/day_D/gid_Y_M_D_aaa_bbb_1". Fewer than four parts
     * throws ArrayIndexOutOfBoundsException, which the JSONException catch in onResponse does not
     * handle.
     */
    private String transformarUrl(String id){

        String url = "/components/game/int/";

        String[] elem = id.split("/");
        String aux = "year_" + elem[0] + "/month_" + elem[1] + "/day_" + elem[2] + "/gid_" + elem[0] + "_" + elem[1] +
                "_" + elem[2] + "_" + elem[3].replace("-", "_");


        return url + aux;


    }
    /**
     * Shows the tab bar again, replaces container_body with HomeFragment tagged drawerTAG, and
     * restores the home title. The RuntimeException catch covers a missing action bar, so the swap
     * still happens.
     */
    @Override
    public void doBack() {
        ((LinearLayout) getActivity().findViewById(R.id.tabs_group)).setVisibility(View.VISIBLE);
        // HomeFragment receives date = 1.
        Bundle args = new Bundle();
        args.putInt("date", 1);

        Fragment fragment = new HomeFragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment, getString(R.string.drawerTAG));
        fragmentTransaction.commit();

        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(getString(R.string.title_home));

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the Facebook banner is destroyed with the view; the AdMob banner is paused and
        // resumed here and destroyed in onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Cancels the schedule request tagged with TAG, so its callbacks cannot touch views after
        // the pause; a load still running (loading panel shown) starts again in onResume.
        cargaCancelada = mLoading.getVisibility() == View.VISIBLE;
        // The AdMob banner pauses with the fragment and resumes in onResume.
        AppController.getInstance().cancelPendingRequests(TAG);
        if (adViewAdmob != null) {
            adViewAdmob.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a pending load, the list from the last response stays as it is and no new
        // request is sent.
        if (cargaCancelada) {
            cargarPartidos();
        }
        if (adViewAdmob != null) {
            adViewAdmob.resume();
        }
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        if (adViewAdmob != null) {
            adViewAdmob.destroy();
        }
        super.onDestroy();
    }
}
