/*
 * Holds one game's data as a plain bean: the teams and their ids, logo ids, venue, type and status
 * strings, and the runs, hits and errors for each side. It also keeps the inning, bases, outs and
 * count, the date and time, and a header id and text. It implements Serializable so an instance
 * can be put into an Intent or Bundle, and each field is a String, primitive, Integer or Date, so
 * default serialization covers it. Getters and setters only store and return values, with no
 * checks or copies.
 */
package com.peltatix.clasicomundial.model;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes instances serialized before the change fail to deserialize.
 */
public class Partido implements Serializable {
    private String lugar;
    private String equipo_casa;
    private String equipo_visitante;
    /**
     * As ints, these fields and the counts below read 0 until set, so a zero cannot be told apart
     * from a value that was never filled in.
     */
    private int logo_casa;
    private int logo_visita;
    private String tipo_partido;
    private String estado;
    private String estadio;
    private int run_casa;
    private int run_visitante;
    private int hit_casa;
    private int hit_visitante;
    private int error_casa;
    private int error_visitante;
    private int inning;
    private int bases;
    private int outs;
    private int balls;
    private int strikes;
    /**
     * The time is kept separately in the String hora and is not derived from this Date.
     */
    private Date fecha_partido;
    private String hora;
    private int top_inning;
    private String url;
    /**
     * These are Integer rather than int, so they are null when never set, and unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer ganados_casa;
    private Integer ganados_visita;
    private String tipo_juego;
    /**
     * This pair has the same names as the header_id and header pair in Posicion.
     */
    private int header_id;
    private String header;
    private int id;
    /**
     * Team ids are Strings here, while Posicion keeps id_equipo as an int.
     */
    private String visitante_id;
    private String casa_id;

    public String getLugar() {
        return lugar;
    }

    public void setLugar(String lugar) {
        this.lugar = lugar;
    }

    public String getEquipo_casa() {
        return equipo_casa;
    }

    public void setEquipo_casa(String equipo_casa) {
        this.equipo_casa = equipo_casa;
    }

    public String getEquipo_visitante() {
        return equipo_visitante;
    }

    public void setEquipo_visitante(String equipo_visitante) {
        this.equipo_visitante = equipo_visitante;
    }

    public int getLogo_casa() {
        return logo_casa;
    }

    public void setLogo_casa(int logo_casa) {
        this.logo_casa = logo_casa;
    }

    public int getLogo_visita() {
        return logo_visita;
    }

    public void setLogo_visita(int logo_visita) {
        this.logo_visita = logo_visita;
    }

    public String getTipo_partido() {
        return tipo_partido;
    }

    public void setTipo_partido(String tipo_partido) {
        this.tipo_partido = tipo_partido;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstadio() {
        return estadio;
    }

    public void setEstadio(String estadio) {
        this.estadio = estadio;
    }

    public int getRun_casa() {
        return run_casa;
    }

    public void setRun_casa(int run_casa) {
        this.run_casa = run_casa;
    }

    public int getRun_visitante() {
        return run_visitante;
    }

    public void setRun_visitante(int run_visitante) {
        this.run_visitante = run_visitante;
    }

    public int getHit_casa() {
        return hit_casa;
    }

    public void setHit_casa(int hit_casa) {
        this.hit_casa = hit_casa;
    }

    public int getHit_visitante() {
        return hit_visitante;
    }

    public void setHit_visitante(int hit_visitante) {
        this.hit_visitante = hit_visitante;
    }

    public int getError_casa() {
        return error_casa;
    }

    public void setError_casa(int error_casa) {
        this.error_casa = error_casa;
    }

    public int getError_visitante() {
        return error_visitante;
    }

    public void setError_visitante(int error_visitante) {
        this.error_visitante = error_visitante;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public int getBases() {
        return bases;
    }

    public void setBases(int bases) {
        this.bases = bases;
    }

    public int getOuts() {
        return outs;
    }

    public void setOuts(int outs) {
        this.outs = outs;
    }

    public int getBalls() {
        return balls;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public int getStrikes() {
        return strikes;
    }

    public void setStrikes(int strikes) {
        this.strikes = strikes;
    }

    /**
     * Returns the stored Date itself, so calling setTime on the result changes this game's date as
     * well.
     */
    public Date getFecha_partido() {
        return fecha_partido;
    }

    /**
     * The Date passed in is kept by reference, so the caller's later changes to it show through.
     */
    public void setFecha_partido(Date fecha_partido) {
        this.fecha_partido = fecha_partido;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getTop_inning() {
        return top_inning;
    }

    public void setTop_inning(int top_inning) {
        this.top_inning = top_inning;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getGanados_casa() {
        return ganados_casa;
    }

    public void setGanados_casa(Integer ganados_casa) {
        this.ganados_casa = ganados_casa;
    }

    public Integer getGanados_visita() {
        return ganados_visita;
    }

    public void setGanados_visita(Integer ganados_visita) {
        this.ganados_visita = ganados_visita;
    }

    public String getTipo_juego() {
        return tipo_juego;
    }

    public void setTipo_juego(String tipo_juego) {
        this.tipo_juego = tipo_juego;
    }

    public int getHeader_id() {
        return header_id;
    }

    public void setHeader_id(int header_id) {
        this.header_id = header_id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVisitante_id() {
        return visitante_id;
    }

    public void setVisitante_id(String visitante_id) {
        this.visitante_id = visitante_id;
    }

    public String getCasa_id() {
        return casa_id;
    }

    public void setCasa_id(String casa_id) {
        this.casa_id = casa_id;
    }
}
