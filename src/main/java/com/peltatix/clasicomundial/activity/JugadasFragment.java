/*
 * Fetches the play-by-play events of one baseball game as JSON and lists them under sticky
 * inning-half headers, newest first. onCreate reads the Partido, and onCreateView builds the
 * request address from it before calling cargarJugadas, which the reconnect button and
 * pull-to-refresh also call. cargarJugadas queues a Volley request tagged with TAG. On success it
 * turns each at-bat into a Jugada, sorts them by a numeric id and refreshes a new adapter; on
 * error it shows the reconnect state. Both paths end in hideLoading, and onDestroyView cancels any
 * request still pending under TAG.
 */
package com.peltatix.clasicomundial.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.adapter.JugadasAdapter;
import com.peltatix.clasicomundial.model.Jugada;
import com.peltatix.clasicomundial.model.Partido;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class JugadasFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Inflated view, kept so the response listener can find the list and panels after onCreateView
     * returns.
     */
    View rootView;

    public static final String TAG = "JugadasFragment";

    private Partido partido;
    List<Jugada> jugadas;
    StickyListHeadersListView stickyList;
    JugadasAdapter adapter;

    /**
     * The starting value is never requested, because onCreateView overwrites this field before the
     * first load.
     */
    private String URL = "http://mlb.mlb.com/gdcross/";

    private ShareActionProvider mShareActionProvider;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mLoading, mNoData;
    private ProgressDialog pDialog;

    private Button btnReconectar;

    /**
     * Builds the fragment with an empty arguments Bundle attached and nothing else put into it.
     */
    public static JugadasFragment newInstance(String param1, String param2) {
        JugadasFragment fragment = new JugadasFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public JugadasFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The game comes from the arguments under the key "partido"; onCreateView reads its
            // getUrl() to build the address.
            partido = (Partido) getArguments().getSerializable("partido");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_jugadas, container, false);

        mLoading = (RelativeLayout) rootView.findViewById(R.id.loadingPanel);
        mNoData = (RelativeLayout) rootView.findViewById(R.id.no_data);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);

        btnReconectar = (Button) rootView.findViewById(R.id.btnReconectar);
        btnReconectar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarJugadas();
            }
        });

        // The request address is the base URL plus the game's path from the Partido and
        // "/game_events.json", built from the base each time the view is created.
        URL = "http://mlb.mlb.com/gdcross/" + partido.getUrl() + "/game_events.json";

        cargarJugadas();

        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void cargarJugadas(){
        // A request built with no body goes out as a GET; both listeners below touch the
        // fragment's views.
        JsonObjectRequest jugadasReq = new JsonObjectRequest(URL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Every response starts a new list and adapter, so reloading or refreshing
                        // replaces the old rows instead of adding to them.
                        jugadas = new ArrayList<Jugada>();
                        adapter = new JugadasAdapter(getContext(), jugadas);

                        stickyList = (StickyListHeadersListView) rootView.findViewById(R.id.list);
                        stickyList.setAdapter(adapter);

                        try {
                            JSONObject data = response.getJSONObject("data");
                            JSONObject game = data.getJSONObject("game");

                            // The feed gives "inning" as an array when there are several and as a
                            // bare object when there is one; optJSONArray returns null for the
                            // object case, which is then wrapped into a one-element array. The
                            // at-bat lists below use the same pattern.
                            JSONArray innings = game.optJSONArray("inning");
                            if(innings == null){
                                innings = new JSONArray();
                                innings.put(game.getJSONObject("inning"));
                            }
                            for (int i = 0 ; i < innings.length() ; i++){
                                JSONObject inning_object = innings.getJSONObject(i);
                                int inning_num = inning_object.getInt("num");

                                // abajo
                                try {
                                    // Each half sits in its own try block. A half that is missing
                                    // or malformed drops only that half's plays, and the other
                                    // half and later innings still load. The order of adding does
                                    // not matter, because the list is sorted afterwards.
                                    JSONObject bottom = inning_object.getJSONObject("bottom");
                                    JSONArray atbat_b = bottom.optJSONArray("atbat");
                                    if(atbat_b == null){
                                        atbat_b = new JSONArray();
                                        atbat_b.put(bottom.getJSONObject("atbat"));
                                    }
                                    for (int b = 0 ; b < atbat_b.length() ; b++) {
                                        JSONObject _jugada = atbat_b.getJSONObject(b);
                                        Jugada jugada = new Jugada();
                                        jugada.setInning(inning_num);
                                        // Bottom-half plays share this header text, and the
                                        // adapter groups rows under it.
                                        jugada.setHeader("Inning " + inning_num + " " + getString(R.string.bottom));
                                        // The JSON keys for the description and event are read
                                        // from string resources, so the fields used depend on the
                                        // resource values.
                                        jugada.setDes_es(_jugada.getString(getString(R.string.des)));
                                        jugada.setEvent_es(_jugada.getString(getString(R.string.event)));
                                        // The header id is the inning number with a half digit
                                        // appended: "7" + "1" parses to 71 for the bottom of the
                                        // 7th. The top half uses 70.
                                        jugada.setHeaderId(Integer.parseInt(inning_num + "1"));
                                        // Item id puts the at-bat index after the header digits,
                                        // e.g. inning 7 bottom, at-bat 3 gives 71003, so ten or
                                        // more at-bats or innings keep their order; the
                                        // comparator below orders by this value.
                                        jugada.setId(Integer.parseInt(inning_num + "1") * 1000 + b);
                                        jugada.setTop(false);
                                        jugadas.add(jugada);
                                    }

                                } catch (Exception e){
                                }

                                // arriba
                                try{
                                    JSONObject top = inning_object.getJSONObject("top");
                                    JSONArray atbat_t = top.optJSONArray("atbat");
                                    if(atbat_t == null){
                                        atbat_t = new JSONArray();
                                        atbat_t.put(top.getJSONObject("atbat"));
                                    }
                                    for (int t = 0 ; t < atbat_t.length() ; t++) {
                                        JSONObject _jugada = atbat_t.getJSONObject(t);
                                        Jugada jugada = new Jugada();
                                        jugada.setInning(inning_num);
                                        jugada.setHeader("Inning " + inning_num + " " + getString(R.string.top));
                                        jugada.setDes_es(_jugada.getString(getString(R.string.des)));
                                        jugada.setEvent_es(_jugada.getString(getString(R.string.event)));
                                        // The top-half digit is 0. With the descending sort, the
                                        // bottom of an inning (71xxx) comes before its top
                                        // (70xxx).
                                        jugada.setHeaderId(Integer.parseInt(inning_num + "0"));
                                        jugada.setId(Integer.parseInt(inning_num + "0") * 1000 + t);
                                        jugada.setTop(true);
                                        jugadas.add(jugada);
                                    }
                                    // The no-data panel is hidden only here, after an inning's top
                                    // half, and only once any play has been collected.
                                    if(jugadas.size() > 0)
                                        mNoData.setVisibility(View.GONE);
                                }catch (Exception e){
                                }
                            }

                        } catch (JSONException e) {
                            // If data or game is missing, the error is only logged. The plays
                            // gathered so far are still sorted and shown.
                            e.printStackTrace();
                        }

                        //ordenar
                        Collections.sort(jugadas, new Comparator<Jugada>() {
                            @Override
                            public int compare(Jugada lhs, Jugada rhs) {
                                if (lhs.getId() < rhs.getId())
                                    return 1;
                                else if (lhs.getId() > rhs.getId())
                                    return -1;
                                else
                                    return 0;
                            }
                        });

                        // The adapter was already given the list at creation; this call makes it
                        // redraw after the list was filled and sorted.
                        adapter.notifyDataSetChanged();
                        hideLoading();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        // An HTTP 404 just ends the loading state; any other status, or no answer at
                        // all, shows the reconnect button instead of sending the request again.
                        if(error.networkResponse != null && error.networkResponse.statusCode == 404){
                            hideLoading();
                        }else {
                            hideLoading();
                            TextView tv = (TextView) mNoData.findViewById(R.id.tvMensaje);
                            tv.setText(getString(R.string.no_conexion));
                            btnReconectar.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

        // The tag ties this request to the cancelPendingRequests call in onDestroyView.
        AppController.getInstance().addToRequestQueue(jugadasReq, TAG);
    }

    @Override
    public void onDestroyView() {
        // A request still pending would answer into a fragment without a view; a new view loads
        // again in onCreateView.
        AppController.getInstance().cancelPendingRequests(TAG);
        super.onDestroyView();
    }

    /**
     * Shared by both listeners. It stops the pull-to-refresh spinner only when it is running and
     * always hides the loading panel.
     */
    private void hideLoading(){
        if(mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);

        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Keeps the indicator showing until hideLoading clears it when the reload succeeds or
        // fails.
        mSwipeRefreshLayout.setRefreshing(true);
        cargarJugadas();
    }
}
