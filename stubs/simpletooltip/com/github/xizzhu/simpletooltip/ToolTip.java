/*
 * Holds a tooltip's text, text size, colours, corner radius and padding, set through chained
 * Builder calls; build returns that builder's single instance.
 */
package com.github.xizzhu.simpletooltip;

// Stand-in for simple-tool-tip's ToolTip: the text and look of a tooltip that ToolTipView shows (sizes in px).
public class ToolTip {
    String text;
    float textSize;
    int textColor;
    int backgroundColor;
    float cornerRadius;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public static class Builder {
        private final ToolTip toolTip = new ToolTip();

        public Builder withText(String text) {
            toolTip.text = text;
            return this;
        }

        public Builder withTextSize(float textSize) {
            toolTip.textSize = textSize;
            return this;
        }

        public Builder withPadding(int left, int top, int right, int bottom) {
            toolTip.paddingLeft = left;
            toolTip.paddingTop = top;
            toolTip.paddingRight = right;
            toolTip.paddingBottom = bottom;
            return this;
        }

        public Builder withBackgroundColor(int color) {
            toolTip.backgroundColor = color;
            return this;
        }

        public Builder withCornerRadius(float radius) {
            toolTip.cornerRadius = radius;
            return this;
        }

        public Builder withTextColor(int color) {
            toolTip.textColor = color;
            return this;
        }

        public ToolTip build() {
            return toolTip;
        }
    }
}
