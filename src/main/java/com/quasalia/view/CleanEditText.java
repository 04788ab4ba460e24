/*
 * Combines an inflated label, an EditText and a clear button into one input field. The text
 * watcher shows the clear button while the field holds any text and makes it INVISIBLE, still
 * taking up layout space, when the field is empty. Clicking the button empties the field, which in
 * turn hides the button through the same watcher. Hint, input type, gravity, ems limits, label
 * text and single-line mode come from the editor styleable attributes, each applied only when
 * present in XML.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CleanEditText extends RelativeLayout implements View.OnClickListener {
    private EditText editText;
    private Button clearButton;
    private TextView infoLabel;

    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect quickRedirect;

    public CleanEditText(Context context) {
        super(context);
        // Without attributes, none of the styled settings are applied.
        initView(context, null);
    }

    public CleanEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public CleanEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, quickRedirect, false, 5590, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated directly into this RelativeLayout; the three lookups below depend
        // on its view ids.
        LayoutInflater.from(context).inflate(R.layout.widget_login_editor, this);
        infoLabel = (TextView) findViewById(R.id.mWidgetEditorInfoLabel);
        editText = (EditText) findViewById(R.id.mWidgetEditorEdt);
        clearButton = (Button) findViewById(R.id.mWdigetEditorClearBtn);
        clearButton.setOnClickListener(this);
        // Attributes are applied before the watcher is added, so no watcher call reacts to setup.
        applyStyledAttributes(context, attrs);
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, quickRedirect, false, 5595, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (s.length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(INVISIBLE);
                }
            }
        });
    }

    private void applyStyledAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, quickRedirect, false, 5591, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each index below is checked with hasValue first, so the default passed to each getter
        // never takes effect.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.editor);
        if (array.hasValue(6)) {
            editText.setHint(array.getString(6));
        }
        if (array.hasValue(4)) {
            editText.setInputType(array.getInt(4, 1));
        }
        if (array.hasValue(0)) {
            editText.setGravity(array.getInt(0, 3));
        }
        if (array.hasValue(2)) {
            editText.setMinEms(array.getInt(2, -1));
        }
        if (array.hasValue(1)) {
            editText.setMaxEms(array.getInt(1, Integer.MAX_VALUE));
        }
        if (array.hasValue(5)) {
            infoLabel.setText(array.getString(5));
        }
        if (array.hasValue(3)) {
            editText.setSingleLine(array.getBoolean(3, true));
        }

        // The TypedArray is returned to the framework here and must not be read afterwards.
        array.recycle();
    }

    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5592, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns a copy of the current contents as a String.
        return editText.getText().toString();
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, quickRedirect, false, 5593, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.view.CleanEditText", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.view.CleanEditText", this, "onClick", new Object[]{v}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 5594, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.view.CleanEditText", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // Setting null leaves the field empty and triggers afterTextChanged, which hides the clear
        // button.
        editText.setText(null);
        AnnaReceiver.onMethodExit("com.quasalia.view.CleanEditText", this, "onClick", new Object[]{v}, "V");
    }
}
