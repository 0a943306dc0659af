/*
 * Shows a scrollable table of league leaders for one batting or pitching statistic, chosen with a
 * spinner in the host activity's toolbar. The data is loaded over HTTP with Volley when the choice
 * changes, when the user swipes to refresh, and when the screen resumes after an interrupted load.
 * cargarEstadisticas maps the spinner position to one of eleven fixed query URLs and queues a JSON
 * request tagged with TAG; its callbacks build a new list of Lider rows and a new LideresAdapter.
 * Some state is shared across these steps: actualPosition remembers the last choice, the loading
 * panel and swipe indicator mark a load in flight, and cargaCancelada carries that fact from
 * onPause to onResume. A back press leaves for HomeFragment through doBack.
 */
package com.peltatix.clasicomundial.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.adapter.LideresAdapter;
import com.peltatix.clasicomundial.model.Lider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe-refresh listener and as the activity's back handler, so both gestures
 * arrive in methods of this class: onRefresh reloads the current statistic and doBack swaps in the
 * home screen.
 */
public class LideresFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MainActivity.OnBackPressedListener {

    /**
     * Bundle keys used by both newInstance and onCreate; because both sides refer to these
     * constants, the key stored and the key read always match.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Volley tag given to every request this screen queues. cancelPendingRequests(TAG) in the
     * spinner listener and in onPause drops the requests queued under it, so a request queued
     * under any other tag would not be cancelled by either.
     */
    public static final String TAG = "LideresFragment";

    /**
     * Statistic codes used as switch cases in cargarEstadisticas. The spinner's selected position
     * is passed in unchanged, so the spinner entry at position k must be the statistic whose code
     * is k: position 0 loads hits, 6 loads ERA and 10 loads strikeouts. Codes 0 to 5 take the
     * batting branch of parsing and codes 6 to 10 the pitching branch.
     */
    public static final int TIPO_H = 0;
    public static final int TIPO_R = 1;
    public static final int TIPO_RBI = 2;
    public static final int TIPO_AVG = 3;
    public static final int TIPO_HR = 4;
    public static final int TIPO_SB = 5;
    public static final int TIPO_ERA = 6;
    public static final int TIPO_SV = 7;
    public static final int TIPO_W = 8;
    public static final int TIPO_L = 9;
    public static final int TIPO_SO = 10;

    /**
     * Season inserted into all eleven query URLs below; it is the only part of them that is not
     * literal text, so changing it retargets every request at once.
     */
    private static final int TEMPORADA = 2017;

    /**
     * Every URL asks the same stats endpoint for one sorted page of players, with paging fixed by
     * recSP and recPP. %27 is the percent-encoded single quote that wraps several query values.
     * Only sort_column, sort_order and stat_type differ between the eleven constants.
     */
    private static final String URL_H = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27h%27&stat_type=hitting&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_R = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27r%27&stat_type=hitting&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_RBI = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27rbi%27&stat_type=hitting&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_AVG = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27avg%27&stat_type=hitting&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_HR = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27hr%27&stat_type=hitting&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_SB = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27sb%27&stat_type=hitting&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    /**
     * From here on stat_type is pitching, so these responses carry columns such as era, ip, gs, er
     * and whip that the pitching cases read. ERA is the only query sorted ascending, which puts
     * the lowest value at the top; every other list puts the highest first.
     */
    private static final String URL_ERA = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27asc%27&sort_column=%27era%27&stat_type=pitching&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_SV = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27sv%27&stat_type=pitching&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_W = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27w%27&stat_type=pitching&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_L = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27l%27&stat_type=pitching&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";
    private static final String URL_SO = "http://mlb.mlb.com/pubajax/wf/flow/stats.splayer?season="
            + TEMPORADA
            + "&sort_order=%27desc%27&sort_column=%27so%27&stat_type=pitching&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30";

    private OnFragmentInteractionListener mListener;

