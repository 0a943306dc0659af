/*
 * Lists teams with a name, a network logo and a star toggle that subscribes or unsubscribes the
 * device to notifications for that team. Each toggle sends or deletes a OneSignal tag keyed by the
 * team name, saves the same boolean under that name in the BeisbolConfig preferences, and updates
 * the Favorito so the star state survives row recycling. The star is shown only while a network
 * connection is active or being set up.
 */
package com.peltatix.clasicomundial.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.onesignal.OneSignal;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.model.Favorito;

import java.util.List;

public class FavoritoAdapter extends ArrayAdapter<Favorito> {

	private static final String TAG = "FavoritoAdapter";
	private Activity context;
	private List<Favorito> favoritos;
	ImageLoader imageLoader;

    public FavoritoAdapter(Activity context, List<Favorito> dataset) {
        super(context, R.layout.item_tabla, dataset);
        this.context = context;
        favoritos = dataset;
        imageLoader=AppController.getInstance().getImageLoader();
	}

	/**
	 * Counts a connection that is still being set up as online; when there is no active network,
	 * the info is null and the result is false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;

		if (convertView == null) {

			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.item_favorito, null);

			final ViewHolder viewHolder = new ViewHolder();
		    viewHolder.nombre = (TextView) view.findViewById(R.id.nombre_equipo);
            viewHolder.logo=(NetworkImageView) view.findViewById(R.id.equipo_logo);
			viewHolder.activa=(LikeButton) view.findViewById(R.id.star_button);
			view.setTag(viewHolder);

		} else {
			view = convertView;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		final Favorito favorito = favoritos.get(position);
        holder.nombre.setText(favorito.getNombre());
        // The logo address is the team id plus .png; no default or error image is set for this
        // view.
        holder.logo.setImageUrl("http://mlb.mlb.com/mlb/images/team_logos/124x150/"+favorito.getId()+".png", imageLoader);

		// Offline, the subscribe button is hidden; online it is shown again, also on a recycled
		// row.
		if(!isOnline()){
			holder.activa.setVisibility(View.INVISIBLE);
		}else{
			holder.activa.setVisibility(View.VISIBLE);


			// A new listener replaces the old one on every bind, so a recycled star always acts on
			// the Favorito now shown in its row. The preferences and the editor are obtained once
			// for each listener.
			holder.activa.setOnLikeListener(new OnLikeListener() {

				SharedPreferences settings = getContext().getSharedPreferences("BeisbolConfig", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				@Override
				public void liked(LikeButton likeButton) {
					Toast.makeText(getContext(), getContext().getString(R.string.subscribed)+" " + favorito.getNombre(), Toast.LENGTH_SHORT).show();
					// The team name is the key for both the tag and the preference, so two teams
					// with the same name would share both.
					OneSignal.sendTag(favorito.getNombre(), "true");
					editor.putBoolean(favorito.getNombre(),true);
					editor.apply();
					favorito.setActiva(true);
				}

				@Override
				public void unLiked(LikeButton likeButton) {
					OneSignal.deleteTag(favorito.getNombre());
					Toast.makeText(getContext(), getContext().getString(R.string.unsubscribed)+" " + favorito.getNombre() , Toast.LENGTH_SHORT).show();
					editor.putBoolean(favorito.getNombre(),false);
					editor.apply();
					favorito.setActiva(false);
				}
			});
			// Restores the star from the model so that a recycled row shows this team's
			// subscription state.
			holder.activa.setLiked(favorito.isActiva());
		}
		return view;
	}

	static class ViewHolder {

        public TextView nombre;
		public NetworkImageView logo;
		public LikeButton activa;

	}
}
