/*
 * Builds the favourites list from two parallel resource arrays, team names and team ids, and gives
 * each row its drawable logo and its stored subscription flag. The list and the adapter share the
 * favoritos list, and the click handler reads from it by position, so a row's index is its team's
 * index. While shown, the fragment is MainActivity's back handler: doBack swaps in HomeFragment
 * and restores the tabs and the home title.
 */
package com.peltatix.clasicomundial.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.adapter.FavoritoAdapter;
import com.peltatix.clasicomundial.model.Favorito;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite teams: the teams of equipos_nombres with their subscription star; a tap opens the
 * team's screen. Back returns to HomeFragment.
 */
public class FavoritoFragment extends Fragment implements MainActivity.OnBackPressedListener {

    View rootView;
    ListView list_favoritos;
    /**
     * The adapter and the click handler both read this list, so a position in the ListView maps
     * straight to the Favorito at that index.
     */
    List<Favorito> favoritos = new ArrayList<>();

    FavoritoAdapter adapter;

    public FavoritoFragment() {
        // Required empty public constructor
    }

    /**
     * Registers this fragment as MainActivity's back handler so that doBack runs on Back. The cast
     * requires the host activity to be MainActivity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity)getActivity()).setOnBackPressedListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_favorito, container, false);

        list_favoritos = (ListView) rootView.findViewById(R.id.list_favoritos);

        list_favoritos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent activity = new Intent(getContext(), DetalleEquipoActivity.class);
                // Favorito is Serializable, so the whole object travels in the Intent extra
                // "equipo".
                activity.putExtra("equipo", favoritos.get(position));
                startActivity(activity);
            }
        });

        // The star of each team starts from the preference FavoritoAdapter writes under the team
        // name. The first-start flag is set here, so later starts open on HomeFragment.
        SharedPreferences settings = getActivity().getSharedPreferences("BeisbolConfig", 0);
        // The two arrays are read by the same index, so ids must have at least as many entries as
        // nombres, in the same team order.
        String[] nombres = getResources().getStringArray(R.array.equipos_nombres);
        String[] ids = getResources().getStringArray(R.array.equipos_ids);
        String packageName = getActivity().getPackageName();

        for (int i = 0; i < nombres.length; i++) {
            // For an id "7" the logo is looked up as drawable "equipo7"; getIdentifier returns 0
            // when no such drawable exists.
            favoritos.add(new Favorito(ids[i], nombres[i],
                    getResources().getIdentifier("equipo" + ids[i], "drawable", packageName),
                    settings.getBoolean(nombres[i], false)));
        }

        adapter = new FavoritoAdapter(getActivity(), favoritos);
        list_favoritos.setAdapter(adapter);

        settings.edit().putBoolean("primeraVezMLB", true).apply();

        return rootView;
    }

    @Override
    public void doBack() {

        ((LinearLayout) getActivity().findViewById(R.id.tabs_group)).setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putInt("date", 1);

        Fragment fragment = new HomeFragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever is in container_body, tagging HomeFragment with drawerTAG so it can be
        // found again by that tag.
        fragmentTransaction.replace(R.id.container_body, fragment, getString(R.string.drawerTAG));
        fragmentTransaction.commit();

        // Catches a RuntimeException, so a host that is not MainActivity, or that has no support
        // action bar, does not stop the back navigation already committed above.
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(getString(R.string.title_home));

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
