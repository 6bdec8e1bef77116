/*
 * Text field that shows a clear icon on its right edge while it holds text and, on focus changes,
 * only while it is focused; lifting a touch over the icon empties the field. The field listens to
 * its own focus and text changes, and both paths call setClearIconVisible, so clearing the text
 * through the icon also hides the icon again.
 */
package com.velritia.cashiercounter.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.velritia.cashiercounter.R;

/*
 * 带有右侧删除图标的输入框
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    /**
     * The icon is kept even while hidden, because hiding removes it from the compound drawables
     * and onTouchEvent still needs its width.
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable; one set in XML is reused,
        // otherwise the del_btn mipmap is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = (getResources().getDrawable(R.mipmap.del_btn));
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here once.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit zone is the icon's width just inside the right padding: width 300,
                // padding 10 and icon 40 accept x between 250 and 290.
                boolean touchable = event.getX() > (getWidth()
                        - getPaddingRight() - clearDrawable.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event is always passed on to EditText, even after clearing.
        return super.onTouchEvent(event);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        setClearIconVisible(s.length() > 0);
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
    }

}
