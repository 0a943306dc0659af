/*
 * Shows two spring-training standings tables in a sticky-header list, fetched as one JSON object
 * through the app's shared Volley queue, with a banner slot that ends up holding one of two ad
 * views. onCreateView builds both banners, the empty list and its adapter, then calls
 * cargarPosiciones. The success listener rebuilds the list from the response and binds a new
 * adapter, while the error listener shows the no-connection panel. onRefresh reruns the same
 * request. onViewCreated registers the fragment with MainActivity so the back button calls doBack,
 * which swaps in HomeFragment, and onDestroyView cancels requests tagged with TAG and destroys the
 * ad views.
 */
package com.peltatix.clasicomundial.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.peltatix.clasicomundial.adapter.PosicionesWBCAdapter;
import com.peltatix.clasicomundial.model.Posicion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implementing SwipeRefreshLayout.OnRefreshListener gives a pull gesture the onRefresh hook.
 * Implementing MainActivity.OnBackPressedListener lets MainActivity route the back button to
 * doBack once onViewCreated has registered this instance.
 */
public class PosicionesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,MainActivity.OnBackPressedListener {
    /**
     * Also used as the Volley request tag, so cancelPendingRequests(TAG) in onDestroyView targets
     * the requests queued by cargarPosiciones.
     */
    public static final String TAG = "PosicionesFragment"; // registro de actividad, tipicamente se envia el nombre de la clase al TAG
    private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID"; // id del anuncio admob
    /**
     * Facebook banner: when it loads it is attached to the ad container, and when it fails it is
     * removed and destroyed.
     */
    private AdView adView;
    /**
     * AdMob banner, loaded at the same time as the Facebook one; it is attached to the container
     * only from the Facebook error callback.
     */
    private com.google.android.gms.ads.AdView adViewAdmob;
    private RelativeLayout mLoading; // layout de la pantalla de carga
    /**
     * Panel made visible by the request's error listener, whether the device is online or not.
     */
    private RelativeLayout mNoConex;
    /**
     * Replaced with a new list on each successful response rather than cleared, so the adapter
     * built on the old list has to be replaced as well.
     */
    private List<Posicion> mPosicionesList;
    private PosicionesWBCAdapter adapterWBC;
    /**
     * Receives a fresh PosicionesWBCAdapter after each successful load.
     */
    StickyListHeadersListView listviewWBC;

    /**
     * The parsing in cargarPosiciones depends on this response's layout:
     * standings_spring_repeater.standings_spring holding two league entries, each with
     * queryResults.row.
     */
    public static final String URL_POSICIONES = "http://mlb.mlb.com/lookup/json/named.standings_spring_repeater.bam?season=2017&league_id=114&league_id=115";

