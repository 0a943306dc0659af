package com.peltatix.clasicomundial.model;

import java.io.Serializable;

/**
 * Team of the favourites list; it is Serializable so it can be passed to DetalleEquipoActivity.
 */
public class Favorito implements Serializable {
    /**
     * Team id, used in the logo URL and the team schedule URL.
     */
    private String id;
    /**
     * Team name, also the preference key and OneSignal tag of its subscription.
     */
    private String nombre;
    /**
     * Drawable resource id of the team logo.
     */
    private int logo;
    /**
     * True when the user is subscribed to the team's notifications.
     */
    private boolean activa;

    public Favorito(String id, String nombre, int logo, boolean activa) {
        this.id = id;
        this.nombre = nombre;
        this.logo = logo;
        this.activa = activa;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public int getLogo() {
        return logo;
    }

    public boolean isActiva() {
        return activa;
    }

    public void setActiva(boolean activa) {
        this.activa = activa;
    }
}
