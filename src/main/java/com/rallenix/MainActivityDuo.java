/*
 * Hosts a single content screen chosen by the FRAGMENT_NUMBER extra from MainActivity. It applies
 * the saved theme, maps the number to a fragment and hands it to switchFragment from the base
 * class with the fragment container id. It then inflates its layout, sets up a toolbar with an up
 * arrow and loads a banner ad.
 */
package com.rallenix;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.rallenix.fragments.FragmentDarkLight;
import com.rallenix.fragments.Fragment_1;
import com.rallenix.fragments.Fragment_2;
import com.rallenix.fragments.Fragment_3;
import com.rallenix.fragments.Fragment_4;
import com.rallenix.fragments.NewAppsFragment;
import com.rallenix.servis.SharedPref;
import com.rallenix.servis.SingleFragmentActivityMethod;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivityDuo extends SingleFragmentActivityMethod {
    SharedPref mPreferencesSettings;
    Fragment mFragment;
    int mFragmentNumber;

    static {//необходим
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // As in MainActivity, a stored setting of 0 means the dark theme, and the theme is set
        // before super.onCreate so the views inflated later use it.
        mPreferencesSettings = new SharedPref(this);
        if (mPreferencesSettings.loadSettings() == 0) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
         // A missing extra yields 0, which the check below treats as no screen to show.
         mFragmentNumber = intent.getIntExtra("FRAGMENT_NUMBER", 0);

        // Mapping: 1 to 4 give Fragment_1 to Fragment_4, 12 gives NewAppsFragment (drawer item 4)
        // and 15 gives FragmentDarkLight (drawer item 5); any other number leaves mFragment
        // unassigned.
        switch (mFragmentNumber) {
            case 1:
                mFragment = Fragment_1.newInstance("sa", "sa");
                break;
            case 2:
                mFragment = Fragment_2.newInstance("sa", "sa");
                break;
            case 3:
                mFragment = Fragment_3.newInstance("sa", "sa");
                break;
            case 12:
                mFragment = NewAppsFragment.newInstance("sa", "sa");
                break;
            case 4:
                mFragment = Fragment_4.newInstance("sa", "sa");
                break;
            case 15:
                mFragment = FragmentDarkLight.newInstance("sa", "sa");
                break;
        }

        if (mFragmentNumber != 0) {
            switchFragment(mFragment, R.id.fragment_container);
        }

        // The layout inflated here holds the toolbar and the adView1 banner that are looked up
        // below.
        setContentView(R.layout.activity_main_duo);

        Toolbar mToolbar = findViewById(R.id.toolbar_main);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar that was just installed, and the up arrow is
        // shown in its navigation position.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(this.getApplicationContext().getResources().getString(R.string.banner_ad_unit_id));
        // As in MainActivity, the banner shown is the layout's AdView, which receives a default
        // request.
        AdView mAdView = findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);
    }

}
