/*
 * An edit text that shows a clear icon on its right edge only while it has focus and holds text,
 * and erases the text when a touch is released over that icon. The constructor registers the view
 * as its own focus and text listener, and both listeners share the focused flag, which gates icon
 * updates while typing. An optional left hint drawable takes turns with the clear icon.
 * Context-menu paste, copy and cut are reported to a callback before the default handling runs. A
 * static helper builds a horizontal shake animation.
 */
package com.syrora.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.syrora.R;

/**
 * 输入框控件
 */
public class SearchEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

  /**
   * Taken from the right compound drawable given in XML, or from a default resource when none was
   * set.
   */
  private Drawable clearIconDrawable;
  private Drawable hintLeftDrawable;
  private boolean focused;
  private IClearCallBack clearCallBack;
  public IClipCallback mClipCallback; // ClipBoard回调

  private static final int ID_PASTE = android.R.id.paste;
  private static final int ID_COPY = android.R.id.copy;
  private static final int ID_CUT = android.R.id.cut;

  public SearchEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public SearchEditText(Context context) {
    this(context, null);
  }

  public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initDrawables();
  }

  private void initDrawables() {
    clearIconDrawable = getCompoundDrawables()[2]; // right
    if (clearIconDrawable == null) {
      clearIconDrawable = getResources().getDrawable(R.drawable.fh_main_btn_delete);
    }
    // setCompoundDrawables draws with the drawable's own bounds, so without this the icon would
    // have zero size and not appear.
    clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(),
        clearIconDrawable.getIntrinsicHeight());
    // Starts hidden, so an empty unfocused field shows no clear icon, even one given in XML.
    setClearIconVisible(false);
    // Registering on itself means a focus listener set later from outside replaces this one, and
    // the icon then stops reacting to focus.
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    this.focused = hasFocus;
    if (hasFocus) {
      // Regaining focus over existing text brings the icon back at once, without waiting for a
      // text change.
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // While unfocused, text changes such as a programmatic setText never show the icon.
    if (focused) {
      setClearIconVisible(s.length() > 0);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  /**
   * When a hint drawable is set, the left slot shows it only while the clear icon is hidden;
   * otherwise the existing left drawable is kept. The top and bottom drawables are always carried
   * over. Example: with a hint set, visible=true gives left=null and right=clear icon.
   */
  public void setClearIconVisible(boolean visible) {
    try {
      Drawable right = visible ?
          clearIconDrawable : null;
      Drawable left = getCompoundDrawables()[0];
      if (hintLeftDrawable != null) {
        left = !visible ? hintLeftDrawable : null;
      }
      setCompoundDrawables(
          left,
          getCompoundDrawables()[1],
          right,
          getCompoundDrawables()[3]);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onTextContextMenuItem(int id) {
    switch (id) {
      case ID_PASTE:
        if (mClipCallback != null) {
          mClipCallback.onPaste();
        }
        break;

      case ID_COPY:
        if (mClipCallback != null) {
          mClipCallback.onCopy();
        }
        break;

      case ID_CUT:
        if (mClipCallback != null) {
          mClipCallback.onCut();
        }
        break;

      default:
        break;
    }

    // The callbacks run before the default handling, so during onPaste the clipboard text has not
    // been inserted yet.
    return super.onTextContextMenuItem(id);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A non-null right drawable means the clear icon is currently shown; without it, touches get
    // only the normal handling.
    if (getCompoundDrawables()[2] != null) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        // The hit zone is checked only horizontally: x must lie strictly between width −
        // paddingRight − iconWidth and width − paddingRight. Example: width 400, padding 20 and
        // icon 40 give 340 < x < 380, at any y.
        boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIconDrawable
            .getIntrinsicWidth())
            && (event.getX() < ((getWidth() - getPaddingRight())));
        if (touchable) {
          if (clearCallBack != null) {
            // The callback runs before clearing, so it still sees the old text. The following
            // setText("") fires onTextChanged, which hides the icon while focused.
            clearCallBack.onClear();
          }
          setText("");
        }
      }
    }
    // The event still reaches the parent, so the same tap also does the usual cursor and focus
    // handling.
    return super.onTouchEvent(event);
  }

  /**
   * Changes only the flag that gates icon updates, not the view's real focus.
   */
  public void setFocus(boolean focus) {
    this.focused = focus;
  }

  public void setHintLeftDrawable(Drawable drawable) {
    try {
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight());
      }
      // The new hint shows only on the next setClearIconVisible call, for example at the next
      // focus or text change.
      hintLeftDrawable = drawable;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setOnClearCallBack(IClearCallBack clearCallBack) {
    this.clearCallBack = clearCallBack;
  }

  public static Animation shakeAnimation(int counts) {
    // Moves from 0 to 10px along x. CycleInterpolator turns this into a sine wave repeated counts
    // times over 1000ms, so the view swings both left and right of its place.
    Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
    translateAnimation.setInterpolator(new CycleInterpolator(counts));
    translateAnimation.setDuration(1000);
    return translateAnimation;
  }

  public void setShakeAnimation() {
    // Attaches a five-cycle shake to the view.
    this.setAnimation(shakeAnimation(5));
  }

  /**
   * 点击清除按钮回调
   */
  public interface IClearCallBack {

    void onClear();
  }

  /**
   * 设置ClipBoard回调
   */
  public void setOnClipCallback(IClipCallback clipCallback) {
    mClipCallback = clipCallback;
  }

  /**
   * ClipBoard回调接口
   */
  public interface IClipCallback {

    void onPaste();

    void onCopy();

    void onCut();
  }
}
