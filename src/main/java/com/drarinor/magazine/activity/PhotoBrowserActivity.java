/*
 * Pages through the image URLs passed as the "imageUrls" extra in a ViewPager. Each page gets a
 * new ImageView that Glide fills, with a placeholder while loading and on error. A 1-based
 * position counter is shown. The pager opens at "curImageIndex", 0 when the extra is absent, and
 * the counter is updated on each page change.
 */
package com.drarinor.magazine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.drarinor.magazine.R;

import java.util.ArrayList;

/**
 * 图片浏览: pages through an article's images, starting at the one that was tapped.
 */
public class PhotoBrowserActivity extends BasicActivity {

    private ArrayList<String> imageUrls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        int curImageIndex = getIntent().getIntExtra("curImageIndex", 0);
        tvIndex = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.vp_photo);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison matches each view with its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoBrowserActivity.this);
                Glide.with(PhotoBrowserActivity.this)
                        .load(imageUrls.get(position))
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view added for this page when the pager discards it, keeping the
                // container to the pages it holds.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(curImageIndex, false);
        // showIndex is called directly because moving to the page that is already current, such as
        // 0, reports no page change.
        showIndex(curImageIndex);
    }

    private void showIndex(int position) {
        // Example: position 0 of 5 images shows "1/5".
        tvIndex.setText((position + 1) + "/" + imageUrls.size());
    }
}
