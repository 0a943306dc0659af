/*
 * Feeds a sticky-header list of group standings: each Posicion becomes an item_tabla row, and rows
 * that share a header_id fall under one header_posicion view showing the group's header text.
 * getView recycles rows through a ViewHolder tag and loads each team logo over the network with
 * the Volley ImageLoader from AppController. getHeaderId and getHeaderView let the
 * StickyListHeaders library decide where sections begin and what they display.
 */
package com.peltatix.clasicomundial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.model.Posicion;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PosicionesWBCAdapter extends BaseAdapter implements StickyListHeadersAdapter  {
    private Context context;
    private LayoutInflater inflater;
    private List<Posicion> posiciones;
    ImageLoader imageLoader;

    public PosicionesWBCAdapter(Context context, List<Posicion> mPosiciones) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.posiciones = mPosiciones;
        imageLoader = AppController.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
        return posiciones.size();
    }

    @Override
    public Object getItem(int position) {
        return posiciones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they are not tied to a particular team and change if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tabla, parent, false);
            holder = new ViewHolder();
            holder.tvTeam = (TextView) convertView.findViewById(R.id.ekipao);
            holder.tvWins = (TextView) convertView.findViewById(R.id.ganado);
            holder.tvLoses = (TextView) convertView.findViewById(R.id.perdido);
            holder.tvPct = (TextView) convertView.findViewById(R.id.pct);
            holder.tvGb = (TextView) convertView.findViewById(R.id.gb);
            holder.tvL10 = (TextView) convertView.findViewById(R.id.u10);
            holder.tvStreak = (TextView) convertView.findViewById(R.id.racha);
            // The same equipo_logo id is cast to NetworkImageView here and used as a plain
            // ImageView in PosicionesAdapter; both work because NetworkImageView extends
            // ImageView.
            holder.equipo_logo = (NetworkImageView) convertView.findViewById(R.id.equipo_logo);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Posicion posicion = posiciones.get(position);
        // Asignando Datos
        holder.equipo_logo.setImageUrl("http://mlb.mlb.com/mlb/images/team_logos/124x150/"+posicion.getId_equipo()+".png", imageLoader);
        holder.tvTeam.setText(posicion.getTeam());
        holder.tvWins.setText(posicion.getWins());
        holder.tvLoses.setText(posicion.getLoses());
        holder.tvPct.setText(posicion.getPct());
        holder.tvGb.setText(posicion.getGb());
        holder.tvL10.setText(posicion.getL10());
        holder.tvStreak.setText(posicion.getStreak());

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent ) {
        HeaderViewHolder holder = new HeaderViewHolder();

        // Each call inflates a fresh header view, and the convertView passed in is not reused.
        convertView = inflater.inflate(R.layout.header_posicion, parent, false);

        holder.text = (TextView) convertView.findViewById(R.id.grupo);
        convertView.setTag(holder);

        String headerText = posiciones.get(position).getHeader();

        holder.text.setText(headerText);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent rows with the same header id share one header, so each group's rows must stay
        // together in the list. For example, ids 1,1,2,2 give two sections, while 1,2,1 gives
        // three.
        return posiciones.get(position).getHeader_id();
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        public NetworkImageView equipo_logo;
        public TextView tvTeam;
        public TextView tvWins;
        public TextView tvLoses;
        public TextView tvPct;
        public TextView points;
        public TextView tvGb;
        public TextView tvL10;
        public TextView tvStreak;
    }
}
