/*
 * Fullscreen gallery page: it loads the URL into a zoomable TouchImageView and fades it in over
 * 400 ms once Glide delivers the drawable. Unlike the base page it installs no click handler.
 */
package nl.melneria.vdakkerapp.components;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ortiz.touchview.TouchImageView;

import nl.melneria.vdakkerapp.R;

public class GalleryPhotoFragmentFullscreen extends GalleryPhotoFragmentBase {
	public GalleryPhotoFragmentFullscreen() {}

	@Override
	public void setupView(View view) {
		final TouchImageView image = (TouchImageView) view.findViewById(R.id.image);
		this.image = image;

		// Load asynchronously for fading in.
		image.setVisibility(View.VISIBLE);
		// Alpha 0 keeps the image laid out but invisible until the drawable arrives.
		image.setAlpha(0);

		Glide.with(view.getContext())
			.load(getUrl())
			.into(new SimpleTarget<Drawable>() {
				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
					image.setImageDrawable(resource);
					// Fades from alpha 0 to 1 over 400 ms after the drawable is set.
					image.animate().alpha(1).setDuration(400).start();
				}
			});
	}
}
