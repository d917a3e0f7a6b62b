// Stand-in for the XUI library (no registry here serves it): a multi-line text field.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MultiLineEditText extends AppCompatEditText {
    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setMinLines(3);
    }

    public String getContentText() {
        return getText().toString();
    }

    public void setContentText(String content) {
        setText(content);
    }
}
