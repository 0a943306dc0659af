/*
 * Backs a RecyclerView of games in which each Partido becomes a card with both team names,
 * network-loaded logos with a local fallback, runs or start time, and live count views.
 * onBindViewHolder sets visibility from the trimmed estado text in several passes in sequence, and
 * later checks can overwrite the time label set by earlier ones. updateList swaps the backing list
 * and redraws every card. Tapping a card opens DetalleActivity with the tapped Partido as an
 * extra.
 */
package com.peltatix.clasicomundial.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.activity.DetalleActivity;
import com.peltatix.clasicomundial.model.Partido;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

    private static final String TAG = "CustomAdapter";
    ImageLoader imageLoader;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced as a whole by updateList; both binding and onClick read whichever list is current.
     */
    private List<Partido> partidos;

    public CustomAdapter(Context mContext, List<Partido> dataset) {
        context = mContext;
        partidos = dataset;
        imageLoader = AppController.getInstance().getImageLoader();
    }

    /**
     * Swaps the reference without copying, then redraws every row because no per-item change is
     * reported.
     */
    public void updateList(List<Partido> data) {
        this.partidos = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lista_juegos, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Partido mPartido = partidos.get(position);

        // Fetches the shared loader again if the field is still null at bind time.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        viewHolder.home.setText(mPartido.getEquipo_casa());
        viewHolder.away.setText(mPartido.getEquipo_visitante());

        // The default image shows while the remote logo loads and the error image shows if the
        // load fails; both use the local logo resource. The remote address is the team id plus
        // .png.
        viewHolder.logo_home.setDefaultImageResId(mPartido.getLogo_casa());
        viewHolder.logo_away.setDefaultImageResId(mPartido.getLogo_visita());
        viewHolder.logo_away.setImageUrl("http://mlb.mlb.com/mlb/images/team_logos/124x150/" + mPartido.getVisitante_id() + ".png", imageLoader);
        viewHolder.logo_home.setImageUrl("http://mlb.mlb.com/mlb/images/team_logos/124x150/" + mPartido.getCasa_id() + ".png", imageLoader);
        viewHolder.logo_away.setErrorImageResId(mPartido.getLogo_visita());
        viewHolder.logo_home.setErrorImageResId(mPartido.getLogo_casa());


        // Pre-game states show the start time instead of runs. INVISIBLE keeps the space of the
        // run views so the card does not shift. The exact time 3:33 AM is replaced by the text Por
        // definir.
        if (mPartido.getEstado().trim().equals("Pre-Game") || mPartido.getEstado().trim().equals("Preview") || mPartido.getEstado().trim().equals("Warmup")) {

            viewHolder.run_home.setVisibility(View.INVISIBLE);
            viewHolder.run_away.setVisibility(View.INVISIBLE);
            if (mPartido.getHora().trim().equals("3:33 AM")) {
                viewHolder.hora.setText("Por definir");
            } else {
                viewHolder.hora.setText(mPartido.getHora());
            }

            viewHolder.hora.setVisibility(View.VISIBLE);

        } else {

            // Any other state shows the run totals, turned into text by concatenating them with an
            // empty string, and hides the time.
            viewHolder.run_home.setText("" + mPartido.getRun_casa());
            viewHolder.run_away.setText("" + mPartido.getRun_visitante());
            viewHolder.run_home.setVisibility(View.VISIBLE);
            viewHolder.run_away.setVisibility(View.VISIBLE);
            viewHolder.hora.setVisibility(View.INVISIBLE);
        }

        viewHolder.serie.setVisibility(View.GONE);

        // The count views appear only while the game is in progress or the state mentions a
        // challenge. With balls 2 and strikes 1, the views render 2- and 1, which read together as
        // 2-1.
        if (mPartido.getEstado().trim().equals("In Progress") || mPartido.getEstado().trim().contains("Challenge")) {
            viewHolder.bases.setImageResource(mPartido.getBases());
            viewHolder.inning.setText(mPartido.getInning() + " ");
            viewHolder.out.setText(mPartido.getOuts() + " OUT");
            viewHolder.strikes.setText("" + mPartido.getStrikes());
            viewHolder.balls.setText(mPartido.getBalls() + "-");

            viewHolder.top_inning.setImageResource(mPartido.getTop_inning());
            viewHolder.bases.setVisibility(View.VISIBLE);
            viewHolder.inning.setVisibility(View.VISIBLE);
            viewHolder.out.setVisibility(View.VISIBLE);
            viewHolder.strikes.setVisibility(View.VISIBLE);
            viewHolder.balls.setVisibility(View.VISIBLE);
            viewHolder.top_inning.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bases.setVisibility(View.INVISIBLE);
            viewHolder.inning.setVisibility(View.INVISIBLE);
            viewHolder.out.setVisibility(View.INVISIBLE);
            viewHolder.strikes.setVisibility(View.INVISIBLE);
            viewHolder.balls.setVisibility(View.INVISIBLE);
            viewHolder.top_inning.setVisibility(View.INVISIBLE);
        }
        // These checks run after the branches above and each one can overwrite the time label and
        // show it, so when several words match, the last check wins: a state containing both
        // Suspended and Delayed shows the delayed text.
        if (mPartido.getEstado().trim().contains("Postponed")) {
            viewHolder.hora.setText(context.getString(R.string.postponed));
            viewHolder.hora.setVisibility(View.VISIBLE);
        }
        if (mPartido.getEstado().trim().contains("Suspended")) {
            viewHolder.hora.setText(context.getString(R.string.suspended));
            viewHolder.hora.setVisibility(View.VISIBLE);
        }
        if (mPartido.getEstado().trim().contains("Delayed")) {
            viewHolder.hora.setText(context.getString(R.string.delayed));
            viewHolder.hora.setVisibility(View.VISIBLE);
        }
        // Finished games keep the runs shown by the earlier branch and also put the final label in
        // the time slot.
        if (mPartido.getEstado().trim().equals("Final") || mPartido.getEstado().trim().contains("Completed") || mPartido.getEstado().trim().equals("Game Over")) {
            viewHolder.hora.setText(context.getString(R.string.final_));
            viewHolder.hora.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return partidos.size();
    }

    /**
     * Home values go to the views whose ids end in _2 and away values to those ending in _1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView home;
        public TextView away;
        public NetworkImageView logo_home;
        public NetworkImageView logo_away;
        public TextView run_home;
        public TextView run_away;
        public ImageView bases;
        public TextView out;
        public TextView inning;
        public TextView hora;
        public TextView strikes;
        public TextView balls;
        public TextView serie;
        public ImageView top_inning;

        public ViewHolder(View v) {
            super(v);
            // The whole card is the click target, with the holder itself acting as the listener.
            v.setClickable(true);
            v.setOnClickListener(this);

            home = (TextView) v.findViewById(R.id.nombre_equipo_2);
            away = (TextView) v.findViewById(R.id.nombre_equipo_1);
            logo_home = (NetworkImageView) v.findViewById(R.id.logo_equipo_2);
            logo_away = (NetworkImageView) v.findViewById(R.id.logo_equipo_1);
            run_home = (TextView) v.findViewById(R.id.marcador_equipo_2);
            run_away = (TextView) v.findViewById(R.id.marcador_equipo_1);
            bases = (ImageView) v.findViewById(R.id.diamante);
            out = (TextView) v.findViewById(R.id.out);
            inning = (TextView) v.findViewById(R.id.inning);
            hora = (TextView) v.findViewById(R.id.hora_juego);
            strikes = (TextView) v.findViewById(R.id.strike);
            balls = (TextView) v.findViewById(R.id.bola);
            serie = (TextView) v.findViewById(R.id.serie);
            top_inning = (ImageView) v.findViewById(R.id.bajalta);

        }

        @Override
        public void onClick(View v) {
            // getPosition is read at click time, so the Partido sent matches the card even after
            // its row has been recycled.
            Intent detalle = new Intent(context, DetalleActivity.class);
            detalle.putExtra("detalle", partidos.get(getPosition()));
            context.startActivity(detalle);

            Log.d(TAG, "onClick " + getPosition() + "holaaa");
        }
    }
}
