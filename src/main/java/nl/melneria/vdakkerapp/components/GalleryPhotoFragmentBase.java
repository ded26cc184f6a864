/*
 * Shows one gallery photo loaded from a URL with Glide and a cross-fade, and forwards taps on the
 * page to an optional listener. The factory methods put the URL in the argument bundle, which
 * onCreate reads back into mUrl, while listener and position are set as plain fields. onCreateView
 * inflates the layout and hands it to setupView, which the fullscreen subclass overrides.
 */
package nl.melneria.vdakkerapp.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import nl.melneria.vdakkerapp.R;

public class GalleryPhotoFragmentBase extends Fragment {

	public static GalleryPhotoFragmentBase newInstance(String imageUrl, GalleryAdapter.OnGalleryPhotoClickListener l, int position) {
		GalleryPhotoFragmentBase fragment = new GalleryPhotoFragmentBase();

		Bundle args = new Bundle();
		args.putString(ARG_URL, imageUrl);
		// Listener and position live only in fields, not in the bundle, so they survive only while
		// this instance is kept.
		fragment.onGalleryPhotoClickListener = l;
		fragment.position = position;
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * The fullscreen page gets no click listener, only URL and position.
	 */
	public static GalleryPhotoFragmentFullscreen newFullscreenInstance(String imageUrl, int position) {
		GalleryPhotoFragmentFullscreen fragment = new GalleryPhotoFragmentFullscreen();

		Bundle args = new Bundle();
		args.putString(ARG_URL, imageUrl);
		fragment.position = position;
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Key shared by both factories and onCreate to pass the URL.
	 */
	private static final String ARG_URL = "param1";

	public String mUrl;

	public ImageView image;
	public GalleryAdapter.OnGalleryPhotoClickListener onGalleryPhotoClickListener;
	public int position = 0;

	public GalleryPhotoFragmentBase() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance survives configuration changes, which keeps the listener and
		// position fields set.
		setRetainInstance(true);

		if (getArguments() != null) {
			mUrl = getArguments().getString(ARG_URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gallery_item, container, false);
		setRetainInstance(true);

		setupView(view);

		return view;
	}

	public void setupView(View view) {
		// This view uses the imageNoTouch id; the fullscreen variant uses the image id instead.
		ImageView image = (ImageView)view.findViewById(R.id.imageNoTouch);
		this.image = image;

		Glide.with(view.getContext())
			.load(getUrl())
			.transition(DrawableTransitionOptions.withCrossFade())
			.into(image);

		// The page is made clickable even when no listener is set.
		view.setClickable(true);
		view.setFocusable(true);

		// With no listener, no click handler is installed and taps do nothing.
		if (onGalleryPhotoClickListener != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onGalleryPhotoClickListener.onPhotoClick();
				}
			});
		}

		image.setVisibility(View.VISIBLE);
	}

	public String getUrl() {
		return mUrl;
	}
}
