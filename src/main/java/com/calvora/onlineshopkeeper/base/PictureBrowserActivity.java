package com.calvora.onlineshopkeeper.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.IImageBrower;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：the pictures of the extra flag_image_list (big images), one per page, opened at
 * flag_image_position, with "n/total" below; a tap on a picture closes the browser.
 */
public class PictureBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_browser_activity);
        ViewPager pager = findViewById(R.id.picture_browser_pager);
        TextView indexText = findViewById(R.id.picture_browser_index);

        List<IImageBrower> images = new ArrayList<>();
        Object extra = getIntent().getSerializableExtra("flag_image_list");
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof IImageBrower) {
                    images.add((IImageBrower) item);
                }
            }
        }
        if (images.isEmpty()) {
            finish();
            return;
        }
        int position = getIntent().getIntExtra("flag_image_position", 0);
        position = Math.max(0, Math.min(images.size() - 1, position));

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                ImageLoadUtils.loadImage(PictureBrowserActivity.this, R.drawable.default_img,
                        images.get(index).bigImage(), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                indexText.setText((index + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(position, false);
        indexText.setText((position + 1) + "/" + images.size());
    }
}
