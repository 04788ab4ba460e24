/*
 * Imitates letter spacing by rebuilding the text. Each character is lowercased, a no-break space
 * goes between neighbouring characters, and every such space is narrowed with a ScaleXSpan based
 * on letterSpacing. The plain text is kept in the text field and returned by getText, while the
 * widget displays the spaced spannable. setText and setLetterSpacing both store their value and
 * then rebuild through applySpacing.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpacingTextView extends AppCompatTextView {
	public static ChangeQuickRedirect patchRedirect;
    /**
     * The view's own spacing value, returned by getLetterSpacing instead of the widget's.
     */
    private float letterSpacing = LetterSpacingValues.LARGE;
    private CharSequence text;

    /**
     * Preset amounts for setLetterSpacing; LARGE is the default.
     */
    public class LetterSpacingValues {
        public static final float ZERO = 0.0f, SMALL = 0.025f,
                MEDIUM = 0.05f, LARGE = 0.2f;
    }

    @Override
    public float getLetterSpacing() {
        return letterSpacing;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        if (PatchProxy.proxy(new Object[]{new Float(letterSpacing)}, this, patchRedirect, false, 5743, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.letterSpacing = letterSpacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, patchRedirect, false, 5744, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unspaced input. getText returns this, not the displayed string.
        this.text = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public SpacingTextView(Context context) {
        super(context);
    }

    public SpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after the super constructor; text has no initializer, so the text
        // given during super construction is kept and spacing is applied again with letterSpacing set.
        applySpacing();
        invalidate();
    }

    private void applySpacing() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this == null || this.text == null)
            return; // return in null in case if this gets called before text is initialized
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append((""+text.charAt(i)).toLowerCase()); //output에서 어디서든 대문자 -> 소문자
            // No space follows the last character, so n characters become 2n - 1.
            if (i+1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // Characters and spaces alternate, so the odd indices are exactly the inserted spaces.
            // For example, "Ab" becomes "a", space, "b", with the span on index 1.
            for (int i = 1; i < builder.toString().length(); i +=2){
                // With LARGE, (0.2 + 1) / 10 = 0.12, so each space is drawn at 12% of its normal
                // width.
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // super.setText bypasses the override, so this neither recurses nor replaces the stored
        // plain text.
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
