/*
 * One channel of the all-streams list: the id its schedule is fetched by, its name and thumbnail.
 */
package com.renrevan.worldtv.Models;

public class tumAkisItem {

    String id;
    String ch_name;
    String thumb;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
