/*
 * Callback reporting which tip id the user selected.
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

public interface XuetangTipCallback {
    void onTipSelected(int tipId);
}
