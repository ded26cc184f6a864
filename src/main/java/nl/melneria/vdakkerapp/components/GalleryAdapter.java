/*
 * Pages through a caller-supplied list of Fragments, returning the element at each position and
 * the list size as page count.
 */
package nl.melneria.vdakkerapp.components;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends FragmentStatePagerAdapter {

	public interface OnGalleryPhotoClickListener {
		void onPhotoClick();
	}

	List<Object> images = new ArrayList<>();

	public GalleryAdapter(FragmentManager fm, List<Object> images) {
		super(fm);

		this.images = images;
	}

	@Override
	public Fragment getItem(int position) {

		// Each element must be a Fragment, or this cast throws ClassCastException.
		return (Fragment)images.get(position);
	}

	@Override
	public int getCount() { return images.size(); }

	@Override
	public int getItemPosition(Object object) {
    // POSITION_NONE marks every page as changed, so notifyDataSetChanged recreates all pages.
    return POSITION_NONE;
	}
}
