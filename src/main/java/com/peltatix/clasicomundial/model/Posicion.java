/*
 * Models one standings row (team name, record figures, header grouping and two logo keys), which
 * PosicionesAdapter and PosicionesWBCAdapter read. The record figures are Strings, so they go
 * straight into TextView.setText as text. It is Serializable so it can be passed in an Intent or
 * Bundle.
 */
package com.peltatix.clasicomundial.model;

import java.io.Serializable;

public class Posicion implements Serializable {
    private int id;
    /**
     * Rows with an equal header_id are grouped under one sticky header in PosicionesWBCAdapter.
     * The header text is read from whichever row the header is drawn for, so every row in a group
     * should carry the same text.
     */
    private int header_id;
    private String header;
    private String team;
    private String wins;
    private String loses;
    private String pct;
    private String gb;
    private String l10;
    private String streak;
    private String pts;
    /**
     * Drawable resource id that PosicionesAdapter shows through setImageResource.
     */
    private int logo;
    /**
     * Numeric team id that PosicionesWBCAdapter turns into the logo image address.
     */
    private int id_equipo;

    public int getHeader_id() { return header_id; }

    public void setHeader_id(int header_id) { this.header_id = header_id; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getHeader() { return header;}

    public void setHeader(String header) { this.header = header; }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getLoses() {
        return loses;
    }

    public void setLoses(String loses) {
        this.loses = loses;
    }

    public String getPct() {
        return pct;
    }

    public void setPct(String pct) {
        this.pct = pct;
    }

    public String getGb() {
        return gb;
    }

    public void setGb(String gb) {
        this.gb = gb;
    }

    public String getL10() {
        return l10;
    }

    public void setL10(String l10) {
        this.l10 = l10;
    }

    public String getStreak() {
        return streak;
    }

    public void setStreak(String streak) {
        this.streak = streak;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getId_equipo() {
        return id_equipo;
    }

    public void setId_equipo(int id_equipo) {
        this.id_equipo = id_equipo;
    }
}
