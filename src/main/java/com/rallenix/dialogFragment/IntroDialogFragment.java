/*
 * Runs a full-screen intro of five image-and-text slides in a ViewPager2, with a tab strip as the
 * page indicator, and records in shared preferences that the intro has been seen. The pager's
 * current page drives the tab selection through TabLayoutMediator. The tab listener then swaps the
 * Next button for an animated Start button on the last slide, and back again on earlier slides.
 * Pressing Start and cancelling the dialog both write the same preference flag, so either way of
 * leaving counts as seen.
 */
package com.rallenix.dialogFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rallenix.R;
import com.rallenix.servis.IntroItemClass;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IntroDialogFragment extends DialogFragment {

    private ViewPager2 mViewPager2;
    Animation mAnimation;
    Button mButtonStart;
    Button mButtonNext;

    TabLayout mTabLayoutIndicator;

    /**
     * Holds the page index the Next button last moved to; it is refreshed from the pager on every
     * click, so swipes do not leave it stale.
     */
    int mPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View introView = inflater.inflate(R.layout.dialog_fragment_relative_intro, null);
        mViewPager2 = introView.findViewById(R.id.viewPager2);

        // The order of this list is the page order, and its last entry is the slide that brings up
        // the Start button.
        List<IntroItemClass> mItems = new ArrayList<>();

        mItems.add(new IntroItemClass(R.drawable.ic_intro_tiradslvl, getString(R.string.intro_slide_1)));
        mItems.add(new IntroItemClass(R.drawable.ic_intro_list, getString(R.string.intro_slide_2)));
        mItems.add(new IntroItemClass(R.drawable.ic_intro_slide, getString(R.string.intro_slide_3)));
        mItems.add(new IntroItemClass(R.drawable.ic_intro_calculator, getString(R.string.intro_slide_4)));
        mItems.add(new IntroItemClass(R.drawable.ic_intro_dark_light, getString(R.string.intro_slide_5)));

        mViewPager2.setAdapter(new IntroPagerAdapter(mItems));
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim);

        mTabLayoutIndicator = introView.findViewById(R.id.tableLayout);
        // The empty strategy leaves each tab without text or icon, so the strip only marks the
        // current page. attach must run after the adapter is set, because the mediator refuses to
        // attach to a pager with no adapter and builds one tab per adapter item.
        new TabLayoutMediator(mTabLayoutIndicator, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            }
        }).attach();

        mButtonStart = introView.findViewById(R.id.button2);
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePrefsData();
                // dismiss does not trigger onCancel, so the flag is saved here explicitly before
                // closing.
                dismiss();
            }
        });

        mButtonNext = introView.findViewById(R.id.button);
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: on index 3 of pages 0 to 4, a click moves the pager to 4, which equals
                // size − 1, so Start is shown at once.
                mPosition = mViewPager2.getCurrentItem();
                if (mPosition < mItems.size()) {
                    mPosition++;
                    mViewPager2.setCurrentItem(mPosition);
                }
                if (mPosition == mItems.size() - 1) {
                    showStartButton();
                }
            }
        });

        mTabLayoutIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This runs on swipes as well as Next clicks, because the mediator selects the tab
                // matching each page change; that keeps button visibility in step with the page.
                if (mTabLayoutIndicator.getSelectedTabPosition() == mItems.size() - 1) {
                    showStartButton();
                }
                if (mTabLayoutIndicator.getSelectedTabPosition() != mItems.size() - 1) {
                    showNextButton();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return introView;
    }

    private void showStartButton() {
        mButtonStart.setVisibility(View.VISIBLE);
        mButtonNext.setVisibility(View.INVISIBLE);
        // The animation is loaded once in onCreateView and reattached each time Start is shown.
        mButtonStart.setAnimation(mAnimation);
    }

    private void showNextButton() {
        mButtonStart.setVisibility(View.INVISIBLE);
        mButtonNext.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the shared slide list to pages, inflating item_pager for each holder and binding the
     * item at each position.
     */
    public static class IntroPagerAdapter extends RecyclerView.Adapter<IntroPagerHolder> {

        private List<IntroItemClass> mItems;

        public IntroPagerAdapter(List<IntroItemClass> items) {
            mItems = items;
        }

        @NonNull
        @Override
        public IntroPagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager,
                    parent, false);
            return new IntroPagerHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IntroPagerHolder holder, int position) {
            holder.bind(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    public static class IntroPagerHolder extends RecyclerView.ViewHolder{

        View pagerItem;
        ImageView mImageView;
        TextView mTextView;

        public IntroPagerHolder(@NonNull View itemView) {
            super(itemView);
            // Finds the item_pager view inside the inflated layout first, then looks up the image
            // and text inside it.
            pagerItem = itemView.findViewById(R.id.item_pager);
            mImageView = pagerItem.findViewById(R.id.imageView);
            mTextView = pagerItem.findViewById(R.id.textView);
        }

        public void bind(IntroItemClass introItem) {
            mImageView.setImageResource(introItem.getImageId());
            mTextView.setText(introItem.getNameItem());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized to fill the screen in both directions after super.onStart, when
        // the dialog exists. If getDialog or getWindow returns null, this throws
        // NullPointerException.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a touch outside cancels the dialog, so saving here covers leaving
        // without pressing Start.
        savePrefsData();
    }

    private void savePrefsData() {
        // Writes isIntroOpened = false to the private "intro" preferences file, and apply saves it
        // asynchronously. getActivity must be non-null, so this only works while the fragment is
        // attached.
        SharedPreferences preferences = Objects.requireNonNull(getActivity()).getSharedPreferences("intro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isIntroOpened", false);
        editor.apply();
    }
}
