// Stand-in for Realm's android-adapters RealmRecyclerViewAdapter (io.realm): a RecyclerView adapter
// over a Realm collection that, with autoUpdate and while attached, refreshes on every commit.
package io.realm;

import android.support.v7.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private final boolean autoUpdate;
    private final RealmChangeListener<RealmResults<T>> listener = results -> notifyDataSetChanged();
    private OrderedRealmCollection<T> data;
    private boolean attached;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this(data, autoUpdate, true);
    }

    /**
     * updateOnModification is ignored: each commit refreshes the whole list through
     * notifyDataSetChanged, whereas the real adapter sends item-level changes and, when that flag
     * is false, skips changes to existing objects.
     */
    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate,
                                    boolean updateOnModification) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attached = true;
        listen(data, true);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        listen(data, false);
        attached = false;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public OrderedRealmCollection<T> getData() {
        return data;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        listen(this.data, false);
        this.data = data;
        listen(data, true);
        notifyDataSetChanged();
    }

    private void listen(OrderedRealmCollection<T> collection, boolean on) {
        if (!autoUpdate || !attached || !(collection instanceof RealmResults)) return;
        RealmResults<T> results = (RealmResults<T>) collection;
        if (on) results.addChangeListener(listener);
        else results.removeChangeListener(listener);
    }
}
