/*
 * Lists Occasion records from a Realm collection. Each row shows the section name with the model
 * label, the licence-plate year with the kilometres, and a notification icon.
 * RealmRecyclerViewAdapter supplies getData() and the item count. Taps on the icon go to the
 * listener, which only the first constructor sets.
 */
package nl.melneria.vdakkerapp.components;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.text.SimpleDateFormat;

import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.helpers.NumberFormat;
import nl.melneria.vdakkerapp.models.Occasion;

public class ExpectedOccasionsAdapter extends RealmRecyclerViewAdapter<Occasion, ExpectedOccasionsAdapter.ViewHolder> {

	class ViewHolder extends RecyclerView.ViewHolder {
		View mView;
		Occasion occasion;

		@BindView(R.id.title) TextView title;
		@BindView(R.id.subtitle) TextView subtitle;
		@BindView(R.id.notification) ImageView notification;

		ViewHolder(View view) {
			super(view);
			mView = view;
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Stays null when either of the two constructors without a listener is used.
	 */
	private OccasionFragment.OnListFragmentNotificationInteractionListener onListFragmentInteractionListener;

	/**
	 * Only this constructor sets the listener that the notification icon's click handler calls;
	 * without one a tap on the icon does nothing.
	 */
	public ExpectedOccasionsAdapter(OccasionFragment.OnListFragmentNotificationInteractionListener listener,
	                                @Nullable OrderedRealmCollection<Occasion> data, boolean autoUpdate, boolean updateOnModification) {
		super(data, autoUpdate, updateOnModification);
		onListFragmentInteractionListener = listener;
	}

	public ExpectedOccasionsAdapter(@Nullable OrderedRealmCollection<Occasion> data,
	                                boolean autoUpdate) {
		super(data, autoUpdate);
	}

	public ExpectedOccasionsAdapter(@Nullable OrderedRealmCollection<Occasion> data,
	                                boolean autoUpdate, boolean updateOnModification) {
		super(data, autoUpdate, updateOnModification);

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.fragment_expected_occasion, parent, false);

		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Rows read straight from the Realm data, so position must lie within getData()'s current
		// size.
		final Occasion occasion = getData().get(position);

		// Title is "section - model", e.g. "Sales - Golf"; occasion.section must not be null here.
		holder.title.setText(String.format("%s - %s", occasion.section.name,
			occasion.getModelLabel()));

		// Pattern "yyyy" keeps only the year of the licence-plate date, so a 2015 date shows
		// "2015".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		// Subtitle is "year | kilometres km"; the kilometres go through NumberFormat with 0, ","
		// and "." as arguments before " km" is appended.
		holder.subtitle.setText(String.format("%s | %s",
			simpleDateFormat.format(occasion.getLicensePlateDate()),
			NumberFormat.format(occasion.kilometers, 0, ",", ".")+" km"));

		// The click handler reads holder.occasion at tap time, so it reports whichever occasion
		// the recycled holder is currently bound to.
		holder.occasion = occasion;
		holder.notification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Needed because two constructors leave the listener null; a tap then does
				// nothing.
				if (onListFragmentInteractionListener != null) {
					onListFragmentInteractionListener.onListFragmentNotificationInteraction(holder.occasion);
				}
			}
		});

		// Both branches set an image, so a recycled row never keeps the previous occasion's icon.
		if(occasion.notification) {
			holder.notification.setImageResource(R.drawable.ic_notifications_black_24dp);
		} else {
			holder.notification.setImageResource(R.drawable.ic_notifications_none_black_24dp);
		}

		occasion.isExpected();
	}
}
