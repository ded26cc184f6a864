package nl.melneria.vdakkerapp;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import nl.melneria.vdakkerapp.components.GalleryAdapter;
import nl.melneria.vdakkerapp.components.GalleryPhotoFragmentBase;
import nl.melneria.vdakkerapp.models.Image;
import nl.melneria.vdakkerapp.models.Occasion;

/**
 * Full-screen photos of the occasion in the "occasionId" extra, opened at the "galleryPosition"
 * extra. The pages are the same, in the same order, as the photo pager of OccasionActivity.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Bundle b = getIntent().getExtras();
        Occasion occasion = Occasion.getOccasionById(b.getInt("occasionId", 0));

        if (occasion == null) {
            finish();
            return;
        }

        List<Object> photos = new ArrayList<>();

        for (Image i : occasion.images) {
            if (i.responsive.size() <= 0) continue;

            photos.add(GalleryPhotoFragmentBase.newFullscreenInstance(i.responsive.last(), photos.size()));
        }

        ViewPager gallery = (ViewPager) findViewById(R.id.gallery);
        gallery.setAdapter(new GalleryAdapter(getSupportFragmentManager(), photos));
        gallery.setCurrentItem(b.getInt("galleryPosition", 0));
    }
}
