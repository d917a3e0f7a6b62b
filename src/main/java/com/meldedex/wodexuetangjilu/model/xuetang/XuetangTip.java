/*
 * Holds a tip's id, title and subtitle, set once through the constructor and read through getters.
 */
package com.meldedex.wodexuetangjilu.model.xuetang;

public class XuetangTip {
    private int id;
    private String title;
    private String subtitle;

    public XuetangTip(int id, String title, String subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
