/*
 * Starts whichever activity the package manager lists as the app's launcher, under Robolectric,
 * and prints what that screen shows. launch resolves the launch intent, builds the activity
 * through setup and drains the main looper. It then prints the visible text found under the main
 * layout, the drawer's menu titles, and whether a fragment tagged "String" is present, which
 * HomeTest treats as the first-start intro.
 */
package com.rallenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a launcher would, and prints what the home screen
 * shows. Not part of the test run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped together with all of its
     * children, and the NavigationView is skipped because the drawer is printed from its menu
     * instead.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || view instanceof NavigationView) return;
        // Empty TextViews, such as blank input fields, are left out so that only shown text is
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void launch() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so it follows whichever
        // activity is declared there rather than a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.rallenix");
        // asSubclass throws ClassCastException if the declared component is not an Activity,
        // before any build is attempted.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Draining the looper runs work posted during setup, such as fragment transactions, so the
        // tree and the intro are present when read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(launcher.getSimpleName() + " shows:");
        print(home.findViewById(R.id.main_activity));
        System.out.println("Drawer:");
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) System.out.println("  " + menu.getItem(i).getTitle());
        // The cast assumes that the launcher is MainActivity; any other launcher class would throw
        // here after the earlier output was already printed.
        System.out.println("Intro shown on this first start: "
                + (((MainActivity) home).getSupportFragmentManager().findFragmentByTag("String") != null));
    }
}
