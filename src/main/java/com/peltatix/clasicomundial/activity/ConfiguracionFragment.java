/*
 * Settings screen with a notification switch and a list of three fixed entries. The switch stores
 * the boolean NotificacionConfig in the private preferences file BeisbolConfig, defaulting to
 * true, and sets the OneSignal subscription to match. cargarConfiguracion fills configuraciones,
 * which the adapter displays and the click handler indexes by position, so one opens a mail
 * composer and the others open their URL. A back press returns to HomeFragment with the home
 * title.
 */
package com.peltatix.clasicomundial.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import com.onesignal.OneSignal;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.adapter.ConfiguracionAdapter;
import com.peltatix.clasicomundial.model.Configuracion;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracionFragment extends Fragment  implements MainActivity.OnBackPressedListener{

    View rootView;
    public static final String TAG = "ConfiguracionFragment";
    ListView list_configuracion;
    /**
     * List positions map straight onto this list because the adapter wraps it; cargarConfiguracion
     * appends to it.
     */
    List<Configuracion> configuraciones = new ArrayList<>();

    ConfiguracionAdapter adapter;


    public ConfiguracionFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     * The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ConfiguracionFragment.
     */
    public static ConfiguracionFragment newInstance(String param1, String param2) {
        ConfiguracionFragment fragment = new ConfiguracionFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        rootView = inflater.inflate(R.layout.fragment_configuracion, container, false);

        list_configuracion = (ListView) rootView.findViewById(R.id.list_configuracion);

        final Switch sw = (Switch) rootView.findViewById(R.id.switch1);

        // Mode 0 is MODE_PRIVATE; with no stored value the switch starts on.
        SharedPreferences settings = getActivity().getSharedPreferences("BeisbolConfig", 0);
        boolean notifySP = settings.getBoolean("NotificacionConfig",true);

        sw.setChecked(notifySP);

        // Each toggle writes the preference and sets the OneSignal subscription to the same value.
        // Calling setChecked with the value already held does not fire this listener again, and
        // apply saves in the background.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences settings = getActivity().getSharedPreferences("BeisbolConfig", 0);
                SharedPreferences.Editor editor = settings.edit();
                if(isChecked){
                    sw.setChecked(true);
                    editor.putBoolean("NotificacionConfig",true);
                    OneSignal.setSubscription(true);
                }else{
                    sw.setChecked(false);
                    editor.putBoolean("NotificacionConfig",false);
                    OneSignal.setSubscription(false);
                }
                editor.apply();
            }
        });

        list_configuracion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Configuracion conf = configuraciones.get(position);

                // Entries of type "url" open their URL with ACTION_VIEW; any other type, here the
                // contact entry, opens a mailto URI with a preset subject.
                if(conf.getTipo().equals("url")){
                    Intent i = new Intent( Intent.ACTION_VIEW );
                    i.setData( Uri.parse( conf.getUrl() ) );
                    startActivity( i );
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse("mailto:info@contact.example?subject=Contacto");
                    intent.setData(data);
                    startActivity(intent);
                }



            }
        });

        cargarConfiguracion();

        return rootView;
    }

    /**
     * Appends three entries in a fixed order, so position 0 is contact, 1 is the store rating page
     * and 2 is the about page. Icons come from getIdentifier, which gives 0 for a missing
     * drawable.
     */
    public void cargarConfiguracion(){
        String packageName = getActivity().getPackageName();

        configuraciones.add( new Configuracion(getString(R.string.contacto),getString(R.string.contacto_msj),"","contacto",
                getResources().getIdentifier("contacto","drawable", packageName)));
        configuraciones.add( new Configuracion(getString(R.string.califica),getString(R.string.califica_msj),"https://play.google.com/store/apps/details?id=com.peltatix.clasicomundial","url",
                getResources().getIdentifier("calificanos","drawable", packageName)));
        configuraciones.add( new Configuracion(getString(R.string.nosotros),getString(R.string.nosotros_msj),"http://about.example","url",
                getResources().getIdentifier("nosotros","drawable", packageName)));

        adapter  = new ConfiguracionAdapter(getActivity(),configuraciones);
        list_configuracion.setAdapter(adapter);
    }

    /**
     * Shows the tab bar, replaces container_body with HomeFragment tagged drawerTAG and date = 1,
     * then restores the home title; a missing action bar is caught so the swap still happens.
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

        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(getString(R.string.title_home));

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
