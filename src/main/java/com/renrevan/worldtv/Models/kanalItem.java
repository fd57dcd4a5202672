/*
 * Holds one channel record as fourteen strings plus a nested yayinItem. The string fields include
 * ones named like numbers, flags or dates. Every field has package access and a plain getter and
 * setter pair, with no parsing, defaults or validation. A new instance therefore has every field,
 * including yayinlar, set to null until a setter or same-package code assigns it.
 */
package com.renrevan.worldtv.Models;

public class kanalItem {


    /**
     * Values named like counters, indexes or dates, such as KanalNo, LinkIndex and
     * SonGuncellemeTarihi, are stored as strings, so callers must parse them and handle null or
     * malformed text.
     */
    String KanalNo;
    String KanalAdi;
    String KategoriNo;
    String Bayrak;
    String Aciklama;
    String KanalLogo;
    String PlayerType;
    String PlayerControl;
    String OpenType;
    String LinkIndex;
    String UserAgent;
    String SonGuncellemeTarihi;
    String Favori;
    String Secim;
    /**
     * The only non-string field. The getter returns this same reference, so changes made through
     * the returned yayinItem appear here without calling setYayinlar.
     */
    yayinItem yayinlar;

    public yayinItem getYayinlar() {
        return yayinlar;
    }

    public void setYayinlar(yayinItem yayinlar) {
        this.yayinlar = yayinlar;
    }


    public String getKanalNo() {
        return KanalNo;
    }

    /**
     * The parameter begins lowercase and the field uppercase, so the bare name on the left
     * resolves to the field and needs no this qualifier. The other setters in this class follow
     * the same pattern.
     */
    public void setKanalNo(String kanalNo) {
        KanalNo = kanalNo;
    }

    public String getKanalAdi() {
        return KanalAdi;
    }

    public void setKanalAdi(String kanalAdi) {
        KanalAdi = kanalAdi;
    }

    public String getKategoriNo() {
        return KategoriNo;
    }

    public void setKategoriNo(String kategoriNo) {
        KategoriNo = kategoriNo;
    }

    public String getBayrak() {
        return Bayrak;
    }

    public void setBayrak(String bayrak) {
        Bayrak = bayrak;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getKanalLogo() {
        return KanalLogo;
    }

    public void setKanalLogo(String kanalLogo) {
        KanalLogo = kanalLogo;
    }

    public String getPlayerType() {
        return PlayerType;
    }

    public void setPlayerType(String playerType) {
        PlayerType = playerType;
    }

    public String getPlayerControl() {
        return PlayerControl;
    }

    public void setPlayerControl(String playerControl) {
        PlayerControl = playerControl;
    }

    public String getOpenType() {
        return OpenType;
    }

    public void setOpenType(String openType) {
        OpenType = openType;
    }

    public String getLinkIndex() {
        return LinkIndex;
    }

    public void setLinkIndex(String linkIndex) {
        LinkIndex = linkIndex;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }

    public String getSonGuncellemeTarihi() {
        return SonGuncellemeTarihi;
    }

    public void setSonGuncellemeTarihi(String sonGuncellemeTarihi) {
        SonGuncellemeTarihi = sonGuncellemeTarihi;
    }

    public String getFavori() {
        return Favori;
    }

    /**
     * Stores the value as given. A favourite state kept as a string has no fixed set of allowed
     * values in this class.
     */
    public void setFavori(String favori) {

        Favori = favori;
    }

    public String getSecim() {
        return Secim;
    }

    public void setSecim(String secim) {
        Secim = secim;
    }


}
