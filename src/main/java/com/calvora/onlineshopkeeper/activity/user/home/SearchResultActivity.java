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

/**
 * Search results screen with a store tab and a goods tab that share one search box. The pager
 * pages and the radio buttons are kept in step with each other.
 */
public class SearchResultActivity extends BaseLoadActivity {
    private SearchResultBinding binding;
    private List<Fragment> fragments;


    private void bindListeners() {
        // The incoming keyword has to be in the box before initPager, because both fragments are
        // created with the box's text.
        binding.etSearch.setText(getIntent().getStringExtra("key_words"));
        binding.ivClear.setOnClickListener(v -> binding.etSearch.setText(""));
        binding.tvSearch.setOnClickListener(v -> {
            // Only an empty box is rejected here, so whitespace-only text is still searched. The
            // casts depend on the fixed order of the fragments: index 0 is StoreListFragment and
            // index 1 is GoodsListFragment.
            if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                ProgressManager.getInstance().showToast(getActivityContext(),
                        R.string.search_input_record);
            } else {
                ((StoreListFragment) fragments.get(0)).search(binding.etSearch.getText().toString());
                ((GoodsListFragment) fragments.get(1)).search(binding.etSearch.getText().toString());
            }
        });
    }

    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(StoreListFragment.newInstance(binding.etSearch.getText().toString()));
        fragments.add(GoodsListFragment.newInstance(binding.etSearch.getText().toString()));
        binding.viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), getActivityContext(), fragments));
        // All pages are kept alive, so both fragments exist when search() is called on them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.rgSearchType.check(binding.rgSearchType.getChildAt(0).getId());
        binding.viewPager.setCurrentItem(0);
        binding.rgSearchType.setOnCheckedChangeListener((group, checkedId) -> {
            // The radio button's position among its siblings equals the page index, so the radio
            // buttons must stay in the same order as the fragments.
            int response = binding.rgSearchType.indexOfChild(group.findViewById(checkedId));
            binding.viewPager.setCurrentItem(response);
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.rgSearchType.check(binding.rgSearchType.getChildAt(position).getId());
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
