/*
 * Shows a list of statistical leaders in a RecyclerView, one row per Lider, and opens
 * DetalleJugadorActivity with the tapped Lider as the "lider" extra. onCreateViewHolder inflates
 * the lista_estadisticas row. onBindViewHolder fills in the name, the team and position, a player
 * photo loaded through Volley, and the single stat value chosen by the leader's tipo. The
 * ViewHolder's click handler maps its adapter position back into the same list. The list is held
 * by reference, so changes to it appear only after the adapter is notified.
 */
package com.peltatix.clasicomundial.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.activity.DetalleJugadorActivity;
import com.peltatix.clasicomundial.model.Lider;

import java.util.List;

public class LideresAdapter extends RecyclerView.Adapter<LideresAdapter.ViewHolder> {
    private Context context;
    private static final String TAG = LideresAdapter.class.getSimpleName();
    private List<Lider> mLiders;
    /**
     * Volley image loader shared through AppController; onBindViewHolder fetches it again if it is
     * null.
     */
    ImageLoader imageLoader;

    public  LideresAdapter(Context context, List<Lider> dataset){
        this.context = context;
        mLiders = dataset;
        imageLoader = AppController.getInstance().getImageLoader();
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's context and mLiders directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nombre;
        public ImageView logo;
        public TextView pos;
        public TextView valor;
        NetworkImageView thumbNail;
        public ViewHolder(View v){
            super(v);
            v.setClickable(true);
            v.setOnClickListener(this);
            nombre = (TextView) v.findViewById(R.id.estadistica_nombre);
            valor = (TextView) v.findViewById(R.id.estadistica_value);
            thumbNail = (NetworkImageView) v.findViewById(R.id.thumbnail);
            pos = (TextView) v.findViewById(R.id.posicion);
        }

        @Override
        public void onClick(View view) {
            Intent activity = new Intent(context, DetalleJugadorActivity.class);
            // getAdapterPosition() returns NO_POSITION (-1) while the layout is changing; such a
            // tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read at tap time rather than kept from binding, so the extra matches
            // the row shown now even after items have moved.
            activity.putExtra("lider", mLiders.get(getAdapterPosition()));
            context.startActivity(activity);
        }
    }

    @Override
    public LideresAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lista_estadisticas, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LideresAdapter.ViewHolder holder, int position) {

        Lider lider = mLiders.get(position);
        holder.nombre.setText(lider.getNameDisplayFirstLast());
        // The team abbreviation is upper-cased and joined with the position, e.g. "abc" and "SS"
        // give "ABC, SS".
        holder.pos.setText(lider.getTeamAbbrev().toUpperCase() + ", " + lider.getPos());
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The photo address is built from the player id. The sinfoto drawable shows while the
        // image loads and also replaces a load that fails.
        holder.thumbNail.setImageUrl("http://mlb.mlb.com/images/players/assets/74_"+lider.getPlayerId()+".png", imageLoader);
        holder.thumbNail.setDefaultImageResId(R.drawable.sinfoto);
        holder.thumbNail.setErrorImageResId(R.drawable.sinfoto);
        // tipo picks the one stat written into valor, e.g. "AVG" shows getAvg(). A tipo that
        // matches no branch leaves valor unchanged, so a recycled row keeps its earlier text.
        if (lider.getTipo().equals("H"))
            holder.valor.setText(lider.getH());
        else if (lider.getTipo().equals("R"))
            holder.valor.setText(lider.getR());
        else if (lider.getTipo().equals("RBI"))
            holder.valor.setText(lider.getRbi());
        else if (lider.getTipo().equals("AVG")) {
            holder.valor.setText(lider.getAvg());
        }
        else if (lider.getTipo().equals("HR"))
            holder.valor.setText(lider.getHr());
        else if (lider.getTipo().equals("SB"))
            holder.valor.setText(lider.getSb());
        else if (lider.getTipo().equals("ERA"))
            holder.valor.setText(lider.getEra());
        else if (lider.getTipo().equals("ERA"))
            holder.valor.setText(lider.getEra());
        else if (lider.getTipo().equals("SV"))
            holder.valor.setText(lider.getSv());
        else if (lider.getTipo().equals("W"))
            holder.valor.setText(lider.getW());
        else if (lider.getTipo().equals("L"))
            holder.valor.setText(lider.getL());
        else if (lider.getTipo().equals("SO"))
            holder.valor.setText(lider.getSo());
    }

    @Override
    public int getItemCount() {
        return mLiders.size();
    }
}
