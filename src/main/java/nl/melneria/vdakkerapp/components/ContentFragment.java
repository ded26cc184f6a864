/*
 * Hosts a RecyclerView that lists content groups in a single column. onCreateView inflates the
 * layout and keeps the RecyclerView. setContent then installs a layout manager and a new
 * ContentAdapter, so content can only be shown after the view exists.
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

import java.util.List;

import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.models.ContentGroup;

public class ContentFragment extends Fragment {

	public RecyclerView recyclerView;

	public ContentFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_content, container, false);
			ButterKnife.bind(this, view);

			recyclerView = (RecyclerView) view.findViewById(R.id.content_view);
			// With nested scrolling off, the list does not take part in nested scroll with its
			// parent.
			recyclerView.setNestedScrollingEnabled(false);

			return view;
	}

	public void setContent(List<ContentGroup> contentGroups) {
		// Before onCreateView has run recyclerView is null, so content passed then is dropped.
		if (recyclerView != null) {
			Context context = recyclerView.getContext();
			// Span count 1 makes the grid a single column.
			recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
			recyclerView.setAdapter(new ContentAdapter(contentGroups));
		}
	}
}
