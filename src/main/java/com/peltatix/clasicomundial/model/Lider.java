/*
 * Plain holder for one statistics leader row: the player and team identifiers, the display name,
 * the tipo it was ranked by, and String stats. Callers fill it through the setters, and it has no
 * logic or checks of its own. As a Serializable with no declared serialVersionUID, it gets an id
 * computed from the class's members, so both ends of an Intent extra must use this same class
 * shape.
 */
package com.peltatix.clasicomundial.model;

import java.io.Serializable;

/**
 * Statistics leader; it is Serializable so the adapter can pass it to DetalleJugadorActivity.
 */
public class Lider implements Serializable {
    /**
     * Kept as a String exactly as set, so no numeric parsing happens here.
     */
    private String playerId;
    /**
     * Statistic the row was ranked by ("H", "ERA", ...); LideresAdapter shows the matching value.
     */
    private String tipo;
    /**
     * The abbreviation, teamName and teamId are set independently, and nothing in this class keeps
     * them consistent with each other.
     */
    private String teamAbbrev;
    private String pos;
    /**
     * The name shown in the list row.
     */
    private String nameDisplayFirstLast;
    /**
     * Statistics are Strings so they can go straight to TextView.setText.
     */
    private String ab;
    /**
     * Every stat stays null until its setter runs, and any text is stored unchecked, so an empty
     * string or a non-number passes straight to the view.
     */
    private String g;
    private String avg;
    private String hr;
    private String rbi;
    private String slg;
    private String bb;
    private String tb;
    private String so;
    private String r;
    private String sb;
    private String h;
    private String doble;
    private String triple;
    private String era;
    private String sv;
    private String w;
    private String l;
    private String gs;
    private String ip;
    private String er;
    private String whip;
    private String teamName;
    private String teamId;
    /**
     * Drawable resource id of the team logo.
     */
    private int logoId;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * A plain key; which stat the row shows for it is decided by the caller's mapping, not here.
     */
    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTeamAbbrev() {
        return teamAbbrev;
    }

    public void setTeamAbbrev(String teamAbbrev) {
        this.teamAbbrev = teamAbbrev;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getRbi() {
        return rbi;
    }

    public void setRbi(String rbi) {
        this.rbi = rbi;
    }

    public String getSlg() {
        return slg;
    }

    public void setSlg(String slg) {
        this.slg = slg;
    }

    public String getBb() {
        return bb;
    }

    public void setBb(String bb) {
        this.bb = bb;
    }

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public String getSo() {
        return so;
    }

    public void setSo(String so) {
        this.so = so;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getSb() {
        return sb;
    }

    public void setSb(String sb) {
        this.sb = sb;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getDoble() {
        return doble;
    }

    public void setDoble(String doble) {
        this.doble = doble;
    }

    public String getTriple() {
        return triple;
    }

    public void setTriple(String triple) {
        this.triple = triple;
    }

    /**
     * Returns null when the setter was never called.
     */
    public String getNameDisplayFirstLast() {
        return nameDisplayFirstLast;
    }

    public void setNameDisplayFirstLast(String nameDisplayFirstLast) {
        this.nameDisplayFirstLast = nameDisplayFirstLast;
    }

    public String getEra() {
        return era;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getGs() {
        return gs;
    }

    public void setGs(String gs) {
        this.gs = gs;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEr() {
        return er;
    }

    public void setEr(String er) {
        this.er = er;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setWhip(String whip) {
        this.whip = whip;
    }

    /**
     * A generated resource id, so it is meaningful only inside the same app build that produced
     * it.
     */
    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }
}
