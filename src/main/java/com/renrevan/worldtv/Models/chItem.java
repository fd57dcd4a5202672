/*
 * Holds one channel entry as eight private strings, reached only through getters and setters. The
 * accessor names do not always match the fields: getName and setName use ch_name, getPhoto uses
 * ch_photo, getLink uses ch_link, and getUA and setUA use user_agent. No accessor validates, trims
 * or converts its value.
 */
package com.renrevan.worldtv.Models;

public class chItem {

    private String ch_name;
    private String ch_photo;
    private String ch_link;
    private String PoB;
    private String first;
    private String end;
    private String referer;
    private String user_agent;

    /**
     * Each line assigns a field to itself, so all eight fields are still null when the constructor
     * returns; values arrive only through the setters.
     */
    public chItem() {
        this.ch_name = ch_name;
        this.ch_photo = ch_photo;
        this.ch_link = ch_link;
        this.PoB = PoB;
        this.first = first;
        this.end = end;
        this.referer = referer;
        this.user_agent = user_agent;


    }

    public String getName() {
        return ch_name;
    }

    public void setName(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getPhoto() {
        return ch_photo;
    }

    public void setPhoto(String ch_photo) {
        this.ch_photo = ch_photo;
    }

    public String getLink() {
        return ch_link;
    }

    public void setLink(String ch_link) {
        this.ch_link = ch_link;
    }

    public String getPoB() {
        return PoB;
    }

    public void setPoB(String PoB) {
        this.PoB = PoB;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Returns the user_agent field under the shorter UA name, matching setUA below.
     */
    public String getUA() {
        return user_agent;
    }

    public void setUA(String user_agent) {
        this.user_agent = user_agent;
    }

}
