package com.rallenix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens the way its users reach them, and reads what they show. */
final class AppHelper {
    private AppHelper() {}

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds: Glide and Lottie finish on background threads. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static MainActivityDuo startDuo(Intent intent) {
        MainActivityDuo duo = Robolectric.buildActivity(MainActivityDuo.class, intent).setup().get();
        idle();
        return duo;
    }

    /** Taps a home card and starts the screen it asks for. */
    static MainActivityDuo openCard(int cardId) {
        return cardScreen(cardId).get();
    }

    /** As openCard, with the controller that pauses, resumes or recreates the screen. */
    static ActivityController<MainActivityDuo> cardScreen(int cardId) {
        MainActivity main = startMain();
        main.findViewById(cardId).performClick();
        ActivityController<MainActivityDuo> screen =
                Robolectric.buildActivity(MainActivityDuo.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return screen;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** The dialog that the screens show under the tag "String", or null. */
    static Fragment dialog(FragmentActivity activity) {
        return dialog(activity.getSupportFragmentManager());
    }

    /** Looks in the fragments' own managers too: the norms' pages show their dialogs there. */
    private static Fragment dialog(FragmentManager manager) {
        Fragment found = manager.findFragmentByTag("String");
        for (Fragment fragment : manager.getFragments()) {
            if (found == null && fragment.isAdded()) found = dialog(fragment.getChildFragmentManager());
        }
        return found;
    }

    static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
