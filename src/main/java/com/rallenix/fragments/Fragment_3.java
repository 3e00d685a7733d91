/*
 * Shows three volume pages in a ViewPager2 with matching tabs. setupViewPager fills a
 * FragmentStateAdapter with the pages in a fixed order. A TabLayoutMediator then names each tab
 * from the volume_normal string array by its position. The adapter must already be on the pager
 * when the mediator attaches, because the mediator reads it at that point.
 */
package com.rallenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.rallenix.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Fragment_3 extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ViewPager2 mViewPager2;
    TabLayout mTabLayout;


    public static Fragment_3 newInstance(String param1, String param2) {
        Fragment_3 fragment = new Fragment_3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_3, container, false);

        mViewPager2 = view.findViewById(R.id.fragment3_slide_pager);
        // Runs before the mediator is attached: TabLayoutMediator.attach throws if the ViewPager2
        // has no adapter yet.
        setupViewPager(mViewPager2);
        mTabLayout = view.findViewById(R.id.fragment3_slide);

        // Set up the mediator between TabLayout and ViewPager2 with text titles
        new TabLayoutMediator(mTabLayout, mViewPager2,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // The tab position indexes the title array, so volume_normal needs at
                        // least as many entries as there are pages, three here, or this throws.
                        tab.setText(((ViewPagerAdapter) Objects.requireNonNull(
                                mViewPager2.getAdapter())).title[position]);

                    }
                }).attach();
        return view;
    }

    //функция добавления фрагментов

    private void setupViewPager(ViewPager2 viewPager) {
        // Built with this fragment, so the pages live in its child manager and follow its
        // lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        adapter.addFragment(VolumeFragmentAge.newInstance());
        // The order of these calls sets the tab order, so position 0 is VolumeFragmentAge, 1 is
        // VolumeFragmentBSA and 2 is VolumeFragmentNewborns.
        adapter.addFragment(VolumeFragmentBSA.newInstance("sd", "ds"));
        adapter.addFragment(VolumeFragmentNewborns.newInstance("sd", "ds"));

        viewPager.setAdapter(adapter);

    }

    public class ViewPagerAdapter extends FragmentStateAdapter {
        /**
         * The page instances are created in setupViewPager before the adapter is set, and
         * createFragment hands them out as they are.
         */
        private List<Fragment> mFragmentList = new ArrayList<>();

        /**
         * Read when the adapter is built, through the outer fragment's getResources, so the
         * fragment must be attached then. It is, since the adapter is built from onCreateView.
         */
        private String[] title = getResources().getStringArray(R.array.volume_normal); // массив строк, чтобы задавать заголовки табам через TabLayoutMediator

        public ViewPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance for the position rather than creating a new one.
            return mFragmentList.get(position);
        }

    }
}
