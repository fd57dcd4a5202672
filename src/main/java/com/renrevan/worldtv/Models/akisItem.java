/*
 * One programme of a channel's schedule, every field a string as the backend sends it: the
 * channel id and name, the title, description and thumbnail, the category, the air time and
 * oran, the percent of the programme already aired.
 */
package com.renrevan.worldtv.Models;

public class akisItem {

    String id;
    String ch_name;
    String title;
    String desc;
    String thumb;
    String kategori;
    String yayin_zamani;
    String oran;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getYayin_zamani() {
        return yayin_zamani;
    }

    public void setYayin_zamani(String yayin_zamani) {
        this.yayin_zamani = yayin_zamani;
    }

    public String getOran() {
        return oran;
    }

    public void setOran(String oran) {
        this.oran = oran;
    }
}
