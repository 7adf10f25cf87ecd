/*
 * Shows results for the keyword passed in "key_words" in two pages: stores at index 0 and goods at
 * index 1. A radio group is kept in step with the pager in both directions. Pressing search sends
 * the current text to both fragments. In onCreate, bindListeners runs before initPager because it
 * fills the search box that initPager reads to seed the fragments.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.base.BaseLoadActivity;
import app.binding.SearchResultBinding;
import app.fragment.adapter.TitledFragmentAdapter;
import app.home.fragment.GoodsListFragment;
import app.home.fragment.StoreListFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseLoadActivity {
    private SearchResultBinding binding;
    /**
     * The casts in bindListeners rely on this order: a store list fragment at index 0 and a goods
     * list fragment at index 1.
     */
    private List<Fragment> fragments;


    private void bindListeners() {
        binding.searchEdit.setText(getIntent().getStringExtra("key_words"));
        // Only clears the text; the results already shown stay as they are.
        binding.deleteImage.setOnClickListener(v -> binding.searchEdit.setText(""));
        binding.searchText.setOnClickListener(v -> {
            // The text is not trimmed here, so input made only of spaces is still searched.
            if (TextUtils.isEmpty(binding.searchEdit.getText().toString())) {
                ProgressManager.getInstance().showToast(getActivityContext(),
                        R.string.search_input_record);
            } else {
                ((StoreListFragment) fragments.get(0)).search(binding.searchEdit.getText().toString());
                ((GoodsListFragment) fragments.get(1)).search(binding.searchEdit.getText().toString());
            }
        });
    }

    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(StoreListFragment.newInstance(binding.searchEdit.getText().toString()));
        fragments.add(GoodsListFragment.newInstance(binding.searchEdit.getText().toString()));
        binding.pager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), getActivityContext(), fragments));
        // A limit equal to the page count keeps both fragments alive, so each search() call
        // reaches a live fragment.
        binding.pager.setOffscreenPageLimit(fragments.size());
        // The first radio button is checked before the listeners are attached, so this setup fires
        // no callbacks.
        binding.groupRadio.check(binding.groupRadio.getChildAt(0).getId());
        binding.pager.setCurrentItem(0);
        binding.groupRadio.setOnCheckedChangeListener((group, checkedId) -> {
            // Converts the checked button to its child index, which equals the page index: for
            // example, the second button selects page 1.
            int response = binding.groupRadio.indexOfChild(group.findViewById(checkedId));
            binding.pager.setCurrentItem(response);
        });
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page checks the matching button. Re-checking the button that is
                // already checked does nothing in RadioGroup, so the two listeners do not loop.
                binding.groupRadio.check(binding.groupRadio.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoadManager().getTitleTextView().setText(R.string.user_public);
        binding = SearchResultBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRoot());
        bindListeners();
        initPager();
    }
}
