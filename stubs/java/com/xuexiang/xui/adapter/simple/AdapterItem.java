// Stand-in for the XUI library (no registry here serves it): one entry of a simple popup list.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {
    private final CharSequence title;

    public AdapterItem(CharSequence title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title.toString();
    }
}
