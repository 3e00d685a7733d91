/*
 * Drives the calculator screens that home cards 2, 3 and 4 open, the way a user does: it types
 * into fields, taps result buttons and reads what the result dialogs show. AppHelper starts the
 * screens and finds dialogs by their tag, searching child managers as well. The local helpers fill
 * forms, close dialogs, switch norms tabs and reset the TI-RADS form. Each check closes its dialog
 * and asserts that it is gone, because dialog(duo) returns any fragment still holding the tag, and
 * a leftover dialog would be read by the next step.
 */
package com.rallenix;

import static com.rallenix.AppHelper.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    /**
     * result() pairs values with these ids by index, so the six strings in each volume test follow
     * this exact order.
     */
    private static final int[] LOBES = {R.id.lobeHR, R.id.lobeWR, R.id.lobeLR, R.id.lobeHL, R.id.lobeWL, R.id.lobeLL};

    /** Fills the fields in order, clicks the button and returns the dialog's view. */
    private static View result(MainActivityDuo duo, View form, int button, int[] fields, String... values) {
        // values must hold at least fields.length strings; any extras are ignored, and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) type(form, fields[i], values[i]);
        click(form, button);
        // If no dialog opened, dialog(duo) is null and this throws, which fails the test at the
        // click that should have shown a result.
        return dialog(duo).requireView();
    }

    private static void close(MainActivityDuo duo, int closeButton) {
        click(dialog(duo).requireView(), closeButton);
        // Asserting that the dialog is gone keeps the next result() call from reading the old one.
        assertNull(dialog(duo));
    }

    /** Opens a tab of the norms screen and returns its page. */
    private static View normsTab(MainActivityDuo duo, int tab) {
        // screen(duo) is fetched anew on each call because recreation replaces the fragment
        // instance.
        TabLayout tabs = screen(duo).requireView().findViewById(R.id.fragment3_slide);
        tabs.getTabAt(tab).select();
        // Idling after select lets the pager scroll and bind the chosen page before it is looked
        // up.
        idle();
        ViewPager2 pager = screen(duo).requireView().findViewById(R.id.fragment3_slide_pager);
        // The first child of ViewPager2 is its internal RecyclerView;
        // findViewHolderForAdapterPosition returns null for a page that is not bound, and then
        // .itemView throws.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(tab).itemView;
    }

    private static boolean showsImage(ImageView view, int drawable) {
        // Drawables loaded from the same resource are separate objects but share a ConstantState,
        // so comparing states tells which resource the image shows.
        return view.getDrawable().getConstantState().equals(view.getContext().getDrawable(drawable).getConstantState());
    }

    @Test
    public void volumeShowsLobesAndTotalToOneDecimal() {
        MainActivityDuo duo = openCard(R.id.card2);
        View form = screen(duo).requireView();
        // 10 x 10 x 2 mm and 10 x 10 x 25 mm: 0.0958 and 1.1975 ml.
        View shown = result(duo, form, R.id.fragment2_button_result, LOBES, "10", "10", "2", "10", "10", "25");
        assertEquals("0.1", text(shown, R.id.volume_R));
        assertEquals("1.2", text(shown, R.id.volume_L));
        // The total is 0.0958 + 1.1975 = 1.2933, shown as 1.3.
        assertEquals("1.3", text(shown, R.id.volume_R_L));
        close(duo, R.id.volume_dialog_fragment_close_button);
    }

    /** Clicks with one field empty or not an int: that field alone blinks, and no dialog opens. */
    private static void assertFieldBlinks(MainActivityDuo duo, View form, int button, int[] fields, int bad, String value) {
        for (int field : fields) {
            // Every other field gets "50", a valid value, so only the chosen field can fail
            // validation.
            type(form, field, field == bad ? value : "50");
            // Clearing leftover animations from an earlier call makes getAnimation() reflect this
            // click alone.
            form.findViewById(field).clearAnimation();
        }
        // performClick without idle leaves the blink animation attached, so it can still be seen
        // on the next line.
        form.findViewById(button).performClick();
        for (int field : fields) assertEquals(field == bad, form.findViewById(field).getAnimation() != null);
        // The looper is drained only after that check, so any dialog commit would run before the
        // assertion that none opened.
        idle();
        assertNull(dialog(duo));
    }

    @Test
    public void volumeWithAnEmptyOrTooLargeFieldBlinksItAndOpensNoDialog() {
        MainActivityDuo duo = openCard(R.id.card2);
        View form = screen(duo).requireView();
        assertFieldBlinks(duo, form, R.id.fragment2_button_result, LOBES, R.id.lobeWL, "");
        // 99999999999 is beyond the int maximum of 2147483647, so parsing it as an int fails even
        // though it is all digits.
        assertFieldBlinks(duo, form, R.id.fragment2_button_result, LOBES, R.id.lobeHR, "99999999999");
    }

    @Test
    public void normsShowThreeTitledTabsEachWithItsInfo() {
        MainActivityDuo duo = openCard(R.id.card3);
        TabLayout tabs = screen(duo).requireView().findViewById(R.id.fragment3_slide);
        // The tab titles come from the volume_normal string array, in tab order.
        String[] titles = duo.getResources().getStringArray(R.array.volume_normal);
        int[] infoButtons = {R.id.fragment_volume_age_info, R.id.fragment_volume_BSA_info, R.id.fragment_volume_newborns_info};
        int[] infoTexts = {R.string.fragment_volume_age_title, R.string.fragment_volume_bsa_title, R.string.fragment_volume_newborns_title};
        assertEquals(3, tabs.getTabCount());
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
            // The info dialog opens in the page's own fragment manager; dialog(duo) finds it by
            // searching child managers.
            click(normsTab(duo, tab), infoButtons[tab]);
            // This confirms that selecting the tab also moved the pager to the same page.
            assertEquals(((ViewPager2) screen(duo).requireView().findViewById(R.id.fragment3_slide_pager)).getCurrentItem(), tab);
            assertEquals(duo.getString(infoTexts[tab]), text(dialog(duo).requireView(), R.id.info_dialog_fragment_text_view));
            close(duo, R.id.info_dialog_fragment_close_button);
        }
    }

    @Test
    public void bsaShowsAreaSexAndNormForThatArea() {
        MainActivityDuo duo = openCard(R.id.card3);
        View form = normsTab(duo, 1);
        int[] fields = {R.id.fragment_volume_BSA_height, R.id.fragment_volume_BSA_weight};

        // The sex is chosen before typing, and the same form is reused for the boy case further
        // down.
        click(form, R.id.fragment3_volume_bsa_girl);
        View girl = result(duo, form, R.id.fragment_volume_BSA_result, fields, "160", "50");
        assertEquals("1.5", text(girl, R.id.fragment_dialog_volume_BSA_BSA));
        assertEquals("13.1", text(girl, R.id.fragment_dialog_volume_BSA_norma));
        assertTrue(showsImage(girl.findViewById(R.id.bsa_volume_dialog_fragment_image_sex), R.drawable.ic_female));
        close(duo, R.id.bsa_volume_dialog_fragment_result);

        // With the same 160 cm and 50 kg, switching to boys changes only the norm and the image;
        // the area stays 1.5.
        click(form, R.id.fragment3_volume_bsa_boys);
        View boy = result(duo, form, R.id.fragment_volume_BSA_result, fields, "160", "50");
        assertEquals("12.2", text(boy, R.id.fragment_dialog_volume_BSA_norma));
        assertTrue(showsImage(boy.findViewById(R.id.bsa_volume_dialog_fragment_image_sex), R.drawable.ic_male));
        close(duo, R.id.bsa_volume_dialog_fragment_result);

        // The blink checks run on the same page after the two results, so that page has to stay
        // usable after its dialogs close.
        assertFieldBlinks(duo, form, R.id.fragment_volume_BSA_result, fields, R.id.fragment_volume_BSA_height, "");
        assertFieldBlinks(duo, form, R.id.fragment_volume_BSA_result, fields, R.id.fragment_volume_BSA_weight, "99999999999");
    }

    @Test
    public void normsPagesStillCountAfterTheScreenIsRecreated() {
        // cardScreen is used instead of openCard because recreate needs the controller.
        ActivityController<MainActivityDuo> screen = cardScreen(R.id.card3);
        // recreate destroys the activity and builds a new one that restores its fragments from
        // saved state.
        screen.recreate();
        idle();
        // get() now returns the new activity; the instance from before recreate is no longer on
        // screen.
        MainActivityDuo duo = screen.get();
        int[] fields = {R.id.fragment_volume_BSA_height, R.id.fragment_volume_BSA_weight};
        View girl = result(duo, normsTab(duo, 1), R.id.fragment_volume_BSA_result, fields, "160", "50");
        assertEquals("13.1", text(girl, R.id.fragment_dialog_volume_BSA_norma));
        close(duo, R.id.bsa_volume_dialog_fragment_result);
        // The norms screen alone: its pages are its own, not left behind in the activity.
        assertEquals(1, duo.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void bsaTableEndsAtPointEightAndOnePointSeven() {
        MainActivityDuo duo = openCard(R.id.card3);
        View form = normsTab(duo, 1);
        int[] fields = {R.id.fragment_volume_BSA_height, R.id.fragment_volume_BSA_weight};
        // This is the text shown in place of a norm when the area falls outside the table.
        String outside = duo.getString(R.string.fragment_dialog_volume_BSA_norma_super);
        click(form, R.id.fragment3_volume_bsa_girl);
        // Areas 0.74, 0.75, 1.74 and 1.75 m², which round to 0.7, 0.8, 1.7 and 1.8.
        String[][] cases = {{"98", "22", outside}, {"97", "23", "4.8"}, {"155", "75", "15.6"}, {"155", "76", outside}};
        // Each row is {height cm, weight kg, expected norm text}.
        for (String[] c : cases) {
            View shown = result(duo, form, R.id.fragment_volume_BSA_result, fields, c[0], c[1]);
            // The message names the heights and weights, so a failure shows which boundary broke.
            assertEquals(c[0] + " cm, " + c[1] + " kg", c[2], text(shown, R.id.fragment_dialog_volume_BSA_norma));
            close(duo, R.id.bsa_volume_dialog_fragment_result);
        }
    }

    /** Checks these options of Fragment_4 (after clearing the others) and returns the level shown. */
    private static String tiRadsLevel(MainActivityDuo duo, int... options) {
        View form = screen(duo).requireView();
        // All four radio groups and the three check boxes are cleared first, so points from an
        // earlier call do not carry over.
        for (int group : new int[]{R.id.fragment4_echo_composition_group, R.id.fragment4_echo_group,
                R.id.fragment4_shape_group, R.id.fragment4_margin_group}) {
            ((RadioGroup) form.findViewById(group)).clearCheck();
        }
        for (int focus : new int[]{R.id.fragment4_focus_macrocalcifications, R.id.fragment4_focus_rim_calcifications,
                R.id.fragment4_focus_micro_calcifications}) {
            ((CheckBox) form.findViewById(focus)).setChecked(false);
        }
        // Radio buttons check on click, and check boxes toggle; they were unchecked above, so one
        // click checks each of them.
        for (int option : options) form.findViewById(option).performClick();
        click(form, R.id.fragment4_button_result);
        String level = text(dialog(duo).requireView(), R.id.ti_rads_dialog_fragment_level);
        close(duo, R.id.ti_rads_dialog_fragment_close_button);
        return level;
    }

    @Test
    public void tiRadsShowsLevelRiskAndTactic() {
        MainActivityDuo duo = openCard(R.id.card4);
        // The form is submitted as it opens, and that state must read as level 1.
        click(screen(duo).requireView(), R.id.fragment4_button_result);
        View shown = dialog(duo).requireView();
        assertEquals(duo.getString(R.string.ti_rads_dialog_fragment_level_1), text(shown, R.id.ti_rads_dialog_fragment_level));
        assertEquals(duo.getString(R.string.ti_rads_dialog_fragment_risk_level_1), text(shown, R.id.ti_rads_dialog_fragment_risk));
        assertEquals(duo.getString(R.string.ti_rads_dialog_fragment_tactic_level_1), text(shown, R.id.ti_rads_dialog_fragment_tactic));
        close(duo, R.id.ti_rads_dialog_fragment_close_button);

        // 2 + 3 + 3 + 3 + 1 + 2 + 3 = 17 points.
        assertEquals(duo.getString(R.string.ti_rads_dialog_fragment_level_5), tiRadsLevel(duo,
                R.id.fragment4_composition_4, R.id.fragment4_echo4, R.id.fragment4_shape_2, R.id.fragment4_margin_4,
                R.id.fragment4_focus_macrocalcifications, R.id.fragment4_focus_rim_calcifications,
                R.id.fragment4_focus_micro_calcifications));
    }

    @Test
    public void tiRadsPointsMeetTheLevelBoundaries() {
        MainActivityDuo duo = openCard(R.id.card4);
        // Each call starts from a cleared form, so every level here comes only from the options
        // listed.
        assertEquals("TR1", tiRadsLevel(duo, R.id.fragment4_composition_3));
        assertEquals("TR2", tiRadsLevel(duo, R.id.fragment4_composition_3, R.id.fragment4_echo2));
        assertEquals("TR3", tiRadsLevel(duo, R.id.fragment4_composition_3, R.id.fragment4_focus_rim_calcifications));
        assertEquals("TR4", tiRadsLevel(duo, R.id.fragment4_echo3, R.id.fragment4_margin_3));
        // By the tally above, 2 + 3 + 1 = 6 points, which still reads TR4.
        assertEquals("TR4", tiRadsLevel(duo, R.id.fragment4_composition_4, R.id.fragment4_echo4, R.id.fragment4_focus_macrocalcifications));
        // shape_2 and margin_4 give 3 + 3 = 6 by the tally, so adding composition_3 has to pass
        // that TR4 total to reach TR5.
        assertEquals("TR5", tiRadsLevel(duo, R.id.fragment4_composition_3, R.id.fragment4_shape_2, R.id.fragment4_margin_4));
        assertEquals("TR5", tiRadsLevel(duo, R.id.fragment4_composition_3, R.id.fragment4_focus_micro_calcifications,
                R.id.fragment4_margin_4));
    }
}
