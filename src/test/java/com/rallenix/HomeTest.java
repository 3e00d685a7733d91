/*
 * Checks the home screen and its drawer under Robolectric: the cards, toolbar, ad view and theme
 * color at start, the first-start intro, the theme-switch screen, the drawer actions that start
 * other activities, the analytics logged for card taps, and the new-apps item. Two shadows replace
 * calls that Robolectric cannot carry out and record them into static lists. RecordingAnalytics
 * captures logEvent and RecordingTaskStack captures restarted stacks, and the tests read those
 * lists.
 */
package com.rallenix;

import static com.rallenix.AppHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallenix.dialogFragment.IntroDialogFragment;
import com.rallenix.fragments.FragmentDarkLight;
import com.rallenix.fragments.NewAppsFragment;
import com.rallenix.servis.SharedPref;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HomeTest.RecordingAnalytics.class, HomeTest.RecordingTaskStack.class})
public class HomeTest {
    private static final int[] CARDS = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};

    /** Records what reaches FirebaseAnalytics.logEvent, which sends nothing under Robolectric. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * Static because a shadow instance exists per shadowed object, while the tests read from
         * the class.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Each entry is the event name, a space and the ITEM_ID string.
            events.add(name + " " + params.getString(FirebaseAnalytics.Param.ITEM_ID));
        }
    }

    /** Records the stacks that FragmentDarkLight restarts, which Robolectric does not start. */
    @Implements(TaskStackBuilder.class)
    public static class RecordingTaskStack {
        static final List<String> started = new ArrayList<>();
        @RealObject TaskStackBuilder real;

        @Implementation
        protected void startActivities() {
            for (Intent intent : real.getIntents()) {
                // An intent whose FRAGMENT_NUMBER extra is 15 is recorded as "15"; any other
                // intent, including one without the extra (which reads as 0), is recorded by its
                // component class name.
                started.add(intent.getIntExtra("FRAGMENT_NUMBER", 0) == 15 ? "15" : intent.getComponent().getClassName());
            }
        }
    }

    /** Runs the drawer's slide to its end: it moves in computeScroll, which no frame calls here. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms advance the clock by 960 ms, enough for the drawer's slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static int primaryColor(Context themed) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows attribute references down to the final value, so data holds the
        // color int itself.
        themed.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void startShowsHomeInSavedTheme() {
        MainActivity main = startMain();
        // isShown requires the card and all of its ancestors to be visible.
        for (int card : CARDS) assertTrue(main.findViewById(card).isShown());
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar_main)).getNavigationIcon());
        assertNotNull(main.getSupportActionBar());
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        assertEquals(main.getColor(R.color.colorPrimary), primaryColor(main));

        // Storing 0 and starting again shows that the next start reads the stored mode; 0 gives
        // the night color here and is what the dark button stores further down.
        new SharedPref(main).setSetting(0);
        assertEquals(main.getColor(R.color.colorPrimaryNight), primaryColor(startMain()));
    }

    @Test
    public void introWalksFiveSlidesOnFirstStartOnly() {
        MainActivity main = startMain();
        // On a first start the intro is the dialog under the "String" tag.
        View intro = ((IntroDialogFragment) dialog(main)).requireView();
        ViewPager2 pager = intro.findViewById(R.id.viewPager2);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertEquals(main.getString(R.string.intro_slide_1),
                text(pages.findViewHolderForAdapterPosition(0).itemView, R.id.textView));
        // Four taps of the next button move from slide 0 to slide 4, and the finish button stays
        // hidden until the last slide.
        for (int slide = 1; slide < 5; slide++) {
            assertEquals(View.INVISIBLE, intro.findViewById(R.id.button2).getVisibility());
            click(intro, R.id.button);
            assertEquals(slide, pager.getCurrentItem());
        }
        assertEquals(View.VISIBLE, intro.findViewById(R.id.button2).getVisibility());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.button).getVisibility());

        click(intro, R.id.button2);
        assertNull(dialog(main));
        // The default passed here is true, so the assertion fails unless the finish tap actually
        // wrote false.
        assertFalse(main.getSharedPreferences("intro", Context.MODE_PRIVATE).getBoolean("isIntroOpened", true));
        // A fresh start reads that flag and shows no intro.
        assertNull(dialog(startMain()));
    }

    @Test
    public void cancellingTheIntroAlsoEndsIt() {
        MainActivity main = startMain();
        ((IntroDialogFragment) dialog(main)).requireDialog().cancel();
        idle();
        assertNull(dialog(startMain()));
    }

    @Test
    public void themeSwitchStoresTheModeAndRestartsInIt() throws Exception {
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.toolbar_item5, 0);
        Intent themeScreen = shadowOf(main).getNextStartedActivity();
        MainActivityDuo duo = startDuo(themeScreen);
        View view = ((FragmentDarkLight) screen(duo)).requireView();
        LottieAnimationView lottie = view.findViewById(R.id.fragment_dark_light_lottie);
        // Lottie parses its composition off the main thread, so the test waits for it before
        // reading layers.
        waitFor(() -> lottie.getComposition() != null);
        // In the light mode the animation's first layer is the sun; after the switch it is the
        // moon.
        assertTrue(lottie.getComposition().getLayers().get(0).toString().startsWith("sun"));

        click(view, R.id.fragment_dark_light_dark_theme);
        assertEquals(0, new SharedPref(duo).loadSettings());
        // Both stacks restart: MainActivityDuo, then MainActivity, each under this screen again.
        assertEquals(Arrays.asList(MainActivityDuo.class.getName(), "15", MainActivity.class.getName(), "15"),
                RecordingTaskStack.started);

        // Starting the same intent again shows that the new screen picks up the stored dark mode.
        MainActivityDuo dark = startDuo(themeScreen);
        assertEquals(duo.getColor(R.color.colorPrimaryNight), primaryColor(dark));
        LottieAnimationView moon = screen(dark).requireView().findViewById(R.id.fragment_dark_light_lottie);
        waitFor(() -> moon.getComposition() != null);
        assertTrue(moon.getComposition().getLayers().get(0).toString().startsWith("moon"));

        click(screen(dark).requireView(), R.id.fragment_dark_light_light_theme);
        assertEquals(1, new SharedPref(duo).loadSettings());
    }

    @Test
    public void drawerOpensStoreShareAndFeedbackThenCloses() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.main_activity);
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.findViewById(R.id.card1).performClick();
        // Taking the card's intent out of the queue here leaves only the drawer's intents for the
        // reads that follow.
        shadowOf(main).getNextStartedActivity();

        // false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        nav.getMenu().performIdentifierAction(R.id.toolbar_item2, 0);
        // Without settling, the close animation never runs here and isDrawerOpen would still be
        // true.
        settle(drawer);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer"));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        nav.getMenu().performIdentifierAction(R.id.toolbar_item3, 0);
        // Share and mail are wrapped in a chooser; the actual intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.rallenix"));

        nav.getMenu().performIdentifierAction(R.id.toolbar_item6, 0);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("TIRADS+", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The card tapped before does not open again.
        assertNull(shadowOf(main).getNextStartedActivity());

        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes the drawer and the activity keeps running.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer closed, a second back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cardsLogTheirIdAsSelectContent() {
        // The list is static, so it is emptied before counting this test's events.
        RecordingAnalytics.events.clear();
        MainActivity main = startMain();
        for (int card : CARDS) {
            main.findViewById(card).performClick();
            // The ITEM_ID is the tapped card's view id, written as a number.
            assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT + " " + card,
                    RecordingAnalytics.events.get(RecordingAnalytics.events.size() - 1));
        }
        // Exactly one event per card, so a tap must not log twice.
        assertEquals(4, RecordingAnalytics.events.size());
    }

    @Test
    public void drawerItemFourShowsNewApps() {
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.toolbar_item4, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The drawer's fourth item asks MainActivityDuo for fragment number 12.
        assertEquals(12, intent.getIntExtra("FRAGMENT_NUMBER", 0));
        assertTrue(screen(startDuo(intent)) instanceof NewAppsFragment);
    }
}
