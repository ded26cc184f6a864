/*
 * Adapts a list of Spec key-value pairs to a RecyclerView: each row inflates the spec layout and
 * shows the pair's key and value. The constructor stores the caller's list itself, so the owner
 * adds to that list and then notifies the adapter.
 */
package nl.melneria.vdakkerapp.components;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.models.Spec;

// Provides a list of Specs in a grid-like view
public class SpecsAdapter extends RecyclerView.Adapter<SpecsAdapter.ViewHolder> {
    /**
     * This list is shared with the caller, and getItemCount and onBindViewHolder read it live, so
     * a change needs a notify call before it appears.
     */
    List<Spec> specStore;

    public SpecsAdapter(List<Spec> specs) {
        this.specStore = specs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_spec, parent, false);
        return new ViewHolder(layout);
    }

    // Fills a single item in the grid
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Spec item = specStore.get(position);

        holder.key.setText(item.key);
        holder.value.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return specStore.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @BindView(R.id.key) TextView key;
        @BindView(R.id.value) TextView value;

        ViewHolder(View view) {
            super(view);

            mView = view;
            ButterKnife.bind(this, mView);
        }
    }
}
