/*
 * Shows a baseball box score as two switchable lists, one per team, built from a JSON feed fetched
 * with Volley. onCreate takes the game from the fragment arguments, and onCreateView sets the tab
 * titles from its team names, builds the feed URL from its URL segment and starts two loaders.
 * Each loader sends its own request for the same URL. On response, it reads one team's pitching
 * and batting entries, adds a row per player plus a TOTAL row per section, sorts batters ahead of
 * pitchers and refreshes its adapter. The radio group decides which of the two lists is visible.
 */
package com.peltatix.clasicomundial.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.adapter.AlineacionAdapter;
import com.peltatix.clasicomundial.model.Alineacion;
import com.peltatix.clasicomundial.model.Partido;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AlineacionesFragment extends Fragment {

    /**
     * Starts as the base feed address and is replaced in onCreateView with the full boxscore path;
     * both loaders read it when they build their requests, so it must be set before either is
     * called.
     */
    private String URL = "http://mlb.mlb.com/gdcross/";

    /**
     * Tag for the Volley debug lines written by both error listeners.
     */
    public static final String TAG = "AlineacionesFragment";

    /**
     * Each list gets its adapter only when its own response arrives, so it shows nothing until
     * then.
     */
    StickyListHeadersListView stickyListVisitante, stickyListCasa;
    private ShareActionProvider mShareActionProvider;
    /**
     * Row lists backing the two adapters; each response replaces its list with a new one, and the
     * adapter built in that same response wraps it.
     */
    List<Alineacion> alineacion_vis,alineacion_cas;
    View rootView;
    AlineacionAdapter adapterVisitante,adapterCasa;
    /**
     * The game shown; set only in onCreate from the arguments and read by onCreateView for the
     * team names and the URL segment.
     */
    private Partido partido;
    RadioGroup rGroup;

    /**
     * onCreate reads the game from the "partido" key of this Bundle and onCreateView needs it, so
     * that key must hold a Partido before the view is created.
     */
    public static AlineacionesFragment newInstance(String param1, String param2) {
        AlineacionesFragment fragment = new AlineacionesFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments partido stays null, and onCreateView reads it straight away.
        if (getArguments() != null) {
            partido= (Partido) getArguments().getSerializable("partido");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.base_lineup, container, false);
        stickyListVisitante = (StickyListHeadersListView) rootView.findViewById(R.id.list_home);
        stickyListCasa = (StickyListHeadersListView) rootView.findViewById(R.id.list_away);

        rGroup = (RadioGroup) rootView.findViewById(R.id.tab_equipos);

        RadioButton rb_c=(RadioButton) rootView.findViewById(R.id.tab_equipo_2);
        // Both team names must be non-null here; each tab title is the stored name in upper case,
        // so "Leones" shows as "LEONES".
        rb_c.setText(partido.getEquipo_casa().toUpperCase());
        RadioButton rb_v=(RadioButton) rootView.findViewById(R.id.tab_equipo_1);
        rb_v.setText(partido.getEquipo_visitante().toUpperCase());

        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {

                RadioButton checkedRadioButton = (RadioButton)rGroup.findViewById(checkedId);
                checkedRadioButton.isChecked();

                // Only one team list is visible at a time: the first tab shows stickyListVisitante
                // and hides stickyListCasa, and any other checked id does the reverse.
                if(checkedId==R.id.tab_equipo_1) {
                    stickyListCasa.setVisibility(View.GONE);
                    stickyListVisitante.setVisibility(View.VISIBLE);
                }else{
                    stickyListCasa.setVisibility(View.VISIBLE);
                    stickyListVisitante.setVisibility(View.GONE);
                }
            }
        });


        // Builds the path from the game's URL segment, from the base each time, so a new view
        // creation on the same instance does not append the suffix again.
        URL="http://mlb.mlb.com/gdcross/"+partido.getUrl()+"/boxscore.json";

        // The two loaders run independently and their responses may arrive in either order; each
        // touches only its own list, adapter and list view, so the order does not matter.
        cargarAlineacionCasa();
        cargarAlineacionVisitante();
        return rootView;
    }



    /**
     * Only delegates to the superclass; no context is kept here, and the loaders call getContext
     * when their responses arrive.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Loads the home team's rows: it queues a request for URL, and when the JSON arrives on the
     * main thread, as Volley delivers it, it fills alineacion_cas and shows it in stickyListCasa.
     */
    private void cargarAlineacionCasa() {
        JsonObjectRequest alineacionReq = new JsonObjectRequest(URL,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A fresh list on each response, so a repeated load never adds rows to an
                        // earlier list.
                        alineacion_cas = new ArrayList<>();

                        // Without a context (the fragment is gone) the adapter cannot be built, and
                        // the response is dropped; a new view loads again in onCreateView.
                        if(getContext()!=null) {

                            // This list is paired with stickyListCasa (the list_away view), which
                            // the tab_equipo_2 button (the home team's name) shows: the feed lists
                            // pitching as away, home and batting as home, away, so the slots read
                            // below hold the home team.
                            adapterCasa = new AlineacionAdapter(getContext(), alineacion_cas);
                            stickyListCasa.setAdapter(adapterCasa);

                            // Running sums for the pitching TOTAL row; total_ip counts outs, not
                            // innings, so it can be split into whole innings and thirds at the
                            // end.
                            int total_ip=0,total_h_p = 0,total_cp=0,total_cl=0,total_k_p = 0,total_bb_p = 0;
                            // Parsing json
                            try {
                                // getJSONObject throws JSONException when data or boxscore is
                                // missing, which skips all parsing and leaves the list empty.
                                JSONObject data= response.getJSONObject("data");

                                JSONObject boxscore= data.getJSONObject("boxscore");

                                // optJSONArray gives null when the key is missing or is not an
                                // array; the index reads below need both arrays to have at least
                                // two entries.
                                JSONArray pitching =boxscore.optJSONArray("pitching");
                                JSONArray batting =boxscore.optJSONArray("batting");

                                // The two teams read opposite slots: here pitching uses index 1
                                // and batting index 0, while the visitor loader uses pitching 0 and
                                // batting 1. Swapping either index shows the other team's data
                                // under this tab.
                                JSONObject pitching_c=pitching.getJSONObject(1);
                                JSONObject batting_c=batting.getJSONObject(0);

//Seccion de pitchers locales

                                JSONArray pitcher_c= pitching_c.optJSONArray("pitcher");
                                JSONArray batter_c= batting_c.getJSONArray("batter");

                                int h;
                                // optJSONArray gives null when pitcher is a single object rather
                                // than an array, so one pitcher takes the else branch and several
                                // take this loop; both build the same row.
                                if(pitcher_c!=null) {
                                    for (h = 0; pitcher_c.length() > h; h++) {
                                        JSONObject pitcher_obj=pitcher_c.getJSONObject(h);
                                        int outs=pitcher_obj.getInt("out");
                                        // Outs become innings in baseball notation: 17 outs give
                                        // 17/3 = 5 and 17%3 = 2, shown as "5.2".
                                        int innings=outs/3;
                                        int tercios=outs%3;
                                        Alineacion p=new Alineacion();
                                        p.setNombre(pitcher_obj.getString("name"));
                                        p.setAtr1(innings+"."+tercios);
                                        p.setAtr2(pitcher_obj.optString("h"));
                                        p.setAtr3(pitcher_obj.optString("r"));
                                        p.setAtr4(pitcher_obj.optString("er"));
                                        p.setAtr5(pitcher_obj.optString("so"));
                                        p.setAtr6(pitcher_obj.optString("bb"));
                                        p.setAtr7(pitcher_obj.optString("era"));
                                        p.setId(0);
                                        p.setHeader_id(0);
                                        p.setHeader("Pitchers");
                                        alineacion_cas.add(p);
                                        // The stat strings are summed as integers, so h, r, er, so
                                        // and bb must each hold integer text; era is only
                                        // displayed.
                                        total_h_p+=Integer.parseInt(p.getAtr2());
                                        total_cp+=Integer.parseInt(p.getAtr3());
                                        total_cl+=Integer.parseInt(p.getAtr4());
                                        total_k_p+=Integer.parseInt(p.getAtr5());
                                        total_bb_p+=Integer.parseInt(p.getAtr6());
                                        // Outs, not the innings string, go into the sum so that
                                        // the thirds carry over correctly.
                                        total_ip+=outs;

                                    }
                                }
                                else{
                                    JSONObject pitcher_obj=pitching_c.optJSONObject("pitcher");
                                    // With no pitcher entry at all, no pitcher row is added and
                                    // only the TOTAL row follows, with zeros and "0.0" innings.
                                    if(pitcher_obj!=null){
                                        int outs=pitcher_obj.getInt("out");
                                        int innings=pitcher_obj.getInt("out")/3;
                                        int tercios=pitcher_obj.getInt("out")%3;
                                        Alineacion p=new Alineacion();
                                        p.setNombre(pitcher_obj.getString("name"));
                                        p.setAtr1(innings+"."+tercios);
                                        p.setAtr2(pitcher_obj.optString("h"));
                                        p.setAtr3(pitcher_obj.optString("r"));
                                        p.setAtr4(pitcher_obj.optString("er"));
                                        p.setAtr5(pitcher_obj.optString("so"));
                                        p.setAtr6(pitcher_obj.optString("bb"));
                                        p.setAtr7(pitcher_obj.optString("era"));
                                        total_ip+=outs;
                                        total_h_p+=Integer.parseInt(p.getAtr2());
                                        total_cp+=Integer.parseInt(p.getAtr3());
                                        total_cl+=Integer.parseInt(p.getAtr4());
                                        total_k_p+=Integer.parseInt(p.getAtr5());
                                        total_bb_p+=Integer.parseInt(p.getAtr6());
                                        p.setId(0);
                                        p.setHeader_id(0);
                                        p.setHeader("Pitchers");
                                        alineacion_cas.add(p);
                                    }

                                }
                                Alineacion total_p=new Alineacion();
                                total_p.setNombre("TOTAL");
                                // The total is split the same way as each pitcher's outs: 17 and
                                // 10 outs sum to 27, giving 27/3 = 9 and 27%3 = 0, shown as "9.0".
                                total_p.setAtr1((total_ip/3)+"."+(total_ip%3));
                                total_p.setAtr2((total_h_p+""));
                                total_p.setAtr3((total_cp+""));
                                total_p.setAtr4((total_cl+""));
                                total_p.setAtr5((total_k_p+""));
                                total_p.setAtr6((total_bb_p+""));
                                // ERA is not summed, so the TOTAL row shows a dash in that column;
                                // the row is added after all pitchers, so it stays last in its
                                // group after the sort.
                                total_p.setAtr7("-");
                                total_p.setId(0);
                                total_p.setHeader_id(0);
                                total_p.setHeader("Pitchers");
                                alineacion_cas.add(total_p);

                                // Running sums for the batting TOTAL row, kept apart from the
                                // pitching sums.
                                int total_vb = 0,total_h_b = 0,total_c = 0,total_ci = 0,total_k_b = 0,total_bb_b=0;

                                for (h = 0; batter_c.length() > h; h++) {
                                    JSONObject batter_obj2=batter_c.getJSONObject(h);
                                    Alineacion b=new Alineacion();

                                    // A batting-order value that is not a multiple of 100, such as
                                    // 101, indents the name by two spaces; 100, 200 or a missing
                                    // bo, read as 0, do not.
                                    if(batter_obj2.optInt("bo", 0) % 100!=0){
                                        b.setNombre("  "+batter_obj2.getString("name"));
                                    }else{
                                        b.setNombre(batter_obj2.getString("name"));
                                    }

                                    b.setAtr1(batter_obj2.optString("ab"));
                                    b.setAtr2(batter_obj2.optString("r"));
                                    b.setAtr3(batter_obj2.optString("h"));
                                    b.setAtr4(batter_obj2.optString("rbi"));
                                    b.setAtr5(batter_obj2.optString("bb"));
                                    // so and avg are read with getString, so a batter without
                                    // either key throws JSONException and ends parsing, and the
                                    // rows already added stay in the list.
                                    b.setAtr6(batter_obj2.getString("so"));
                                    b.setAtr7(batter_obj2.getString("avg"));
                                    b.setPosicion(batter_obj2.getString("pos"));

                                    // Each sum takes one column: atr1 ab, atr2 r, atr3 h, atr4
                                    // rbi, atr5 bb, atr6 so; the TOTAL row below puts each sum
                                    // back in that same column.
                                    total_bb_b+=Integer.parseInt(b.getAtr5());
                                    total_vb+=Integer.parseInt(b.getAtr1());
                                    total_h_b+=Integer.parseInt(b.getAtr3());
                                    total_c+=Integer.parseInt(b.getAtr2());
                                    total_ci+=Integer.parseInt(b.getAtr4());
                                    total_k_b+=Integer.parseInt(b.getAtr6());
                                    // id 1 puts batters before pitchers (id 0) in the descending
                                    // sort below; header_id and header go to AlineacionAdapter
                                    // with the row.
                                    b.setId(1);
                                    b.setHeader_id(1);
                                    b.setHeader("Bateadores");
                                    // The sums above are taken before this check, so a row whose
                                    // trimmed pos is exactly "P" is left out of the list but still
                                    // counts in TOTAL; "PH" is kept.
                                    if(!batter_obj2.getString("pos").trim().equals("P")){
                                        alineacion_cas.add(b);
                                    }

                                }
                                // Added after every batter, so it ends the batting group.
                                Alineacion total_b=new Alineacion();
                                total_b.setNombre("TOTAL");
                                total_b.setAtr1(total_vb+"");
                                total_b.setAtr2(total_c+"");
                                total_b.setAtr3(total_h_b+"");
                                total_b.setAtr4(total_ci+"");
                                total_b.setAtr5(total_bb_b+"");
                                total_b.setAtr6(total_k_b+"");
                                total_b.setAtr7("-");
                                total_b.setId(1);
                                total_b.setHeader_id(1);
                                total_b.setHeader("Bateadores");
                                alineacion_cas.add(total_b);
                            } catch (JSONException e) {
                                // A JSON error is only printed; the rows added before it stay, and
                                // the sort and refresh below still run.
                                e.printStackTrace();
                            }
                            // Example: pitchers A, B, TOTAL (id 0) followed by batters X, Y, TOTAL
                            // (id 1) become X, Y, TOTAL, A, B, TOTAL.
                            Collections.sort(alineacion_cas,new Comparator<Alineacion>(){public int compare(Alineacion u1, Alineacion u2) {return u1.getId()<u2.getId()?1:(u1.getId()>u2.getId()?-1:0);}});
                            // The adapter was given the list before any rows were added, so this
                            // call is what makes the rows appear.
                            adapterCasa.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request, including a response that is not valid JSON, is only logged;
                // the list keeps any adapter from an earlier load, or stays empty on the first
                // one.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(alineacionReq);
    }


    /**
     * Same steps as cargarAlineacionCasa, filling alineacion_vis and stickyListVisitante; it sends
     * its own request for the same URL and does not share the home loader's response.
     */
    private void cargarAlineacionVisitante() {
        JsonObjectRequest alineacionReq = new JsonObjectRequest(URL,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Replaced on every response, as in the home loader.
                        alineacion_vis = new ArrayList<>();
                        // Without a context the response is dropped, as in the home loader.
                        if(getContext()!=null) {

                            // This list is paired with stickyListVisitante (the list_home view),
                            // which the tab_equipo_1 button (the visiting team's name) shows; the
                            // slots read below hold the visiting team.
                            adapterVisitante = new AlineacionAdapter(getContext(), alineacion_vis);
                            stickyListVisitante.setAdapter(adapterVisitante);
                            // Pitching sums for the visitor TOTAL row; outs are summed and split
                            // at the end.
                            int total_ip=0,total_h_p = 0,total_cp=0,total_cl=0,total_k_p = 0,total_bb_p = 0;
                            // Parsing json
                            try {
                                JSONObject data= response.getJSONObject("data");

                                JSONObject boxscore= data.getJSONObject("boxscore");

                                JSONArray pitching =boxscore.optJSONArray("pitching");
                                JSONArray batting =boxscore.optJSONArray("batting");

                                // Mirror of the home loader, which uses pitching index 1 and
                                // batting index 0; keep the two loaders consistent with each
                                // other.
                                JSONObject pitching_v=pitching.getJSONObject(0);
                                JSONObject batting_v=batting.getJSONObject(1);

//Seccion de pitchers visitantes

                                JSONArray pitcher_v= pitching_v.optJSONArray("pitcher");
                                // batter must be an array; getJSONArray throws otherwise and ends
                                // parsing before any row is added.
                                JSONArray batter_v= batting_v.getJSONArray("batter");

                                int h;
                                // An array for several pitchers; the else branch handles a single
                                // pitcher object.
                                if(pitcher_v!=null) {
                                    for (h = 0; pitcher_v.length() > h; h++) {
                                        JSONObject pitcher_obj=pitcher_v.getJSONObject(h);
                                        Alineacion p=new Alineacion();
                                        int outs=pitcher_obj.getInt("out");
                                        int innings=pitcher_obj.getInt("out")/3;
                                        // Example: 4 outs give "1.1" and 0 outs give "0.0".
                                        int tercios=pitcher_obj.getInt("out")%3;
                                        p.setAtr1(innings+"."+tercios);
                                        p.setAtr2(pitcher_obj.optString("h"));
                                        p.setAtr3(pitcher_obj.optString("r"));
                                        p.setAtr4(pitcher_obj.optString("er"));
                                        p.setAtr5(pitcher_obj.optString("so"));
                                        p.setAtr6(pitcher_obj.optString("bb"));
                                        p.setAtr7(pitcher_obj.optString("era"));
                                        p.setNombre(pitcher_obj.getString("name"));
                                        // h, r, er, so and bb must hold integer text to be summed.
                                        total_h_p+=Integer.parseInt(p.getAtr2());
                                        total_cp+=Integer.parseInt(p.getAtr3());
                                        total_cl+=Integer.parseInt(p.getAtr4());
                                        total_k_p+=Integer.parseInt(p.getAtr5());
                                        total_bb_p+=Integer.parseInt(p.getAtr6());
                                        total_ip+=outs;
                                        p.setId(0);
                                        p.setHeader_id(0);
                                        p.setHeader("Pitchers");
                                        alineacion_vis.add(p);
                                    }
                                }
                                else{
                                    JSONObject pitcher_obj=pitching_v.optJSONObject("pitcher");
                                    // With no pitcher entry, only the zero TOTAL row is added.
                                    if(pitcher_obj!=null){
                                        int outs=pitcher_obj.getInt("out");
                                        int innings=pitcher_obj.getInt("out")/3;
                                        int tercios=pitcher_obj.getInt("out")%3;
                                        Alineacion p=new Alineacion();
                                        p.setNombre(pitcher_obj.getString("name"));
                                        p.setAtr1(innings+"."+tercios);
                                        p.setAtr2(pitcher_obj.optString("h"));
                                        p.setAtr3(pitcher_obj.optString("r"));
                                        p.setAtr4(pitcher_obj.optString("er"));
                                        p.setAtr5(pitcher_obj.optString("so"));
                                        p.setAtr6(pitcher_obj.optString("bb"));
                                        p.setAtr7(pitcher_obj.optString("era"));
                                        total_h_p+=Integer.parseInt(p.getAtr2());
                                        total_cp+=Integer.parseInt(p.getAtr3());
                                        total_cl+=Integer.parseInt(p.getAtr4());
                                        total_k_p+=Integer.parseInt(p.getAtr5());
                                        total_bb_p+=Integer.parseInt(p.getAtr6());
                                        total_ip+=outs;
                                        p.setId(0);
                                        p.setHeader_id(0);
                                        p.setHeader("Pitchers");
                                        alineacion_vis.add(p);
                                    }
                                }
                                Alineacion total_p=new Alineacion();
                                total_p.setNombre("TOTAL");
                                // Same outs split for the total: 26 outs show as "8.2".
                                total_p.setAtr1((total_ip/3)+"."+(total_ip%3));
                                total_p.setAtr2((total_h_p+""));
                                total_p.setAtr3((total_cp+""));
                                total_p.setAtr4((total_cl+""));
                                total_p.setAtr5((total_k_p+""));
                                total_p.setAtr6((total_bb_p+""));
                                total_p.setAtr7("-");
                                total_p.setId(0);
                                total_p.setHeader_id(0);
                                total_p.setHeader("Pitchers");
                                alineacion_vis.add(total_p);

                                // Batting sums for the visitor TOTAL row.
                                int total_vb = 0,total_h_b = 0,total_c = 0,total_ci = 0,total_k_b = 0,total_bb_b=0;

                                for (h = 0; batter_v.length() > h; h++) {
                                    JSONObject batter_obj=batter_v.getJSONObject(h);
                                    Alineacion b=new Alineacion();

                                    // Same indent rule as the home list: bo 301 indents, while 300
                                    // or a missing bo does not.
                                    if(batter_obj.optInt("bo", 0) % 100!=0){
                                        b.setNombre("  "+batter_obj.getString("name"));
                                    }else{
                                        b.setNombre(batter_obj.getString("name"));
                                    }
                                    b.setAtr1(batter_obj.optString("ab"));
                                    b.setAtr2(batter_obj.optString("r"));
                                    b.setAtr3(batter_obj.optString("h"));
                                    b.setAtr4(batter_obj.optString("rbi"));
                                    b.setAtr5(batter_obj.optString("bb"));
                                    // getString throws on a missing so or avg and ends parsing,
                                    // keeping the rows added so far.
                                    b.setAtr6(batter_obj.getString("so"));
                                    b.setAtr7(batter_obj.getString("avg"));
                                    b.setPosicion(batter_obj.getString("pos"));
                                    // Summed before the position check, so the excluded "P" rows
                                    // still count in the batting TOTAL.
                                    total_bb_b+=Integer.parseInt(b.getAtr5());
                                    total_vb+=Integer.parseInt(b.getAtr1());
                                    total_h_b+=Integer.parseInt(b.getAtr3());
                                    total_c+=Integer.parseInt(b.getAtr2());
                                    total_ci+=Integer.parseInt(b.getAtr4());
                                    total_k_b+=Integer.parseInt(b.getAtr6());
                                    b.setId(1);
                                    b.setHeader_id(1);
                                    b.setHeader("Bateadores");
                                    // Trimmed so that " P " is excluded too.
                                    if(!batter_obj.getString("pos").trim().equals("P")) {
                                        alineacion_vis.add(b);
                                    }

                                }
                                // Added last, so it closes the batting group.
                                Alineacion total_b=new Alineacion();
                                total_b.setNombre("TOTAL");
                                total_b.setAtr1(total_vb+"");
                                total_b.setAtr2(total_c+"");
                                total_b.setAtr3(total_h_b+"");
                                total_b.setAtr4(total_ci+"");
                                total_b.setAtr5(total_bb_b+"");
                                total_b.setAtr6(total_k_b+"");
                                total_b.setAtr7("-");
                                total_b.setId(1);
                                total_b.setHeader_id(1);
                                total_b.setHeader("Bateadores");
                                alineacion_vis.add(total_b);
                            } catch (JSONException e) {
                                // Only printed; the partial list is still sorted and shown below.
                                e.printStackTrace();
                            }
                            // Same descending id sort as the home list: batters (id 1) come
                            // first, then pitchers (id 0), and the stable sort keeps each TOTAL
                            // row after its players.
                            Collections.sort(alineacion_vis,new Comparator<Alineacion>(){public int compare(Alineacion u1, Alineacion u2) {return u1.getId()<u2.getId()?1:(u1.getId()>u2.getId()?-1:0);}});
                            // Makes the rows added after setAdapter appear.
                            adapterVisitante.notifyDataSetChanged();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged, as in the home loader; no retry is made here.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(alineacionReq);
    }
}
