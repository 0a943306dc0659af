/*
 * Binds a list of Alineacion rows to a sticky-header list, where each row shows a name, optionally
 * followed by a position, and seven attribute columns. Rows are grouped by header id: 1 gets the
 * batter header layout and 0 the pitcher header layout. Row views are recycled through a
 * ViewHolder, while header views are inflated anew on each call.
 */
package com.peltatix.clasicomundial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.model.Alineacion;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Keeps the caller's list itself, so changes the caller makes appear after notifyDataSetChanged.
 */
public class AlineacionAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private List<Alineacion> alineaciones;
    private LayoutInflater inflater;

    public AlineacionAdapter(Context context, List<Alineacion> mAlineaciones) {
        inflater = LayoutInflater.from(context);
        alineaciones = mAlineaciones;
    }

    @Override
    public int getCount() {
        return alineaciones.size();
    }

    @Override
    public Object getItem(int position) {
        return alineaciones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow a row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_alineacion, parent, false);
            // A row whose name is exactly "TOTAL" is shaded light gray and every other row white;
            // getNombre must not return null or equals throws.
            if (alineaciones.get(position).getNombre().equals("TOTAL")) {
                convertView.setBackgroundColor(Color.LTGRAY);
            }else{
                convertView.setBackgroundColor(Color.WHITE);
            }
            holder.text = (TextView) convertView.findViewById(R.id.item_al);
            holder.ali1 = (TextView) convertView.findViewById(R.id.ali_1);
            holder.ali2 = (TextView) convertView.findViewById(R.id.ali_2);
            holder.ali3 = (TextView) convertView.findViewById(R.id.ali_3);
            holder.ali4 = (TextView) convertView.findViewById(R.id.ali_4);
            holder.ali5 = (TextView) convertView.findViewById(R.id.ali_5);
            holder.ali6 = (TextView) convertView.findViewById(R.id.ali_6);
            holder.ali7 = (TextView) convertView.findViewById(R.id.ali_7);
            convertView.setTag(holder);
        } else {
            // The background is set again on reuse because a recycled view may still carry another
            // row's color.
            if (alineaciones.get(position).getNombre().equals("TOTAL")) {
                convertView.setBackgroundColor(Color.LTGRAY);
            }else{
                convertView.setBackgroundColor(Color.WHITE);
            }
            holder = (ViewHolder) convertView.getTag();
        }
        // When a position is present it follows the name after "; ", so nombre "X" with posicion
        // "C" shows "X; C".
        if (alineaciones.get(position).getPosicion() != null) {
            holder.text.setText(alineaciones.get(position).getNombre() + "; " + alineaciones.get(position).getPosicion());
        } else {
            holder.text.setText(alineaciones.get(position).getNombre());
        }

        holder.ali1.setText(alineaciones.get(position).getAtr1());
        holder.ali2.setText(alineaciones.get(position).getAtr2());
        holder.ali3.setText(alineaciones.get(position).getAtr3());
        holder.ali4.setText(alineaciones.get(position).getAtr4());
        holder.ali5.setText(alineaciones.get(position).getAtr5());
        holder.ali6.setText(alineaciones.get(position).getAtr6());
        holder.ali7.setText(alineaciones.get(position).getAtr7());

        return convertView;
    }

    /**
     * For header ids 1 and 0 a new header is inflated and convertView is not reused. Any other id
     * leaves convertView as passed in, which is null when there is nothing to recycle.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = new HeaderViewHolder();
        if (alineaciones.get(position).getHeader_id() == 1) {
            convertView = inflater.inflate(R.layout.header_bateador, parent, false);
        } else if(alineaciones.get(position).getHeader_id() == 0) {
            convertView = inflater.inflate(R.layout.header_pitcher, parent, false);
        }

        holder.text = (TextView) convertView.findViewById(R.id.tv_header);
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that share this id are drawn under one header.
        return alineaciones.get(position).getHeader_id();
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        TextView text;
        TextView ali1;
        TextView ali2;
        TextView ali3;
        TextView ali4;
        TextView ali5;
        TextView ali6;
        TextView ali7;
    }
}
