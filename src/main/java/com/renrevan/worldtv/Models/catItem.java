/*
 * Holds one category record as six plain strings, each read and written through its own getter and
 * setter with no checks or conversion, so a field stays null until its setter runs.
 */
package com.renrevan.worldtv.Models;

public class catItem {

    /**
     * The fields have package access, so other classes in this package can read or overwrite them
     * directly and skip the accessors.
     */
    String cat_id;
    String kategory;
    String action;
    String ulke;
    String cat_url;
    String cat_foto;


    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }


    public String getKategory() {
        return kategory;
    }

    public void setKategory(String kategory) {
        this.kategory = kategory;
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUlke() {
        return ulke;
    }

    public void setUlke(String ulke) {
        this.ulke = ulke;
    }


    public String getCat_url() {
        return cat_url;
    }

    public void setCat_url(String cat_url) {
        this.cat_url = cat_url;
    }


    public String getCat_foto() {
        return cat_foto;
    }

    public void setCat_foto(String cat_foto) {
        this.cat_foto = cat_foto;
    }


}
