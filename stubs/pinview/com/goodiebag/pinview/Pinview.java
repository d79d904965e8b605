package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

// Stand-in for Pinview (com.goodiebag.pinview): a row of single-digit boxes; typing a digit moves the focus
// to the next box, and getValue() joins the digits. Four boxes: the code sent by SMS and e-mail has four digits.
public class Pinview extends LinearLayout {
    /**
     * The box count is fixed at four because the constructor reads no attrs, while the library
     * sets the count and look from XML attributes such as pinLength.
     */
    private static final int BOXES = 4;

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOXES; i++) {
            final EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            final int next = i + 1;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && next < BOXES) {
                        getChildAt(next).requestFocus();
                    }
                }
            });
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < BOXES; i++) {
            value.append(((EditText) getChildAt(i)).getText());
        }
        return value.toString();
    }

    /** Focuses the first empty box (the last one when all are filled). */
    public void requestPinEntryFocus() {
        for (int i = 0; i < BOXES; i++) {
            if (i == BOXES - 1 || ((EditText) getChildAt(i)).length() == 0) {
                getChildAt(i).requestFocus();
                return;
            }
        }
    }
}
