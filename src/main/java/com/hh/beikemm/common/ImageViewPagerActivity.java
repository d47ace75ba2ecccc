/*
 * Shows a list of image URLs from the intent in a ViewPager, starting at the requested position.
 * Each page is a PhotoView created when the pager asks for it and removed when the pager drops it.
 * A text indicator shows "current/total" and is updated on every page change.
 */
package com.hh.beikemm.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.hh.beikemm.R;
import com.hh.beikemm.utils.GlideUtils;

import java.util.ArrayList;

/**
 * Full-screen viewer for several images ("mImageUrls"), opened at "position"; swipe between them,
 * tap to close.
 */
public class ImageViewPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("mImageUrls");
        // Without the extra the list is empty: the pager has no pages and, with the default
        // position 0, the indicator reads "1/0".
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        TextView tvIndicator = findViewById(R.id.tv_indicator);
        // A separate local is needed because imageUrls is reassigned above, and the anonymous
        // classes below can only capture an effectively final variable.
        ArrayList<String> urls = imageUrls;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so comparing by
                // identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is built fresh and loaded by GlideUtils; a tap on any page closes the
                // viewer.
                PhotoView photoView = new PhotoView(container.getContext(), null);
                GlideUtils.loadImage(ImageViewPagerActivity.this, photoView, urls.get(position));
                photoView.setOnClickListener(v -> finish());
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pages shows "3/5".
                tvIndicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // The text is set directly because setCurrentItem(0) is already the pager's current item
        // and does not report a page change.
        tvIndicator.setText((position + 1) + "/" + urls.size());
        viewPager.setCurrentItem(position);
    }
}
