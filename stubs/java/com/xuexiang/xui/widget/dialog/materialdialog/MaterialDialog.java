// Stand-in for the XUI library (no registry here serves it): a message dialog built step by step.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class MaterialDialog {
    private MaterialDialog() {
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder iconRes(int iconRes) {
            builder.setIcon(iconRes);
            return this;
        }

        public Builder title(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder content(CharSequence content) {
            builder.setMessage(content);
            return this;
        }

        /** The positive button closes the dialog. */
        public Builder positiveText(CharSequence positiveText) {
            builder.setPositiveButton(positiveText, null);
            return this;
        }

        public AlertDialog show() {
            return builder.show();
        }
    }
}
