/*
 * Feeds a sticky-header list with one row per Partido, grouping rows under header text and ids
 * taken from each Partido. getView creates a row or reuses a recycled one, fills in the team names
 * and crest images, then uses the match's estado code to choose which of the time, score and dash
 * views are shown. getHeaderView and getHeaderId let the list library decide where each header
 * begins. The list passed in is kept by reference, and every position indexes straight into it.
 */
package com.peltatix.clasicomundial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.model.Partido;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CalendarioEquipoAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Kept by reference, not copied; every position the list view passes in indexes into it, so a
     * position at or beyond its size throws.
     */
    private List<Partido> partidos;
    Context context;
    ImageLoader imageLoader;
    private LayoutInflater inflater;

    public CalendarioEquipoAdapter(Context context, List<Partido> mPartidos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        partidos = mPartidos;
        imageLoader = AppController.getInstance().getImageLoader();

    }

    @Override
    public int getCount() {
        // The row count equals the list size, so an empty list gives no rows and therefore no
        // headers.
        return partidos.size();
    }

    @Override
    public Object getItem(int position) {
        return partidos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so ids move with the rows if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // With no recycled row available, the row is inflated with attachToRoot false so the list
        // attaches it itself, and each child is looked up once and cached in the tag; recycled
        // rows skip those lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_calendario, parent, false);
            holder.nombre_equipo_casa = (TextView) convertView.findViewById(R.id.nombre_equipo_casa);
            holder.nombre_equipo_visita = (TextView) convertView.findViewById(R.id.nombre_equipo_visita);
            holder.banderita_casa = (ImageView) convertView.findViewById(R.id.banderita_casa);
            holder.banderita_visita = (ImageView) convertView.findViewById(R.id.banderita_visita);
            holder.marcador_casa = (TextView) convertView.findViewById(R.id.marcador_casa);
            holder.marcador_visita = (TextView) convertView.findViewById(R.id.marcador_visita);
            holder.hora_juego = (TextView) convertView.findViewById(R.id.hora_juego);
            holder.guion = (TextView) convertView.findViewById(R.id.guion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.nombre_equipo_casa.setText(partidos.get(position).getEquipo_casa());
        } catch (Exception e) {
            holder.nombre_equipo_casa.setText(partidos.get(position).getEquipo_casa());
        }
        try {
            holder.nombre_equipo_visita.setText(partidos.get(position).getEquipo_visitante());
        } catch (Exception e) {
            holder.nombre_equipo_visita.setText(partidos.get(position).getEquipo_visitante());
        }
        // If setting the home crest resource throws, the mipmap named escudo23 is resolved by name
        // at runtime and shown instead.
        try {
            holder.banderita_casa.setImageResource(partidos.get(position).getLogo_casa());
        } catch (Exception e) {
            holder.banderita_casa.setImageResource(context.getResources().getIdentifier("escudo23", "mipmap", context.getPackageName()));
        }
        try {
            holder.banderita_visita.setImageResource(partidos.get(position).getLogo_visita());
        } catch (Exception e) {
            holder.banderita_visita.setImageResource(context.getResources().getIdentifier("escudo23", "mipmap", context.getPackageName()));
        }

        // Visibility is set in every branch because rows are recycled: a row last used for a
        // finished match would otherwise keep its score views. A code that matches no branch
        // leaves the views as the recycled row had them. A null estado throws here.
        if (partidos.get(position).getEstado().equals("S") || partidos.get(position).getEstado().equals("P") || partidos.get(position).getEstado().equals("PW")) {
            holder.hora_juego.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.GONE);
            holder.marcador_visita.setVisibility(View.GONE);
            // getHours and getMinutes read the Date in the device's default time zone, and %02d
            // pads each part, so 7:05 becomes 07:05.
            holder.hora_juego.setText(String.format("%02d", partidos.get(position).getFecha_partido().getHours()) + ":" + String.format("%02d", partidos.get(position).getFecha_partido().getMinutes()));
        } else if (partidos.get(position).getEstado().equals("FR") || partidos.get(position).getEstado().equals("F") || partidos.get(position).getEstado().equals("O")) {
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.VISIBLE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.VISIBLE);
            holder.marcador_casa.setText(String.valueOf(partidos.get(position).getRun_casa()));
            holder.marcador_visita.setText(String.valueOf(partidos.get(position).getRun_visitante()));
        } else if (partidos.get(position).getEstado().equals("DP") || partidos.get(position).getEstado().equals("DR") || partidos.get(position).getEstado().equals("UR")) {
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.GONE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.GONE);
            holder.marcador_visita.setText("Post.");
        } else if (partidos.get(position).getEstado().equals("I")) {
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.VISIBLE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.VISIBLE);
            holder.marcador_casa.setText(String.valueOf(partidos.get(position).getRun_casa()));
            holder.marcador_visita.setText(String.valueOf(partidos.get(position).getRun_visitante()));
        }else if (partidos.get(position).getEstado().equals("I")) {
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.VISIBLE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.VISIBLE);
            holder.marcador_casa.setText(String.valueOf(partidos.get(position).getRun_casa()));
            holder.marcador_visita.setText(String.valueOf(partidos.get(position).getRun_visitante()));
        } else if (partidos.get(position).getEstado().equals("IR") || partidos.get(position).getEstado().equals("IP")) {
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.VISIBLE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.VISIBLE);
            holder.marcador_casa.setText(String.valueOf(partidos.get(position).getRun_casa()));
            holder.marcador_visita.setText(String.valueOf(partidos.get(position).getRun_visitante()));
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A fresh header view is inflated on every call; convertView is ignored and the holder
        // stored in the tag is not read back here.
        HeaderViewHolder holder = new HeaderViewHolder();
        View view = inflater.inflate(R.layout.header_calendario_equipo, parent, false);
        holder.text = (TextView) view.findViewById(R.id.text_heade_calendario);
        view.setTag(holder);

        String headerText = partidos.get(position).getHeader();
        holder.text.setText(headerText);

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // The list library begins a new header wherever this id differs from the previous row's,
        // so rows for one group must be adjacent and share an id; ids 1, 1, 2 give two headers.
        return partidos.get(position).getHeader_id();
    }


    /**
     * Caches a row's child views at inflation so that recycled rows avoid repeated findViewById
     * calls.
     */
    class ViewHolder {
        TextView nombre_equipo_casa;
        TextView nombre_equipo_visita;
        ImageView banderita_casa;
        ImageView banderita_visita;
        TextView marcador_casa;
        TextView marcador_visita;
        TextView hora_juego;
        TextView guion;

    }

    class HeaderViewHolder {
        TextView text;
    }
}
