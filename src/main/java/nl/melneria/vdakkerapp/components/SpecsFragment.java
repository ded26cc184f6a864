/*
 * Holds a grid of specs. onCreateView inflates the grid layout, creates an empty spec list and an
 * adapter over it, and sets up the RecyclerView with a column count taken from resources. addSpec
 * appends to that list and tells the adapter to redraw. Call addSpec only after onCreateView,
 * since before that the list and the adapter are null.
 */
package nl.melneria.vdakkerapp.components;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.models.Spec;

public class SpecsFragment extends Fragment {
    SpecsAdapter specsAdapter;
    List<Spec> specs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View view = inflater.inflate(R.layout.fragment_specs_grid, container, false);

        this.specs = new ArrayList<>();
        this.specsAdapter = new SpecsAdapter(this.specs);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.specs_grid);

        if (mRecyclerView instanceof RecyclerView) {
            Context context = mRecyclerView.getContext();
            // The column count comes from an integer resource, so it can differ per screen
            // configuration.
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, getResources().getInteger(R.integer.specs_grid_size)));
            mRecyclerView.setAdapter(this.specsAdapter);
            mRecyclerView.setNestedScrollingEnabled(false);
        }

        ButterKnife.bind(this, view);

        return view;
    }

    public void addSpec(String key, String value) {
        this.specs.add(new Spec(key, value));
        // notifyDataSetChanged rebinds every row, not only the one just added.
        this.specsAdapter.notifyDataSetChanged();
    }
}
