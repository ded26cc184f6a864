/*
 * Supplies rows for a list of OtherBrand entries to a list widget. getView reuses a recycled row
 * when one is given; otherwise it inflates a new row and stores a ViewHolder in the row's tag. It
 * then fills the holder with the brand name and with a filled or empty checkbox icon, chosen by
 * the item's selected flag. Count and items are read straight from the list passed to the
 * constructor, so any change the caller makes to that list changes what the adapter reports.
 */
package nl.melneria.vdakkerapp.components;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nl.melneria.vdakkerapp.R;

public class OtherBrandsAdapter extends ArrayAdapter<OtherBrand> {
    private final Context mContext;
    private final List<OtherBrand> mItems;
    private final LayoutInflater mInflater;

    public OtherBrandsAdapter(@NonNull Context context, int resource, @NonNull List<OtherBrand> mItems) {
        super(context, resource, mItems);
        this.mContext = context;
        this.mItems = mItems;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View recycledView, @NonNull ViewGroup parent) {
        View view = recycledView;
        ViewHolder viewHolder;
        if (view == null) {
            // The row is inflated with a null parent, so it is not attached here; getView returns
            // it to the list, which places it.
            view = this.mInflater.inflate(R.layout.other_brand_item, null);

            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        }
        else {
            // A recycled row still carries the holder set in its tag when it was first inflated,
            // so its child views need no new lookup.
            viewHolder = (ViewHolder) view.getTag();
        }

        OtherBrand item = getItem(position);
        if (viewHolder != null) {
            viewHolder.setItem(item);
        }

        return view;
    }

    @Override
    public int getCount() {
        return this.mItems.size();
    }

    @Override
    @Nullable
    public OtherBrand getItem(int position) {
        return this.mItems.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.brand) TextView brand;
        @BindView(R.id.checked) ImageView checked;
        OtherBrand item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setItem(OtherBrand item) {
            this.item = item;
            // item.selected picks the checked or the outline checkbox drawable, and the vector is
            // created without a theme.
            this.brand.setText(item.brand);
            this.checked.setImageDrawable(VectorDrawableCompat.create(this.itemView.getResources(), item.selected ? R.drawable.ic_check_box_24dp : R.drawable.ic_check_box_outline_blank_24dp, null));
        }

    }

}
