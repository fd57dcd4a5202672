/*
 * Holds one country record as six strings with package access, each paired with a getter and
 * setter that store or return the value unchanged, so every field is null until assigned.
 */
package com.renrevan.worldtv.Models;

public class ulkeItem {

    /**
     * Two fields, ulke and country, sit side by side with their own accessors. Nothing here keeps
     * them in step, so each must be set separately.
     */
    String ulke_id;
    String country;
    String ulke_flag;
    String ulke;
    String ulke_url;
    String country_foto;

    public String getUlke_id() {
        return ulke_id;
    }

    public void setUlke_id(String ulke_id) {
        this.ulke_id = ulke_id;
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public String getUlke_flag() {
        return ulke_flag;
    }

    public void setUlke_flag(String ulke_flag) {
        this.ulke_flag = ulke_flag;
    }

    public String getUlke() {
        return ulke;
    }

    public void setUlke(String ulke) {
        this.ulke = ulke;
    }

    public String getUlke_url() {
        return ulke_url;
    }

    public void setUlke_url(String ulke_url) {
        this.ulke_url = ulke_url;
    }


    public String getCountry_foto() {
        return country_foto;
    }

    public void setCountry_foto(String country_foto) {
        this.country_foto = country_foto;
    }


}
