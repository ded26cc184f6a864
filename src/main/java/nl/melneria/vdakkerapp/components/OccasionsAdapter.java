/*
 * Binds occasions from a Realm collection into grid rows. Each row gets a title from section and
 * model, a subtitle with price or an expected marker plus year and kilometres, a thumbnail or
 * placeholder, a favorite star and a click action. Items that are online (online == 1) open
 * through the fragment's interaction listener; other items only show a short toast.
 */
package nl.melneria.vdakkerapp.components;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.text.SimpleDateFormat;

import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.helpers.NumberFormat;
import nl.melneria.vdakkerapp.helpers.VectorIconLibrary;
import nl.melneria.vdakkerapp.models.Occasion;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Occasion} and makes a call to the
 * specified {@link nl.melneria.vdakkerapp.components.OccasionFragment.OnListFragmentInteractionListener}.
 */
public class OccasionsAdapter extends RealmRecyclerViewAdapter<Occasion, OccasionsAdapter.ViewHolder> {

    /**
     * Only the first constructor sets this; with the other two it stays null, and clicks on online
     * items then do nothing.
     */
    private OccasionFragment.OnListFragmentInteractionListener onListFragmentInteractionListener;

    public OccasionsAdapter(OccasionFragment.OnListFragmentInteractionListener listener,
                            @Nullable OrderedRealmCollection<Occasion> data, boolean autoUpdate, boolean updateOnModification) {
        super(data, autoUpdate, updateOnModification);
        onListFragmentInteractionListener = listener;
    }

    public OccasionsAdapter(@Nullable OrderedRealmCollection<Occasion> data, boolean autoUpdate) {
        super(data, autoUpdate);
    }

    public OccasionsAdapter(@Nullable OrderedRealmCollection<Occasion> data, boolean autoUpdate, boolean updateOnModification) {
        super(data, autoUpdate, updateOnModification);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_occasion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes the adapter's current data, which the fragment swaps on every filter
        // change.
        final Occasion occasion = getData().get(position);
        holder.title.setText(String.format("%s - %s", occasion.getSection().getName(), occasion.getModelLabel()));

        // Only the year of the license plate date is shown.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        // Expected items that are not online (online 0) show Verwacht in place of the price; an
        // item whose online value is null falls to the price branch.
        if (occasion.isExpected() && occasion.getOnline() != null && occasion.getOnline() == 0) {
            holder.subtitle.setText(String.format("Verwacht | %s | %s", dateFormat.format(occasion.getLicensePlateDate()), NumberFormat.format(occasion.getKilometers(), 0, ",", ".") + " km"));
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);
        } else {
            holder.subtitle.setText(String.format("%s | %s | %s", occasion.getPriceLabel(), dateFormat.format(occasion.getLicensePlateDate()), NumberFormat.format(occasion.getKilometers(), 0, ",", ".") + " km"));
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);
        }

        // The arrow is hidden only when online is known and not 1; a null value still shows it.
        holder.arrowRight.setVisibility(occasion.getOnline() != null && occasion.getOnline() != 1 ? View.INVISIBLE : View.VISIBLE);

        // The thumbnail is scaled to fit within 300 by 200 pixels and fades in; without a URL the
        // expected placeholder is shown instead.
        if (occasion.getThumbnail_url() != null) {
            Glide.with(holder.mView).load(occasion.getThumbnail_url()).apply(
                   new RequestOptions()
                    .override(300, 200)
                    .fitCenter()
            ).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);

            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.thumbnailExpected.setVisibility(View.GONE);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
            holder.thumbnailExpected.setVisibility(View.VISIBLE);
        }
        holder.iconExpected.setVisibility(occasion.isExpected() ? View.VISIBLE : View.GONE);

        // The click reads holder.occasion when it happens, not the occasion captured here, so a
        // recycled holder toggles the item it currently shows.
        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.occasion.setFavorite(!holder.occasion.getFavorite(), false);
            }
        });
        // The star icon reflects the stored favorite flag at bind time.
        if (occasion.getFavorite()) {
            holder.favoriteButton.setImageBitmap(VectorIconLibrary.getIcon("ic_star"));
        } else {
            holder.favoriteButton.setImageBitmap(VectorIconLibrary.getIcon("ic_star_o"));
        }

        // Set on every bind so the click handlers act on the item currently in this row.
        holder.occasion = occasion;
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only online items open details; others show a toast.
                if (holder.occasion.getOnline() != null && holder.occasion.getOnline() == 1) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    if (onListFragmentInteractionListener != null) {
                        // The thumbnail is passed as the shared element for the transition into
                        // the detail view.
                        onListFragmentInteractionListener.onListFragmentInteraction(holder.occasion, holder.thumbnail);
                    }
                } else {
                    Toast.makeText(holder.mView.getContext(), "Deze " + String.format("%s - %s", occasion.getSection().getName(), occasion.getModelLabel()) + " wordt binnenkort verwacht.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds the row's views, filled in the constructor, and the occasion bound last.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.subtitle) TextView subtitle;
        @BindView(R.id.price) TextView price;
        @BindView(R.id.thumbnail) ImageView thumbnail;
        @BindView(R.id.icon_expected) ImageView iconExpected;
        @BindView(R.id.thumbnail_expected) ImageView thumbnailExpected;
        @BindView(R.id.arrow_right) ImageView arrowRight;
        @BindView(R.id.favorite) ImageButton favoriteButton;
        Occasion occasion;

        ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }
}
