package com.meldedex.wodexuetangjilu.model.xuetang;

/**
 * One slice of the statistics chart: a band's name and how many readings fall in it.
 */
public class XuetangPieData {
    private String name;
    private int count;

    public XuetangPieData(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public void increase() {
        count++;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
