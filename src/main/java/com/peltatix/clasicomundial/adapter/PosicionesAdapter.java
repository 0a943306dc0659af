/*
 * Fills a ListView with standings from a list of Posicion, one item_tabla row per entry. getView
 * inflates a row only when no recycled view is passed in and caches the row's views in a
 * ViewHolder stored as its tag. It then writes the team's logo resource and record fields into
 * those views.
 */
package com.peltatix.clasicomundial.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.model.Posicion;

import java.util.List;

public class PosicionesAdapter extends ArrayAdapter<Posicion> {
    private Activity context;
    private List<Posicion> posiciones;

    private static final String TAG = PosicionesAdapter.class.getSimpleName();

    public PosicionesAdapter(Activity context, List<Posicion> dataset){
        super(context, R.layout.item_tabla, dataset);
        this.context = context;
        posiciones = dataset;
    }
    /**
     * Holds a row's looked-up views so later getView calls on a recycled row skip findViewById.
     */
    static class ViewHolder {
        public ImageView equipo_logo;
        public TextView tvTeam;
        public TextView tvWins;
        public TextView tvLoses;
        public TextView tvPct;
        public TextView points;
        public TextView tvGb;
        public TextView tvL10;
        public TextView tvStreak;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            // With a null parent, the layout parameters on the XML root are not applied, and the
            // ListView gives the row default ones.
            rowView = inflater.inflate(R.layout.item_tabla, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvTeam = (TextView) rowView.findViewById(R.id.ekipao);
            viewHolder.tvWins = (TextView) rowView.findViewById(R.id.ganado);
            viewHolder.tvLoses = (TextView) rowView.findViewById(R.id.perdido);
            viewHolder.tvPct = (TextView) rowView.findViewById(R.id.pct);
            viewHolder.tvGb = (TextView) rowView.findViewById(R.id.gb);
            viewHolder.tvL10 = (TextView) rowView.findViewById(R.id.u10);
            viewHolder.tvStreak = (TextView) rowView.findViewById(R.id.racha);
            viewHolder.equipo_logo = (ImageView) rowView.findViewById(R.id.equipo_logo);
            rowView.setTag(viewHolder);
        }
        // Reached on both paths: a recycled row already carries the holder that was set when it
        // was first inflated.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        Posicion posicion = posiciones.get(position);
        // Asignando Datos
        holder.equipo_logo.setImageResource(posicion.getLogo());
        holder.tvTeam.setText(posicion.getTeam());
        holder.tvWins.setText(posicion.getWins());
        holder.tvLoses.setText(posicion.getLoses());
        holder.tvPct.setText(posicion.getPct());
        holder.tvGb.setText(posicion.getGb());
        holder.tvL10.setText(posicion.getL10());
        holder.tvStreak.setText(posicion.getStreak());

        return rowView;
    }
}
