package com.peltatix.clasicomundial.model;

/**
 * Settings list entry: a title, a subtitle and an icon, opening url when tipo is "url".
 */
public class Configuracion {
    private String titulo;
    private String subtitulo;
    private String url;
    private String tipo;
    /**
     * Drawable resource id of the icon.
     */
    private int logo;

    public Configuracion(String titulo, String subtitulo, String url, String tipo, int logo) {
        this.titulo = titulo;
        this.subtitulo = subtitulo;
        this.url = url;
        this.tipo = tipo;
        this.logo = logo;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public String getUrl() {
        return url;
    }

    public String getTipo() {
        return tipo;
    }

    public int getLogo() {
        return logo;
    }
}