    /**
     * The two indicators also serve as a load-in-flight flag. showLoading or a swipe gesture turns
     * them on, hideLoading turns both off when a response or error arrives, and onPause reads them
     * to decide whether onResume must reload.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView listView;
    private LideresAdapter adapter;
    private RelativeLayout mNoData;
    private RelativeLayout mLoading;

    private Spinner mSpinner;
    /**
     * Statistic code of the last spinner choice, reused by onRefresh and onResume so both reload
     * the same list the user was looking at.
     */
    private int actualPosition;
    /**
     * True only if onPause found a load still showing an indicator. It stays at its default false
     * until the first pause, so the first onResume after the view is built does not queue a second
     * copy of the initial load.
     */
    private boolean cargaCancelada;
    /**
     * Rows bound to the list. This initial list is replaced in onCreateView and again by every
     * successful response, which builds a new list and adapter instead of clearing the old ones.
     */
    private List<Lider> mLiderList = new ArrayList<>();

    private String mParam1;
    private String mParam2;
    /**
     * Banner created and loaded in onCreateView; nothing else in this class reads it afterwards.
     */
    AdView adView;

    /**
     * The framework recreates fragments through a no-argument constructor, so setup values travel
     * in the arguments Bundle filled by newInstance rather than in constructor parameters.
     */
    public LideresFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle so they come back with the fragment after it is
     * recreated; a null value is stored and later read back as null.
     */
    public static LideresFragment newInstance(String param1, String param2) {
        LideresFragment fragment = new LideresFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the application object for its default tracker and discards the result, then copies the
     * two arguments when a Bundle was supplied; a fragment made with the plain constructor keeps
     * mParam1 and mParam2 null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppController) getActivity().getApplication()).getDefaultTracker();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the screen and starts the first load. The swipe layout, loading panel, list and
     * no-data panel are all looked up before cargarEstadisticas runs at the end, because that
     * method and its callbacks touch every one of them. The spinner belongs to the activity's
     * toolbar, not to this layout, so it is found through getActivity().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actualPosition = 0;
        View rootView = inflater.inflate(R.layout.fragment_lideres, container, false);

        // Banner 50 dp high using the placement id in R.string.fb_banner; it is added to its
        // container first and loadAd then starts fetching.
        adView = new AdView(getContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Add the adView to view
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.adView);
        layout.addView(adView);
        adView.loadAd();

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The same color is passed three times, so the refresh indicator stays a single color
        // through its animation.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);

        mLoading = (RelativeLayout) rootView.findViewById(R.id.loadingPanel);

        listView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // A new empty list for each view; the adapter bound here shows nothing until a response
        // replaces both list and adapter.
        mLiderList = new ArrayList<>();
        adapter = new LideresAdapter(getContext(), mLiderList);
        listView.setAdapter(adapter);
        // A default LinearLayoutManager lays the rows out in one vertical column.
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        mNoData = (RelativeLayout) rootView.findViewById(R.id.no_data);
        // para el spinner, toobar
        Toolbar mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The spinner is shared with the activity. setOnItemSelectedListener replaces any listener
        // it had, so choices made while this view exists come to this fragment.
        mSpinner = (Spinner) mToolbar.findViewById(R.id.toolbar_spinner);
        // Starts from whatever the shared spinner already shows, so a statistic chosen earlier is
        // kept instead of falling back to position 0, hits.
        actualPosition = mSpinner.getSelectedItemPosition();
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A request for the earlier statistic is cancelled, so its late answer cannot
                // replace this one. The load starts before actualPosition is updated. The position
                // is still stored for refreshes that come later.
                AppController.getInstance().cancelPendingRequests(TAG);
                cargarEstadisticas(i);
                actualPosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // carga inicial con la posicion actual del spinner
        cargarEstadisticas(actualPosition);
        return rootView;
    }

    /**
     * Passes the Uri to mListener, and does nothing while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Clears mListener, so onButtonPressed does nothing once the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A visible panel or an active swipe means a request was queued but hideLoading has not run
     * yet, since both the success and the error callback call it. Volley delivers neither callback
     * for a cancelled request, so the indicators keep their state. Example: the user picks ERA,
     * actualPosition becomes 6 and the panel shows; the user leaves before the answer arrives, so
     * cargaCancelada becomes true, the request is dropped, and onResume calls
     * cargarEstadisticas(6).
     */
    @Override
    public void onPause() {
        // cancelando cualquier request; a load still running starts again in onResume
        cargaCancelada = mLoading.getVisibility() == View.VISIBLE || mSwipeRefreshLayout.isRefreshing();
        // Drops every request queued under TAG, whether it was started by the first load, a
        // spinner choice or a refresh, so no callback runs against the paused screen.
        AppController.getInstance().cancelPendingRequests(TAG);
        super.onPause();
    }

    /**
     * onStart, onStop and onDestroy only call the base class; loading is tied to onCreateView, the
     * spinner, swipes and onResume instead.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reloads the remembered statistic only when onPause cut a load short; a list that finished
     * loading is kept on resume without a new request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cargaCancelada) {
            cargarEstadisticas(actualPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the swipe layout, which already shows its own indicator, so cargarEstadisticas
     * skips the loading panel and hideLoading later stops the swipe. It reloads the last choice in
     * actualPosition, not position 0.
     */
    @Override
    public void onRefresh() {
        cargarEstadisticas(actualPosition);
    }

    /**
     * Sets the no-data panel for the connection state, shows the loading panel unless a swipe is
     * running, then queues the request for tipoEstadistica and returns. The list, adapter and
     * indicators change only later, in the Volley callbacks. Codes outside TIPO_H to TIPO_SO match
     * no case, so nothing is queued and a loading panel shown here is not hidden by this call.
     */
    public void cargarEstadisticas(int tipoEstadistica) {
        // consultando online
        if (!( (MainActivity) getActivity() ).isOnline()) {
            // Offline, the no-data panel is also used as a no-connection notice. The request below
            // is still queued; its error callback only hides the indicators, so this message stays
            // visible.
            TextView tv = (TextView) mNoData.findViewById(R.id.tvMensaje);
            tv.setText(getString(R.string.no_conexion));
            mNoData.setVisibility(View.VISIBLE);
        } else {
            // si esta online borro el mensaje anterior
            TextView tv = (TextView) mNoData.findViewById(R.id.tvMensaje);
            // Online, the text is reset to the no-data message before the panel is hidden, because
            // a response with totalSize 0 only makes the panel visible and depends on this text
            // already being set.
            tv.setText(getString(R.string.lideres_no_data));
            mNoData.setVisibility(View.GONE);
        }

        // el panel de carga solo si el swipe refresh no esta activo
        if (!mSwipeRefreshLayout.isRefreshing()) {
            // Prevents two indicators at once during a pull-to-refresh; the first load and a
            // spinner choice use the panel.
            showLoading();
        }

        switch (tipoEstadistica) {
            // estadisticasReq is declared in this first case. Its scope is the whole switch block,
            // so every later case assigns the same variable before queueing it; moving this case
            // elsewhere would also mean moving the declaration.
            case TIPO_H:
                // LIDER HITS
                JsonObjectRequest estadisticasReq = new JsonObjectRequest(URL_H, new Response.Listener<JSONObject>() {
                    // Runs when the response arrives. hideLoading is called first, so both
                    // indicators clear even if the parsing below throws.
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            // A new list and a new adapter for every response, so the old rows
                            // vanish as soon as setAdapter swaps adapters. The loop below fills
                            // mLiderList after the adapter is bound, and notifyDataSetChanged at
                            // the end prompts the view to rebind.
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            // Expected shape: stats_sortable_player, then queryResults, holding an
                            // integer totalSize and a row array. If any of these keys is missing a
                            // JSONException goes straight to the catch.
                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            // A count of 0 or less leaves the new adapter empty and only reveals
                            // the no-data panel; no row key is read.
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                // Rows are taken in the order the server sent them, and the URL
                                // asks for that order to be sorted, so index 0 of mLiderList is
                                // the leader.
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    // Every key read with getString or getInt must exist in each
                                    // row. The first one missing throws, ends the loop, and leaves
                                    // the rows already added in the list without a
                                    // notifyDataSetChanged call.
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    // Each row is labelled with this case's statistic; the label
                                    // is the only per-row value that comes from the case rather
                                    // than from the JSON.
                                    lider.setTipo("H");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setPos(_lider.getString("pos"));
                                    lider.setAb(_lider.getString("ab"));        // Turno al bat
                                    lider.setG(_lider.getString("g"));
                                    lider.setAvg(_lider.getString("avg"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setRbi(_lider.getString("rbi"));
                                    lider.setSlg(_lider.getString("slg"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setTb(_lider.getString("tb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setSb(_lider.getString("sb"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setDoble(_lider.getString("d"));
                                    lider.setTriple(_lider.getString("t"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    // team_id is read once as text for setTeamId and again as an
                                    // int to build a drawable name: team_id 147 gives equipo147.
                                    // getIdentifier returns 0 when no drawable has that name, so a
                                    // team without a bundled logo gets logo id 0.
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));

                                    // A row is appended only after all its fields have been read,
                                    // so a half-filled Lider never enters the list.
                                    mLiderList.add(lider);
                                }
                            }

                            // Reached only when parsing ends without an exception; tells the
                            // RecyclerView that the bound data changed.
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            // A malformed response is only logged. The indicators are already
                            // hidden, and the new list, empty or partly filled, stays bound.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    // A network failure, an HTTP error status or a body that is not JSON ends
                    // here. The list on screen is left as it was and only the indicators are
                    // cleared.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);

                // Each case ends right after queueing; a missing break would fall into the next
                // case and queue a second request whose answer could replace this one.
                break;

            // Runs case: it parses the same hitting columns as the hits case, and only the URL and
            // the R label differ.
            case TIPO_R:
                // LIDER RUNS
                estadisticasReq = new JsonObjectRequest(URL_R, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            // The adapter swap happens before the JSON is checked, so even a
                            // response that fails to parse replaces the rows of the previous
                            // statistic.
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                // The loop reads row.length() on every pass; the number of rows
                                // comes from the array itself, not from totalSize.
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();
                                    lider.setPos(_lider.getString("pos"));
                                    lider.setTipo("R");
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setAb(_lider.getString("ab"));        // Turno al bat
                                    lider.setG(_lider.getString("g"));
                                    lider.setAvg(_lider.getString("avg"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setRbi(_lider.getString("rbi"));
                                    lider.setSlg(_lider.getString("slg"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setTb(_lider.getString("tb"));
                                    lider.setSb(_lider.getString("sb"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setDoble(_lider.getString("d"));
                                    lider.setTriple(_lider.getString("t"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));
                                    // Order of the setter calls does not matter; each writes a
                                    // separate field of the new Lider.
                                    mLiderList.add(lider);
                                }
                            }

                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Logged at debug level through VolleyLog; the user sees no message, only
                        // the indicators disappearing.
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);

                break;

            // Runs-batted-in case, identical to the other hitting cases apart from its URL and the
            // RBI label.
            case TIPO_RBI:
                // LIDER RBI (Carreras Impulsadas)
                estadisticasReq = new JsonObjectRequest(URL_RBI, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            // Spelling out Lider here is equivalent to the diamond used in the
                            // other cases.
                            mLiderList = new ArrayList<Lider>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    // The label is the text RBI, matching the sort column of
                                    // URL_RBI.
                                    lider.setTipo("RBI");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setPos(_lider.getString("pos"));
                                    lider.setAb(_lider.getString("ab"));        // Turno al bat
                                    lider.setG(_lider.getString("g"));
                                    lider.setAvg(_lider.getString("avg"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setRbi(_lider.getString("rbi"));
                                    lider.setSlg(_lider.getString("slg"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setTb(_lider.getString("tb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setSb(_lider.getString("sb"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setDoble(_lider.getString("d"));
                                    lider.setTriple(_lider.getString("t"));
                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));
                                    // getContext, getResources and getActivity in these callbacks
                                    // need the fragment to be attached; onPause cancelling
                                    // requests tagged with TAG keeps callbacks from arriving once
                                    // the screen has been left.
                                    mLiderList.add(lider);
                                }
                            }

                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

            // Batting-average case; like every hitting case it reads pos from the row instead of
            // fixing it.
            case TIPO_AVG:
                //LIDER AVG
                estadisticasReq = new JsonObjectRequest(URL_AVG, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    // Example: spinner position 3 equals TIPO_AVG, so URL_AVG is
                                    // requested and every row is labelled AVG.
                                    lider.setTipo("AVG");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setPos(_lider.getString("pos"));
                                    lider.setAb(_lider.getString("ab"));        // Turno al bat
                                    lider.setG(_lider.getString("g"));
                                    // avg is read with getString here, so in hitting rows it is a
                                    // required key, unlike in the pitching cases.
                                    lider.setAvg(_lider.getString("avg"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setRbi(_lider.getString("rbi"));
                                    lider.setSlg(_lider.getString("slg"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setTb(_lider.getString("tb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setSb(_lider.getString("sb"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setDoble(_lider.getString("d"));
                                    lider.setTriple(_lider.getString("t"));
                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));
                                    mLiderList.add(lider);
                                }
                            }

                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

            // Home-run case, identical in structure to the other hitting cases.
            case TIPO_HR:
                // LIDER HR
                estadisticasReq = new JsonObjectRequest(URL_HR, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    lider.setTipo("HR");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setPos(_lider.getString("pos"));
                                    lider.setAb(_lider.getString("ab"));        // Turno al bat
                                    lider.setG(_lider.getString("g"));
                                    lider.setAvg(_lider.getString("avg"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setRbi(_lider.getString("rbi"));
                                    lider.setSlg(_lider.getString("slg"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setTb(_lider.getString("tb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setSb(_lider.getString("sb"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setDoble(_lider.getString("d"));
                                    lider.setTriple(_lider.getString("t"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));
                                    // Rows keep the server's ranking; nothing sorts or filters
                                    // them here.
                                    mLiderList.add(lider);

                                }
                            }

                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

            // Stolen-base case, the last hitting case; codes after TIPO_SB switch to pitching
            // columns.
            case TIPO_SB:
                // LIDER SB
                estadisticasReq = new JsonObjectRequest(URL_SB, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    lider.setTipo("SB");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setPos(_lider.getString("pos"));
                                    lider.setAb(_lider.getString("ab"));        // Turno al bat
                                    lider.setG(_lider.getString("g"));
                                    lider.setAvg(_lider.getString("avg"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setRbi(_lider.getString("rbi"));
                                    lider.setSlg(_lider.getString("slg"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setTb(_lider.getString("tb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setSb(_lider.getString("sb"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setDoble(_lider.getString("d"));
                                    lider.setTriple(_lider.getString("t"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));
                                    mLiderList.add(lider);
                                }
                            }


                            // Like every hitting case, the rows leave the era, sv, w, l, gs, ip,
                            // er and whip fields of Lider unset.
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

            // First pitching case. Rows carry era, saves, wins, losses, games started, innings,
            // earned runs and whip in place of batting columns such as ab, slg, tb or sb.
            case TIPO_ERA:
                // PITCHING - ERA
                estadisticasReq = new JsonObjectRequest(URL_ERA, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();

                                    // The position is set to P without reading any pos key, so a
                                    // pitching row does not need one.
                                    lider.setPos("P");
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    lider.setTipo("ERA");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setEra(_lider.getString("era"));
                                    lider.setSv(_lider.getString("sv"));
                                    lider.setW(_lider.getString("w"));
                                    lider.setL(_lider.getString("l"));
                                    lider.setG(_lider.getString("g"));
                                    // optString returns an empty string when avg is absent instead
                                    // of throwing, so a pitcher row without that column still
                                    // parses; every other key is still required.
                                    lider.setAvg(_lider.optString("avg"));
                                    lider.setGs(_lider.getString("gs"));
                                    lider.setIp(_lider.getString("ip"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setEr(_lider.getString("er"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setSo(_lider.getString("so"));
                                    // whip is read with getString, so a row without it throws and
                                    // stops the parse just like a missing era.
                                    lider.setWhip(_lider.getString("whip"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));

                                    // Data obtenida
                                    mLiderList.add(lider);
                                }
                            }

                            // Pitching rows leave the batting-only fields of Lider such as ab,
                            // slg, tb, sb, doubles and triples unset.
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

            // Saves case: the same pitching parse as ERA, asked for with sv sorted descending and
            // labelled SV.
            case TIPO_SV:
                // PITCHING - SV (Salvados)
                estadisticasReq = new JsonObjectRequest(URL_SV, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();

                                    // Like every pitching case, the position is fixed to P.
                                    lider.setPos("P");
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    lider.setTipo("SV");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setEra(_lider.getString("era"));
                                    lider.setSv(_lider.getString("sv"));
                                    lider.setW(_lider.getString("w"));
                                    lider.setL(_lider.getString("l"));
                                    lider.setG(_lider.getString("g"));
                                    // As in the other pitching cases, avg is optional here while
                                    // all other keys are required.
                                    lider.setAvg(_lider.optString("avg"));
                                    lider.setGs(_lider.getString("gs"));
                                    lider.setIp(_lider.getString("ip"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setEr(_lider.getString("er"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setWhip(_lider.getString("whip"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));

                                    // Data obtenida
                                    mLiderList.add(lider);

                                }
                            }

                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

            // Wins case: the same pitching parse, labelled W and requested with w sorted
            // descending.
            case TIPO_W:
                // PITCHING - W (Victorias)
                estadisticasReq = new JsonObjectRequest(URL_W, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();

                                    lider.setPos("P");
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    lider.setTipo("W");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setEra(_lider.getString("era"));
                                    lider.setSv(_lider.getString("sv"));
                                    lider.setW(_lider.getString("w"));
                                    lider.setL(_lider.getString("l"));
                                    lider.setG(_lider.getString("g"));
                                    lider.setAvg(_lider.optString("avg"));
                                    lider.setGs(_lider.getString("gs"));
                                    lider.setIp(_lider.getString("ip"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setEr(_lider.getString("er"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setWhip(_lider.getString("whip"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));

                                    // Data obtenida
                                    mLiderList.add(lider);
                                }
                            }
                            // No notifyDataSetChanged runs if a key is missing; the earlier
                            // setAdapter call still shows whatever rows were added.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

            // Losses case: the same pitching parse, labelled L and requested with l sorted
            // descending, so the pitcher with the most losses is first.
            case TIPO_L:
                // PITCHING - L (Derrotas)
                estadisticasReq = new JsonObjectRequest(URL_L, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();

                                    lider.setPos("P");
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    lider.setTipo("L");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setEra(_lider.getString("era"));
                                    lider.setSv(_lider.getString("sv"));
                                    lider.setW(_lider.getString("w"));
                                    lider.setL(_lider.getString("l"));
                                    lider.setG(_lider.getString("g"));
                                    lider.setAvg(_lider.optString("avg"));
                                    lider.setGs(_lider.getString("gs"));
                                    lider.setIp(_lider.getString("ip"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setEr(_lider.getString("er"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setWhip(_lider.getString("whip"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));

                                    // Data obtenida
                                    mLiderList.add(lider);
                                }
                            }
                            // Reached with a fully parsed list, or with the empty list when
                            // totalSize was 0.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

            // Strikeout case, the last code; any tipoEstadistica above TIPO_SO falls outside the
            // switch.
            case TIPO_SO:
                // PITCHING - SO (Strike Out Ponchaos)
                estadisticasReq = new JsonObjectRequest(URL_SO, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();

                        try {
                            mLiderList = new ArrayList<>();
                            adapter = new LideresAdapter(getContext(), mLiderList);
                            listView.setAdapter(adapter);

                            JSONObject queryResults = response.getJSONObject("stats_sortable_player").getJSONObject("queryResults");
                            int totalSize = queryResults.getInt("totalSize");
                            if (totalSize <= 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                JSONArray row = queryResults.getJSONArray("row");
                                for (int i = 0; row.length() > i; i++) {
                                    final JSONObject _lider = row.getJSONObject(i);
                                    Lider lider = new Lider();

                                    lider.setPos("P");
                                    lider.setPlayerId(_lider.getString("player_id"));
                                    // The label SO is used both for this pitching list and as the
                                    // name of the so column read in every row.
                                    lider.setTipo("SO");
                                    lider.setTeamAbbrev(_lider.getString("team_abbrev"));
                                    lider.setEra(_lider.getString("era"));
                                    lider.setSv(_lider.getString("sv"));
                                    lider.setW(_lider.getString("w"));
                                    lider.setL(_lider.getString("l"));
                                    lider.setG(_lider.getString("g"));
                                    lider.setAvg(_lider.optString("avg"));
                                    lider.setGs(_lider.getString("gs"));
                                    lider.setIp(_lider.getString("ip"));
                                    lider.setH(_lider.getString("h"));
                                    lider.setR(_lider.getString("r"));
                                    lider.setEr(_lider.getString("er"));
                                    lider.setHr(_lider.getString("hr"));
                                    lider.setBb(_lider.getString("bb"));
                                    lider.setSo(_lider.getString("so"));
                                    lider.setWhip(_lider.getString("whip"));

                                    lider.setTeamName(_lider.getString("team_short"));
                                    lider.setTeamId(_lider.getString("team_id"));
                                    // obteniendo dinamicamente la direccion de la imagen del equipo
                                    lider.setLogoId(getResources().getIdentifier("equipo"+_lider.getInt("team_id"),
                                            "drawable", getActivity().getPackageName()));

                                    lider.setNameDisplayFirstLast(_lider.getString("name_display_first_last"));

                                    // Data obtenida
                                    mLiderList.add(lider);
                                }
                            }
                            // Completes the pitching parse the same way as every other case:
                            // rebind after all rows are in.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley error", error.getMessage());
                        hideLoading();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(estadisticasReq, TAG);
                break;

        }
    }

    /**
     * Clears both indicators; the isRefreshing check calls setRefreshing(false) only when a swipe
     * is active. Success and error callbacks both call this, so after any delivered response or
     * error both indicators are off.
     */
    private void hideLoading() {
        mLoading.setVisibility(View.GONE);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows only the panel; the swipe indicator is started by the gesture itself, never here.
     */
    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Registers this fragment with MainActivity as its back handler once the view exists, so the
     * activity can call doBack while this screen is shown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);

    }

    /**
     * Returns to the home screen: the tab strip is shown again, and container_body is replaced by
     * a new HomeFragment whose arguments hold the int 1 under date, tagged with
     * R.string.drawerTAG. commit schedules the transaction instead of running it at once, so the
     * action-bar changes below happen first.
     */
    @Override
    public void doBack() {
        ((LinearLayout) getActivity().findViewById(R.id.tabs_group)).setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putInt("date", 1);
        Fragment fragment = new HomeFragment();
        fragment.setArguments(args);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment, getString(R.string.drawerTAG));
        fragmentTransaction.commit();

        // A null action bar or spinner would throw NullPointerException, which is a
        // RuntimeException; it is caught and printed, so the fragment swap already committed still
        // goes ahead.
        try {
            MainActivity mA = (MainActivity) getActivity();

            mA.getSupportActionBar().setDisplayShowTitleEnabled(true);
            mA.getSupportActionBar().setTitle(getString(R.string.title_home));
            // Hides the activity's statistic spinner, which this screen used through the toolbar;
            // the home screen shows a title in its place.
            mA.mSpinner.setVisibility(View.GONE);

        } catch (RuntimeException e) {
            e.printStackTrace();

        }
    }

    /**
     * Callback for a host that wants Uri events from onButtonPressed; it is invoked only while
     * mListener is non-null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
