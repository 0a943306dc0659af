/*
 * Spinner adapter over a growing list of strings, with one row layout that is coloured white for
 * the closed spinner and black for the drop-down.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Items of the statistics spinner in the toolbar: white text on the toolbar, dark text in the
 * drop-down list.
 */
public class SpinnerAdapter extends BaseAdapter {
    private List<String> mItems = new ArrayList<>();
    private LayoutInflater inflater;

    public SpinnerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addItems(List<String> items) {
        // Appends to the items already held instead of replacing them, so a second call with the
        // same list shows each label twice.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return crearVista(position, convertView, parent, Color.WHITE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return crearVista(position, convertView, parent, Color.BLACK);
    }

    /**
     * The root of item_spinner must be a TextView. The colour is set again on every call, because
     * a view recycled between the closed spinner and the drop-down may still carry the other
     * colour.
     */
    private View crearVista(int position, View convertView, ViewGroup parent, int color) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner, parent, false);
        }
        TextView texto = (TextView) convertView;
        texto.setText(mItems.get(position));
        texto.setTextColor(color);
        return texto;
    }
}
