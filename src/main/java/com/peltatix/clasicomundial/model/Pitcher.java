package com.peltatix.clasicomundial.model;

/**
 * Current, winning, losing or saving pitcher of a game.
 */
public class Pitcher {
    /**
     * Player id for the photo URL; 0 when the feed has none.
     */
    private int id;
    private String nombre;
    private String apellido;
    private String era;
    /**
     * Wins, or saves for the saving pitcher; 0 means there is no saving pitcher.
     */
    private int win;
    private int lose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public String getEra() {
        return era;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }
}
