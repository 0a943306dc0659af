/*
 * Binds a list of Partido games to a sticky-header list. Each row shows both team names and logos
 * and, depending on the game's status code, a start time, a score, or "Post." in the visitor score
 * field. Headers show each game's header text and group rows by header id. Row views are reused
 * through a ViewHolder, header views are inflated on every call, and an escudo23 mipmap looked up
 * by name replaces a logo whenever setting it throws.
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

public class CalendarioAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private List<Partido> partidos;
    private LayoutInflater inflater;
    /**
     * Used for the resource lookups of the fallback shield image.
     */
    Context context;
    ImageLoader imageLoader;

    public CalendarioAdapter(Context context, List<Partido> mPartidos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        partidos = mPartidos;
        imageLoader = AppController.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
        return partidos.size();
    }

    @Override
    public Object getItem(int position) {
        return partidos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_calendario, parent, false);
            holder.nombre_equipo_casa = (TextView) convertView.findViewById(R.id.nombre_equipo_casa);
            holder.nombre_equipo_visita = (TextView) convertView.findViewById(R.id.nombre_equipo_visita);
            holder.banderita_casa = (ImageView) convertView.findViewById(R.id.banderita_casa);
            holder.banderita_visita = (ImageView) convertView.findViewById(R.id.banderita_visita);

            // Score, time and dash views are shown or hidden per row below, since a recycled row
            // keeps the visibility of the game it showed before.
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


        // Any exception while setting the home logo falls back to the escudo23 mipmap, looked up
        // by name in this app's package.
        try {// carga el logo desde el drawable
            holder.banderita_casa.setImageResource(partidos.get(position).getLogo_casa());
        } catch (Exception e) {// carga el escudo por defecto
            holder.banderita_casa.setImageResource(context.getResources().getIdentifier("escudo23", "mipmap", context.getPackageName()));
        }

        // Same fallback for the visiting team's logo.
        try {// carga el logo desde el drawable
            holder.banderita_visita.setImageResource(partidos.get(position).getLogo_visita());
        } catch (Exception e) {// carga el escudo por defecto
            holder.banderita_visita.setImageResource(context.getResources().getIdentifier("escudo23", "mipmap", context.getPackageName()));
        }



        // Status S, P or PW shows only the start time, zero-padded as HH:mm, so 7:05 is shown as
        // "07:05". getHours and getMinutes read the Date in the device's time zone, and a null
        // status makes the first equals throw.
        if(partidos.get(position).getEstado().equals("S") || partidos.get(position).getEstado().equals("P") || partidos.get(position).getEstado().equals("PW")){
            holder.hora_juego.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.GONE);
            holder.marcador_visita.setVisibility(View.GONE);
            holder.hora_juego.setText(String.format("%02d",partidos.get(position).getFecha_partido().getHours()) + ":" + String.format("%02d",partidos.get(position).getFecha_partido().getMinutes()));
        }else if(partidos.get(position).getEstado().equals("I")){
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.VISIBLE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.VISIBLE);
            holder.marcador_casa.setText(String.valueOf(partidos.get(position).getRun_casa()));
            holder.marcador_visita.setText(String.valueOf(partidos.get(position).getRun_visitante()));
        }else if(partidos.get(position).getEstado().equals("FR") || partidos.get(position).getEstado().equals("F") || partidos.get(position).getEstado().equals("O")){
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.VISIBLE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.VISIBLE);
            holder.marcador_casa.setText(String.valueOf(partidos.get(position).getRun_casa()));
            holder.marcador_visita.setText(String.valueOf(partidos.get(position).getRun_visitante()));
        }else if(partidos.get(position).getEstado().equals("DP") || partidos.get(position).getEstado().equals("DR") || partidos.get(position).getEstado().equals("UR")){
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.GONE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.GONE);
            holder.marcador_visita.setText("Post.");
        }else if(partidos.get(position).getEstado().equals("I")){
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.VISIBLE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.VISIBLE);
            holder.marcador_casa.setText(String.valueOf(partidos.get(position).getRun_casa()));
            holder.marcador_visita.setText(String.valueOf(partidos.get(position).getRun_visitante()));
        }else if(partidos.get(position).getEstado().equals("IR") || partidos.get(position).getEstado().equals("IP")){
            holder.hora_juego.setVisibility(View.GONE);
            holder.marcador_casa.setVisibility(View.VISIBLE);
            holder.marcador_visita.setVisibility(View.VISIBLE);
            holder.guion.setVisibility(View.VISIBLE);
            holder.marcador_casa.setText(String.valueOf(partidos.get(position).getRun_casa()));
            holder.marcador_visita.setText(String.valueOf(partidos.get(position).getRun_visitante()));
        }
        // A status outside these lists changes no visibility, so the row keeps whatever its
        // recycled view last showed.
        return convertView;
    }

    /**
     * Inflates a new header on each call instead of reusing convertView, then fills it with the
     * game's header text.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = new HeaderViewHolder();
        convertView = inflater.inflate(R.layout.header_calendario, parent, false);
        holder.text = (TextView) convertView.findViewById(R.id.text_heade_calendario);
        convertView.setTag(holder);
        String headerText = partidos.get(position).getHeader();
        holder.text.setText(headerText);
        return convertView;
    }

    /**
     * Games with equal ids share one header, so their header text should match for that header to
     * read correctly.
     */
    @Override
    public long getHeaderId(int position) {
        return partidos.get(position).getHeader_id();
    }

    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Stored on the row's tag, so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView nombre_equipo_casa;
        TextView nombre_equipo_visita;
        ImageView banderita_casa;
        ImageView banderita_visita;
        TextView marcador_casa;
        TextView marcador_visita;
        TextView guion;
        TextView hora_juego;
    }
}
