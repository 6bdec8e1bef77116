/*
 * On-screen numeric keypad that types digits and a decimal point into an EditText supplied through
 * setEditText, keeping the number of decimals within pointLength. The constructor inflates the key
 * layout and binds its click handlers through ButterKnife; every key handler then routes to
 * insertKey or deleteLast on the current EditText, and does nothing while none is set. The system
 * keyboard is suppressed twice: for the hosting Activity's window in the constructor, and for each
 * field in setEditText.
 */
package com.velritia.cashiercounter.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.velritia.cashiercounter.R;

import app.util.ErrorLogger;

import java.lang.reflect.Method;

/**
 * Description:数字键盘
 */
public class NumKeyboardView extends FrameLayout {

    EditText editText;

    /**
     * Maximum digits after the decimal point; it is 2 unless setPointLen changes it.
     */
    private int pointLength = 2;

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_num_keyboard, this, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Skipped in the layout editor's preview (isInEditMode), so the preview shows only the
        // inflated keys.
        if (!isInEditMode()) {
            if (context instanceof Activity) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            ButterKnife.bind(this, this);
        }

    }

    @OnClick(R.id.num_keyboard_0)
    void numKeyboard0(View view) {
        insertKey("0", getEditText());
    }

    @OnClick(R.id.num_keyboard_1)
    void numKeyboard1(View view) {
        insertKey("1", getEditText());
    }

    @OnClick(R.id.num_keyboard_2)
    void numKeyboard2(View view) {
        insertKey("2", getEditText());
    }

    @OnClick(R.id.num_keyboard_3)
    void numKeyboard3(View view) {
        insertKey("3", getEditText());
    }

    @OnClick(R.id.num_keyboard_4)
    void numKeyboard4(View view) {
        insertKey("4", getEditText());
    }

    @OnClick(R.id.num_keyboard_5)
    void numKeyboard5(View view) {
        insertKey("5", getEditText());
    }

    @OnClick(R.id.num_keyboard_6)
    void numKeyboard6(View view) {
        insertKey("6", getEditText());
    }

    @OnClick(R.id.num_keyboard_7)
    void numKeyboard7(View view) {
        insertKey("7", getEditText());
    }

    @OnClick(R.id.num_keyboard_8)
    void numKeyboard8(View view) {
        insertKey("8", getEditText());
    }

    @OnClick(R.id.num_keyboard_9)
    void numKeyboard9(View view) {
        insertKey("9", getEditText());
    }

    @OnClick(R.id.num_keyboard_dot)
    void numKeyboardDot(View view) {
        insertKey(".", getEditText());
    }

    @OnClick(R.id.num_keyboard_del)
    void numKeyboardDel(View view) {
        deleteLast(getEditText());
    }

    @OnLongClick(R.id.num_keyboard_del)
    boolean clear(View view) {
        if (getEditText() != null) {
            getEditText().setText("");
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        disableSoftInput(this.editText);
    }

    private void disableSoftInput(EditText editText) {
        // The setter that hides the keyboard on focus is looked up by reflection, under its API
        // 16+ name or its older name; any lookup or call failure is only logged.
        String methodName = (Build.VERSION.SDK_INT >= 16) ? "setShowSoftInputOnFocus" : "setSoftInputShownOnFocus";
        try {
            Method method = EditText.class.getMethod(methodName, boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setPointLen(int len){
        pointLength = len;
    }

    /**
     * With a dot present, a further dot is rejected, other keys at or before the dot always
     * insert, and keys after it insert only while fewer than pointLength decimals exist. Example:
     * "1.23" with a limit of 2 rejects a key after the dot.
     */
    private void insertKey(String key, EditText editText) {
        if (TextUtils.isEmpty(key) || editText == null) {
            return;
        }
        // Keys are inserted at the selection start, not appended, so the decimal checks depend on
        // where the cursor is.
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        String echoContent = editable.toString();
        if (editable.toString().contains(".")) {
            if (".".equals(key)) {
                return;
            }
            int index_dot = echoContent.indexOf(".");
            // Counts the decimals already typed: "3.4" has its dot at 1, so 3 - 1 - 1 = 1, which
            // is below 2, and a key after the dot gives "3.45".
            int pointEndIndex = echoContent.length() - 1 - index_dot;
            if (index > index_dot && pointEndIndex < pointLength) {
                editable.insert(index, key);
            }
            // This check excludes the one above, so a key is inserted at most once.
            if (index <= index_dot) {
                editable.insert(index, key);
            }
        } else {
            if (".".equals(key)) {
                // A dot is accepted only if at most pointLength characters follow the cursor: in
                // "12345", cursor 3 gives 5 - 1 - 3 = 1 and yields "123.45", while cursor 2 gives
                // 2 and is rejected.
                int indexFromLast = echoContent.length() - 1 - index;
                if (indexFromLast < pointLength) {
                    editable.insert(index, key);
                }
            } else {
                editable.insert(index, key);
            }
        }
    }

    private void deleteLast(EditText editText) {
        if (editText == null) {
            return;
        }
        // Removes the single character before the selection start; at position 0 nothing happens,
        // and a selected range is not deleted as a whole.
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        if (index - 1 >= 0) {
            editable.delete(index - 1, index);
        }
    }
}
