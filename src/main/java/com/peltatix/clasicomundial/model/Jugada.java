package com.peltatix.clasicomundial.model;

/**
 * One at-bat of the play-by-play, grouped by half inning.
 */
public class Jugada {
    /**
     * Inning digits, half ("0" top, "1" bottom) and at-bat index; JugadasFragment sorts by it.
     */
    private int id;
    /**
     * Inning number followed by "0" (top) or "1" (bottom); rows sharing it share one header.
     */
    private int headerId;
    private String header;
    private int inning;
    private boolean top;
    private String des_es;
    private String event_es;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getDes_es() {
        return des_es;
    }

    public void setDes_es(String des_es) {
        this.des_es = des_es;
    }

    public String getEvent_es() {
        return event_es;
    }

    public void setEvent_es(String event_es) {
        this.event_es = event_es;
    }
}
