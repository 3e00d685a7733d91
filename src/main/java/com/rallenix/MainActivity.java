/*
 * Home screen: it applies the saved theme, shows the intro dialog while the stored intro flag is
 * still true, loads a banner ad and wires four cards and a navigation drawer. Each card, and
 * drawer items 4 and 5, open MainActivityDuo with a FRAGMENT_NUMBER extra (1 to 4, 12 or 15) that
 * selects the screen it shows. The other drawer items hand off to other apps through intents.
 * mFragmentNumber is shared by the card listeners and the drawer handler, and card taps are also
 * reported to Firebase Analytics.
 */
package com.rallenix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.rallenix.dialogFragment.IntroDialogFragment;
import com.rallenix.servis.SharedPref;
import com.rallenix.servis.SingleFragmentActivityMethod;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends SingleFragmentActivityMethod implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The number of the screen to open in MainActivityDuo: set by a card, or to 12 by drawer item
     * 4. Each drawer selection starts it at 0, so only item 4 opens a screen through it.
     */
    int mFragmentNumber = 0;
    Toolbar mToolbar;
    DrawerLayout mDrawer;
    NavigationView mNavigationView;
    CardView mCardView1;
    CardView mCardView2;
    CardView mCardView3;
    CardView mCardView4;
    SharedPref mPreferencesSettings;
    /**
     * Assigned in onCreate before any listener is attached, so logSelectContent can rely on it
     * being set.
     */
    private FirebaseAnalytics mFirebaseAnalytics;


    static {//необходим
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mPreferencesSettings = new SharedPref(this);
        // A stored setting of 0 selects the dark theme and any other value selects AppTheme;
        // setTheme has to come before super.onCreate and setContentView so the inflated views pick
        // up the chosen theme.
        if (mPreferencesSettings.loadSettings() == 0) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // prefSetting defaults to true when nothing has been stored under the intro key, so the
        // dialog appears on a fresh install.
        if (prefSetting()) {
            IntroDialogFragment fragment = new IntroDialogFragment();
            // STYLE_NO_FRAME with theme 0 keeps the style's default theme while dropping the
            // dialog frame; the tag lets the fragment manager find the dialog later.
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
            fragment.show(getSupportFragmentManager(), "String");
        }

        // The completion listener is empty, so the ad request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(this.getApplicationContext().getResources().getString(R.string.banner_ad_unit_id));

        // The banner that is shown is the AdView from the layout; it receives a default request
        // with no extra targeting.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mToolbar = findViewById(R.id.toolbar_main);
        // An empty title keeps the toolbar from showing the app label.
        mToolbar.setTitle("");
        mNavigationView = findViewById(R.id.nav_view);
        mDrawer = findViewById(R.id.main_activity);

        mCardView1 = findViewById(R.id.card1);
        mCardView2 = findViewById(R.id.card2);
        mCardView3 = findViewById(R.id.card3);
        mCardView4 = findViewById(R.id.card4);

        // Each card listener follows the same path: it logs the card's view id, stores its number
        // (1 to 4) and starts MainActivityDuo with that number as FRAGMENT_NUMBER, where it
        // selects Fragment_1 to Fragment_4.
        mCardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSelectContent(R.id.card1);
                mFragmentNumber = 1;
                Intent intent = new Intent(getApplicationContext(), MainActivityDuo.class);
                intent.putExtra("FRAGMENT_NUMBER", mFragmentNumber);
                startActivity(intent);
            }
        });

        mCardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNumber = 2;
                logSelectContent(R.id.card2);
                Intent intent = new Intent(getApplicationContext(), MainActivityDuo.class);
                intent.putExtra("FRAGMENT_NUMBER", mFragmentNumber);
                startActivity(intent);
            }
        });

        mCardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNumber = 3;
                logSelectContent(R.id.card3);
                Intent intent = new Intent(getApplicationContext(), MainActivityDuo.class);
                intent.putExtra("FRAGMENT_NUMBER", mFragmentNumber);
                startActivity(intent);
            }
        });

        mCardView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSelectContent(R.id.card4);
                mFragmentNumber = 4;
                Intent intent = new Intent(getApplicationContext(), MainActivityDuo.class);
                intent.putExtra("FRAGMENT_NUMBER", mFragmentNumber);
                startActivity(intent);
            }
        });


        // Raising the navigation view above its siblings in the drawer layout lets it draw and
        // take touches on top of the main content.
        mNavigationView.bringToFront();
        setSupportActionBar(mToolbar);
        // The toggle ties the toolbar's navigation icon to the drawer; the two strings are the
        // accessibility descriptions for the open and close actions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.toolbar_open, R.string.toolbar_close);
        mDrawer.addDrawerListener(toggle);
        // syncState matches the icon to the drawer's current open or closed state, which a freshly
        // created toggle does not do by itself.
        toggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        mFragmentNumber = 0;
        switch (item.getItemId()) {

            case R.id.toolbar_item2:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                break;
            case R.id.toolbar_item3:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                String shareBody = "https://play.google.com/store/apps/details?id=com.rallenix";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Поделиться"));
                break;

            // Number 12 is mapped to NewAppsFragment in MainActivityDuo.
            case R.id.toolbar_item4:
                mFragmentNumber = 12;
                break;

            case R.id.toolbar_item5:
                // This item launches the theme screen (15) itself, so mFragmentNumber stays 0 and
                // the shared launch below is skipped.
                Intent themeIntent = new Intent(this, MainActivityDuo.class);
                themeIntent.putExtra("FRAGMENT_NUMBER", 15);
                startActivity(themeIntent);
                break;

            case R.id.toolbar_item6:
                // A mailto URI with ACTION_SENDTO limits the chooser to email apps, and the
                // subject is filled in beforehand.
                Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "feedback@mail.example"));
                feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "TIRADS+");
                feedbackIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(feedbackIntent, "Chooser Title"));
                break;
        }
        // Only item 4 reaches here with a nonzero number: for example, item 4 sets 12, and
        // MainActivityDuo starts with FRAGMENT_NUMBER 12; every other id leaves 0 and nothing more
        // is launched.
        if (mFragmentNumber != 0) {
            Intent i = new Intent(this, MainActivityDuo.class);
            i.putExtra("FRAGMENT_NUMBER", mFragmentNumber);
            startActivity(i);

        }
        // The drawer closes for every item, including unhandled ids, and returning true marks the
        // item as handled.
        mDrawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only a closed drawer lets back leave the
        // activity.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void onRestart() {
        // The theme preference is read again on restart, so a change made in the theme screen is
        // picked up when this activity returns to the front.
        mPreferencesSettings = new SharedPref(this);
        if (mPreferencesSettings.loadSettings() == 0) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onRestart();
    }

    /**
     * Sends a SELECT_CONTENT event whose item id is the numeric view id converted to text, for
     * example the id of card1 as a decimal string.
     */
    public void logSelectContent(int itemId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(itemId));

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean prefSetting() {
        // Reads the isIntroOpened flag from the private "intro" preferences, with true as the
        // result when the key is absent.
        return getApplicationContext().getSharedPreferences("intro", Context.MODE_PRIVATE).getBoolean("isIntroOpened", true);
    }
}
