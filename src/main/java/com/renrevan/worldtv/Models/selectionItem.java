/*
 * One category of f.cat_list: its id and name.
 */
package com.renrevan.worldtv.Models;

public class selectionItem {

    String id;
    String cat_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
