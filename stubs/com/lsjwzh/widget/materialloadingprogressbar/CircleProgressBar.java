// Stand-in for CircleProgressBar (com.lsjwzh materialloadingprogressbar, not served here): the
// platform's indeterminate ProgressBar, tinted with the first colour of the scheme.
package com.lsjwzh.widget.materialloadingprogressbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSchemeResources(int... colorResIds) {
        setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
    }
}
