/*
 * Binds a list of Configuracion entries to rows that show a title, a subtitle and an icon
 * resource. Rows are inflated from item_configuracion only when no recycled view is offered, and
 * their child views are cached in a ViewHolder stored in the row's tag.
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
import com.peltatix.clasicomundial.model.Configuracion;

import java.util.List;

public class ConfiguracionAdapter extends ArrayAdapter<Configuracion> {

    private static final String TAG = "ConfiguracionAdapter";
    private Activity context;
    private List<Configuracion> configuraciones;

    public ConfiguracionAdapter(Activity context, List<Configuracion> dataset) {
        super(context, R.layout.item_configuracion, dataset);
        this.context = context;
        configuraciones = dataset;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        if (convertView == null) {

            LayoutInflater inflater = context.getLayoutInflater();
            // Inflating with a null parent means the layout_ attributes on the row's root are not
            // applied by the inflater.
            view = inflater.inflate(R.layout.item_configuracion, null);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.titulo = (TextView) view.findViewById(R.id.item_titulo);
            viewHolder.subtitulo = (TextView) view.findViewById(R.id.item_subtitulo);
            viewHolder.logo = (ImageView) view.findViewById(R.id.icono);
            view.setTag(viewHolder);

        } else {
            view = convertView;
        }
        // Fresh and recycled rows both read the holder from the tag, which relies on every
        // recycled view having come through the inflation branch above.
        ViewHolder holder = (ViewHolder) view.getTag();
        final Configuracion configuracion = configuraciones.get(position);
        holder.titulo.setText(configuracion.getTitulo());
        holder.subtitulo.setText(configuracion.getSubtitulo());
        // getLogo must return a drawable resource id. All three fields are rewritten on each bind,
        // so a recycled row keeps no stale text or icon.
        holder.logo.setImageResource(configuracion.getLogo());

        return view;
    }

    static class ViewHolder {

        public TextView titulo;
        public TextView subtitulo;
        public ImageView logo;
    }
}
