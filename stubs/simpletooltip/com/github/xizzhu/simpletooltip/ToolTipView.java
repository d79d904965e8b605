/*
 * The builder fills one ToolTipView and build() returns that same instance, so show() needs
 * withAnchor and withToolTip first; on the axis the gravity does not name, the popup is centred on
 * the anchor, and any gravity but LEFT, RIGHT or TOP puts it below.
 */
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

// Stand-in for simple-tool-tip's ToolTipView: show() opens a PopupWindow holding a TextView with the ToolTip's
// text on a rounded background, beside the anchor on the side the gravity names; a tap dismisses it.
public class ToolTipView {
    private final Context context;
    private View anchor;
    private ToolTip toolTip;
    private int gravity = Gravity.BOTTOM;

    private ToolTipView(Context context) {
        this.context = context;
    }

    public void show() {
        TextView text = new TextView(context);
        text.setText(toolTip.text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.textSize);
        text.setTextColor(toolTip.textColor);
        text.setPadding(toolTip.paddingLeft, toolTip.paddingTop, toolTip.paddingRight, toolTip.paddingBottom);
        GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.backgroundColor);
        background.setCornerRadius(toolTip.cornerRadius);
        text.setBackground(background);

        final PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = text.getMeasuredWidth();
        int height = text.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] + (anchor.getHeight() - height) / 2;
        switch (gravity) {
            case Gravity.LEFT:
                x = location[0] - width;
                break;
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth();
                break;
            case Gravity.TOP:
                y = location[1] - height;
                break;
            default:
                y = location[1] + anchor.getHeight();
                break;
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public static class Builder {
        private final ToolTipView view;

        public Builder(Context context) {
            view = new ToolTipView(context);
        }

        public Builder withAnchor(View anchor) {
            view.anchor = anchor;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            view.toolTip = toolTip;
            return this;
        }

        public Builder withGravity(int gravity) {
            view.gravity = gravity;
            return this;
        }

        public ToolTipView build() {
            return view;
        }
    }
}
