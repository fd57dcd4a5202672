/*
 * One card of the home menu: its page id, whether it is highlighted (isImp 1), its title, the
 * action code that picks the screen a tap opens, the data that screen gets, and its image.
 */
package com.renrevan.worldtv.Models;

public class anaItem {

    int id;
    int isImp;
    String sayfa_adi;
    String action;
    String data;
    String img;

    public void setId(int id) {
        this.id = id;
    }

    public int getIsImp() {
        return isImp;
    }

    public void setIsImp(int isImp) {
        this.isImp = isImp;
    }

    public String getSayfa_adi() {
        return sayfa_adi;
    }

    public void setSayfa_adi(String sayfa_adi) {
        this.sayfa_adi = sayfa_adi;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
