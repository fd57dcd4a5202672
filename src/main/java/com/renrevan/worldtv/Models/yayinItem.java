/*
 * Groups four lists of strings. The getters return the stored list itself and the setters keep the
 * caller's list, so any change to either list later is seen here too. Each list is null until set.
 */
package com.renrevan.worldtv.Models;

import java.util.ArrayList;

public class yayinItem {

    /**
     * Nothing in this class checks that the four lists have equal lengths or any matching order.
     */
    ArrayList<String> ServerUrl;
    ArrayList<String> PatternText;
    ArrayList<String> StaticText;
    ArrayList<String> Headers;

    public ArrayList<String> getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(ArrayList<String> serverUrl) {
        ServerUrl = serverUrl;
    }

    public ArrayList<String> getPatternText() {
        return PatternText;
    }

    public void setPatternText(ArrayList<String> patternText) {
        PatternText = patternText;
    }

    public ArrayList<String> getStaticText() {
        return StaticText;
    }

    public void setStaticText(ArrayList<String> staticText) {
        StaticText = staticText;
    }

    public ArrayList<String> getHeaders() {
        return Headers;
    }

    public void setHeaders(ArrayList<String> headers) {
        Headers = headers;
    }


}
