package com.peltatix.clasicomundial.model;

/**
 * Current batter of a live game.
 */
public class Bateador {
    /**
     * Player id for the photo URL; 0 when the feed has none.
     */
    private int id;
    private String nombre;
    private String apellido;
    private String avg;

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

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }
}
