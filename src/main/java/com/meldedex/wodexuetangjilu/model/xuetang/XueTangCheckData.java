package com.meldedex.wodexuetangjilu.model.xuetang;

/**
 * The result of a check: whether the input is valid, and the message to show when it is not.
 */
public class XueTangCheckData {
    private boolean valid;
    private String message;

    public XueTangCheckData(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