    public PosicionesFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty argument bundle; onCreate reads no argument from it.
     */
    public static PosicionesFragment newInstance() {
        PosicionesFragment fragment = new PosicionesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppController) getActivity().getApplication()).getDefaultTracker();


        if (getArguments() != null) {

        }
        // fuerza la carga de la clase AsyncTask
        try {
            // Any failure, even a missing class, is swallowed, so onCreate always completes.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {}

    }

    /**
     * Starts both banner loads at once, binds the list to an empty adapter and fires the standings
     * request; the data only appears once onResponse replaces the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // se infla el layout para este fragmento
        View rootView = inflater.inflate(R.layout.fragment_posiciones, container, false);

        // implementación de AdView de facebook
        adView = new AdView(getContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // The AdMob view is built in code with SMART_BANNER, a size whose width adapts to the
        // screen.
        adViewAdmob = new com.google.android.gms.ads.AdView(getContext());
        adViewAdmob.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

        // Both loads run concurrently; the listener set below decides which view ends up in the
        // container.
        adView.loadAd();

        AdRequest adRequest = new AdRequest.Builder().build();

        adViewAdmob.loadAd(adRequest);

        // Neither ad view is added to this container here; only the listener callbacks add one.
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.adView);

        // si falla el anuncio de facebook se muestra el de admob, y viceversa
        adView.setAdListener(new AdListener() {
            // Facebook banner failed: it is detached and destroyed, then the AdMob view is moved
            // into the container. Removing it from any earlier parent first avoids the
            // IllegalStateException that addView throws for a child that already has a parent.
            @Override
            public void onError(Ad ad, AdError adError) {
                if(adView.getParent() != null){
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                if (adView != null) {
                    adView.destroy();
                }

                if(adViewAdmob.getParent() != null){
                    ((ViewGroup)adViewAdmob.getParent()).removeView(adViewAdmob);
                }

                layout.addView(adViewAdmob);
            }
            // Facebook banner loaded: the AdMob view is detached and destroyed, then the Facebook
            // view is detached if needed and re-added, so a repeated load does not add it twice.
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
                // whenever the ad is clicked
            }
        });

        mLoading = (RelativeLayout) rootView.findViewById(R.id.loadingPanel); // la pantalla de carga

        // Starts empty, so the list shows nothing until the first response replaces it.
        mPosicionesList = new ArrayList<>();

        listviewWBC = (StickyListHeadersListView) rootView.findViewById(R.id.list_grupos);
        adapterWBC = new PosicionesWBCAdapter(getContext(), mPosicionesList);
        listviewWBC.setAdapter(adapterWBC);

        mNoConex = (RelativeLayout) rootView.findViewById(R.id.no_data);
        // Runs on every view creation, so coming back to this fragment fetches the standings
        // again.
        cargarPosiciones();

        return rootView;
    }


    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    public void showLoading(){

        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Called from both listeners; it uses mLoading, so it relies on onCreateView having run before
     * the request was queued.
     */
    private void hideLoading(){

        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pull-to-refresh reruns the same request; the current rows stay until the new response swaps
     * in a new list.
     */
    @Override
    public void onRefresh() {
        cargarPosiciones();

    }

    /**
     * Builds a JSON request with a success and an error listener and queues it under TAG; Volley
     * delivers both callbacks on the main thread, where views are updated directly.
     */
    private void cargarPosiciones() {

        JsonObjectRequest posicionesReq = new JsonObjectRequest(URL_POSICIONES,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before parsing, so the loading panel also goes away when parsing
                        // fails.
                        hideLoading();
                        try {
                            mPosicionesList = new ArrayList<>();
                            // standings_spring needs at least two entries: index 0 is read as the
                            // Cactus League and index 1 as the Grapefruit League, and a shorter
                            // array throws JSONException, which skips everything else in the try
                            // block.
                            JSONArray standings_all = response.getJSONObject("standings_spring_repeater").getJSONArray("standings_spring");
                            JSONObject queryCactus = standings_all.getJSONObject(0);
                            JSONObject queryGrape = standings_all.getJSONObject(1);
                            JSONArray rowC = queryCactus.getJSONObject("queryResults").getJSONArray("row");
                            JSONArray rowG = queryGrape.getJSONObject("queryResults").getJSONArray("row");

                            // Exactly 15 rows are read and any further rows are ignored. With only
                            // 14 rows, getJSONObject(14) throws, the catch logs it, and the list
                            // view keeps its previous adapter.
                            for (int i = 0; 15 > i; i++) {
                                JSONObject _posicion = rowC.getJSONObject(i);
                                Posicion posicion = new Posicion();
                                // The logo is the drawable named "equipo" plus the team id, so
                                // team 108 looks up equipo108; getIdentifier returns 0 when no
                                // such drawable exists, and the logo is then left unset.
                                if(getResources().getIdentifier("equipo"+_posicion.getInt("team_id"), "drawable", getActivity().getPackageName()) != 0){
                                    posicion.setLogo(getResources().getIdentifier("equipo"+_posicion.getInt("team_id"), "drawable", getActivity().getPackageName()));
                                }
                                posicion.setId_equipo(_posicion.getInt("team_id"));
                                posicion.setTeam(_posicion.getString("team_short"));
                                posicion.setWins(_posicion.getString("w"));
                                posicion.setLoses(_posicion.getString("l"));
                                posicion.setPct(_posicion.getString("pct"));
                                posicion.setGb(_posicion.getString("gb"));
                                posicion.setL10(_posicion.getString("last_ten"));
                                posicion.setStreak(_posicion.getString("streak"));
                                // Id and header id 0 put these rows under the Cactus League
                                // header; the second loop uses 1.
                                posicion.setId(0); // identificador del grupo de los estandings
                                posicion.setHeader_id(0);
                                posicion.setHeader("Cactus League");
                                mPosicionesList.add(posicion);
                            }
                            // Same fixed 15-row read for the second league, tagged with 1.
                            for (int i = 0; 15 > i; i++) {
                                JSONObject _posicion = rowG.getJSONObject(i);
                                Posicion posicion = new Posicion();
                                if(getResources().getIdentifier("equipo"+_posicion.getInt("team_id"), "drawable", getActivity().getPackageName()) != 0){
                                    posicion.setLogo(getResources().getIdentifier("equipo"+_posicion.getInt("team_id"), "drawable", getActivity().getPackageName()));
                                }
                                posicion.setId_equipo(_posicion.getInt("team_id"));
                                posicion.setTeam(_posicion.getString("team_short"));
                                posicion.setWins(_posicion.getString("w"));
                                posicion.setLoses(_posicion.getString("l"));
                                posicion.setPct(_posicion.getString("pct"));
                                posicion.setGb(_posicion.getString("gb"));
                                posicion.setL10(_posicion.getString("last_ten"));
                                posicion.setStreak(_posicion.getString("streak"));
                                posicion.setId(1); // identificador del grupo de los estandings
                                posicion.setHeader_id(1);
                                posicion.setHeader("GrapeFruit League");
                                mPosicionesList.add(posicion);
                            }

                            // A new adapter is needed because mPosicionesList now refers to a
                            // different list from the one the old adapter holds.
                            adapterWBC = new PosicionesWBCAdapter(getContext(), mPosicionesList);
                            listviewWBC.setAdapter(adapterWBC);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Runs even after a JSONException, on whichever adapter is current at that
                        // moment.
                        adapterWBC.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley error", error.getMessage());
                // The activity may be gone by the time the error arrives, and calling into it
                // would then fail, so both branches are skipped.
                if(getActivity() != null){
                    // Offline, the no-connection panel is shown and the loading panel is left as
                    // it is.
                    if(!((MainActivity)getActivity()).isOnline()){
                        mNoConex.setVisibility(View.VISIBLE);
                    }else{
                        // When online, an error from the server ends the loading and shows the
                        // message; the request is not sent again at once.
                        hideLoading();
                        mNoConex.setVisibility(View.VISIBLE);
                    }
                }

            }

        });

        // Requests are tagged with TAG so they can be cancelled with the view.
        AppController.getInstance().addToRequestQueue(posicionesReq, TAG);
    }


    /**
     * Registers this fragment as MainActivity's back handler each time its view is created; the
     * cast requires the host to be MainActivity.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    /**
     * Shows the activity's tab strip again and replaces the container with a HomeFragment given
     * date = 1 under the drawer tag. It then resets the action bar title. A null action bar or a
     * host that is not MainActivity raises a RuntimeException, which is caught and logged.
     */
    @Override

    public void doBack() {// método para hacer accion con el botón retroceder del sistema android
        LinearLayout tabs = (LinearLayout) getActivity().findViewById(R.id.tabs_group);
        tabs.setVisibility(View.VISIBLE);

        Bundle args = new Bundle();
        args.putInt("date", 1);
        HomeFragment fragment_partidos = new HomeFragment();

        fragment_partidos.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment_partidos, getString(R.string.drawerTAG));
        // commit only schedules the replace, so the title change below runs before HomeFragment's
        // view exists.
        fragmentTransaction.commit();
        try{
            MainActivity myAct = (MainActivity) getActivity();
            myAct.getSupportActionBar().setDisplayShowTitleEnabled(true);
            myAct.getSupportActionBar().setTitle(getString(R.string.title_home));
        }catch(RuntimeException e){
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroyView() {
        // Both ad views and a pending request are released before the view hierarchy is torn
        // down, so no answer reaches a detached fragment.
        AppController.getInstance().cancelPendingRequests(TAG);
        adView.destroy();// se liberan los recursos de los AdView
        if(adViewAdmob != null){
            adViewAdmob.destroy();
        }
        super.onDestroyView();

    }
}
