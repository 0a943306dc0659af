/*
 * Feeds a StickyListHeadersListView from a list of Jugada. getView fills the event and description
 * rows, while getHeaderView and getHeaderId give the half-inning label and the grouping key. The
 * library starts a new header wherever the header id changes between neighbouring rows, so the
 * list must already be sorted.
 */
package com.peltatix.clasicomundial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.model.Jugada;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Play-by-play rows (event and description) under one sticky header per half inning.
 */
public class JugadasAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * The caller's list is kept as given, so its order alone decides the row order and the header
     * grouping.
     */
    private List<Jugada> jugadas;
    private LayoutInflater inflater;

    public JugadasAdapter(Context context, List<Jugada> mJugadas) {
        inflater = LayoutInflater.from(context);
        jugadas = mJugadas;
    }

    @Override
    public int getCount() {
        return jugadas.size();
    }

    @Override
    public Object getItem(int position) {
        return jugadas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use inflates the row and caches its two TextViews in a ViewHolder stored in
        // the tag. Recycled rows reuse them instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_jugada, parent, false);
            holder.evento = (TextView) convertView.findViewById(R.id.jugada_evento);
            holder.descripcion = (TextView) convertView.findViewById(R.id.jugada_descripcion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.evento.setText(jugadas.get(position).getEvent_es());
        holder.descripcion.setText(jugadas.get(position).getDes_es());

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The cast below requires the root of header_jugada to be a TextView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.header_jugada, parent, false);
        }
        ((TextView) convertView).setText(jugadas.get(position).getHeader());

        return convertView;
    }

    /**
     * Plays of the same half inning share the header id (inning number, then 0 top or 1 bottom).
     */
    @Override
    public long getHeaderId(int position) {
        return jugadas.get(position).getHeaderId();
    }

    class ViewHolder {
        TextView evento;
        TextView descripcion;
    }
}
