// Stand-in for the support library's RecyclerView (not served here): a vertical LinearLayout that
// creates, binds and shows one view per adapter item, again on each change the adapter reports.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        adapter.views.add(this);
        refresh();
    }

    public void setHasFixedSize(boolean fixed) {
    }

    /**
     * Ignored here; the library lays out items through this manager and shows nothing without one.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        removeAllViews();
        // Builds every row at once and never recycles, whereas the library binds only the rows on
        // screen.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.refresh();
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
