// Stand-in for the support library's NestedScrollView (not served here): a ScrollView that tells
// its OnScrollChangeListener each scroll.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Unlike the support library's NestedScrollView, this plain ScrollView does no nested scrolling
 * with scrolling children.
 */
public class NestedScrollView extends ScrollView {
    private OnScrollChangeListener listener;

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (listener != null) {
            listener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
