package com.peltatix.clasicomundial.model;

/**
 * Lineup row of a pitcher, a batter or a team total (nombre "TOTAL").
 */
public class Alineacion {
    /**
     * Sort key: 1 for batters, 0 for pitchers, so batters come first in a descending sort.
     */
    private int id;
    /**
     * 0 groups the row under the pitcher header and 1 under the batter header.
     */
    private int header_id;
    private String header;
    private String nombre;
    /**
     * Null for pitchers and total rows, so the adapter shows the name alone.
     */
    private String posicion;
    /**
     * The seven stat columns are Strings so they can go straight to TextView.setText.
     */
    private String atr1;
    private String atr2;
    private String atr3;
    private String atr4;
    private String atr5;
    private String atr6;
    private String atr7;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHeader_id() {
        return header_id;
    }

    public void setHeader_id(int header_id) {
        this.header_id = header_id;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPosicion() {
        return posicion;
    }

    public void setPosicion(String posicion) {
        this.posicion = posicion;
    }

    public String getAtr1() {
        return atr1;
    }

    public void setAtr1(String atr1) {
        this.atr1 = atr1;
    }

    public String getAtr2() {
        return atr2;
    }

    public void setAtr2(String atr2) {
        this.atr2 = atr2;
    }

    public String getAtr3() {
        return atr3;
    }

    public void setAtr3(String atr3) {
        this.atr3 = atr3;
    }

    public String getAtr4() {
        return atr4;
    }

    public void setAtr4(String atr4) {
        this.atr4 = atr4;
    }

    public String getAtr5() {
        return atr5;
    }

    public void setAtr5(String atr5) {
        this.atr5 = atr5;
    }

    public String getAtr6() {
        return atr6;
    }

    public void setAtr6(String atr6) {
        this.atr6 = atr6;
    }

    public String getAtr7() {
        return atr7;
    }

    public void setAtr7(String atr7) {
        this.atr7 = atr7;
    }
}
