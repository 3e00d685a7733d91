/*
 * Exercises the patient records: PatientLab's storage and photo files, the list that card 1 opens,
 * the paged patient editor PatientItemPager, camera capture and sharing through FileProvider, and
 * creating a patient from a TI-RADS result. Before each test, reflection clears PatientLab's
 * singleton and FileProvider's cached roots, so each test's new application gets its own database
 * and files directory. Photos are made by writing a real JPEG to the path that PatientLab gives
 * and then delivering the camera result. Glide loads images on background threads, so checks of
 * shown images go through waitFor.
 */
package com.rallenix;

import static com.rallenix.AppHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rallenix.fragments.PatientItemPager;
import com.rallenix.patient.Patient;
import com.rallenix.patient.PatientLab;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    /**
     * PatientLab keeps one database, and FileProvider its roots, per process; each test has a new
     * app with its own database and files.
     */
    @Before
    public void forgetTheLastApp() throws Exception {
        // Setting the static field to null makes the next PatientLab.get build a new lab, and so a
        // new database, for this test's application.
        Field lab = PatientLab.class.getDeclaredField("sPatientLab");
        lab.setAccessible(true);
        lab.set(null, null);
        // A cached root would still point at the previous application's files directory, so the
        // URIs built in this test would not match its files.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Every call goes through PatientLab.get, so the lab is created lazily after the reset above.
     */
    private static PatientLab lab() {
        return PatientLab.get(RuntimeEnvironment.getApplication());
    }

    /** Writes a small JPEG, as the camera would. */
    private static void writeJpeg(File file) throws Exception {
        // 40 × 30 pixels is enough for a decodable file; ImageIO.write returns false when no
        // writer exists for the format, which the assertion catches.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        assertTrue(ImageIO.write(image, "jpg", file));
    }

    /** Glide crops the photo to the view's size; the nodule icon, shown without one, keeps its own. */
    private static boolean showsPhoto(ImageView view) {
        Drawable shown = view.getDrawable();
        // A loaded photo is cropped to the view's width and height, so matching sizes mark it as
        // the photo; a null drawable counts as no photo.
        return shown != null && shown.getIntrinsicWidth() == view.getWidth() && shown.getIntrinsicHeight() == view.getHeight();
    }

    private static boolean showsNodule(ImageView view) {
        // Any drawable that is not photo-sized counts as the nodule icon.
        return view.getDrawable() != null && !showsPhoto(view);
    }

    private static View page(PatientItemPager pager) {
        ViewPager2 pages = pager.requireView().findViewById(R.id.activity_three_slide_pager2);
        RecyclerView inner = (RecyclerView) pages.getChildAt(0);
        // The current page's holder is null until that page is bound, and then .itemView throws.
        return inner.findViewHolderForAdapterPosition(pages.getCurrentItem()).itemView;
    }

    private static View row(MainActivityDuo duo, int position) {
        // Rows are read through screen(duo), so this works only while the list is the fragment on
        // screen.
        RecyclerView list = screen(duo).requireView().findViewById(R.id.fragment1_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void cameraPhotoShowsOnPageAndInList() throws Exception {
        Patient patient = new Patient();
        lab().addPatient(patient);
        // Its page is bound after the first one.
        lab().addPatient(new Patient());
        MainActivityDuo duo = openCard(R.id.card1);
        row(duo, 0).performClick();
        idle();
        View page = page((PatientItemPager) screen(duo));
        // Waiting for the icon first shows that the page was bound without a photo, so the later
        // photo check reflects the camera result.
        waitFor(() -> showsNodule(page.findViewById(R.id.fragment_patient_item_pager_node_photo)));

        click(page, R.id.fragment_item_pager_floatingButton_new_photo);
        // The camera is asked for a result, so the intent is found among those started for result.
        ShadowActivity.IntentForResult camera = shadowOf(duo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.rallenix.FileProvider", output.getAuthority());
        // The output file is named from the patient's id, which is the same path that getPhotoFile
        // returns below.
        assertTrue(output.getPath().endsWith("IMG_" + patient.getPatientID() + ".jpg"));

        // The file is written before the result is delivered, as a camera would have done.
        writeJpeg(lab().getPhotoFile(patient));
        // receiveResult delivers onActivityResult for the request that produced this intent, with
        // the given result code.
        shadowOf(duo).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // The page is looked up again because handling the result can rebind it.
        View shown = page((PatientItemPager) screen(duo));
        waitFor(() -> showsPhoto(shown.findViewById(R.id.fragment_patient_item_pager_node_photo)));

        // Back returns to the list, whose row must load the same photo.
        duo.onBackPressed();
        idle();
        waitFor(() -> showsPhoto(row(duo, 0).findViewById(R.id.fragment1_recycler_view_item_photo)));
    }

    @Test
    public void labStoresFindsUpdatesAndRemovesWithPhoto() throws Exception {
        Patient patient = new Patient();
        // Cyrillic text checks that names round-trip through storage unchanged.
        patient.setNamePatient("Иванова");
        patient.setResultBiopsy("Bethesda II");
        patient.setTirads("TR3");
        // A fixed time in milliseconds shows that the date is stored to the millisecond.
        patient.setDate(new Date(1234567890123L));
        lab().addPatient(patient);
        UUID id = patient.getPatientID();

        Patient stored = lab().getPatient(id);
        assertEquals("Иванова", stored.getNamePatient());
        assertEquals("Bethesda II", stored.getResultBiopsy());
        assertEquals("TR3", stored.getTirads());
        assertEquals(1234567890123L, stored.getDate().getTime());
        // An id that was never stored returns null rather than throwing.
        assertNull(lab().getPatient(UUID.randomUUID()));

        stored.setNamePatient("Петрова");
        lab().updatePatient(stored);
        assertEquals("Петрова", lab().getPatient(id).getNamePatient());
        // Updating rewrites the existing row; the count stays at 1.
        assertEquals(1, lab().getPatients().size());

        File photo = lab().getPhotoFile(stored);
        // The photo lives in the app's files directory as IMG_ plus the id plus .jpg.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_" + id + ".jpg"), photo);
        writeJpeg(photo);
        lab().removePatient(id);
        // Removing the patient also deletes its photo file.
        assertFalse(photo.exists());
        assertTrue(lab().getPatients().isEmpty());
    }

    @Test
    public void listAddsAndOpensPatients() {
        MainActivityDuo duo = openCard(R.id.card1);
        View list = screen(duo).requireView();
        // The empty-list card is shown while there are no patients.
        assertEquals(View.VISIBLE, list.findViewById(R.id.cardViewNull).getVisibility());

        // The add button stores a patient and goes straight to its page.
        click(list, R.id.fragment1_recycler_add_patient);
        Patient added = lab().getPatients().get(0);
        assertEquals(1, lab().getPatients().size());
        assertTrue(screen(duo) instanceof PatientItemPager);

        duo.onBackPressed();
        idle();
        list = screen(duo).requireView();
        assertEquals(View.GONE, list.findViewById(R.id.cardViewNull).getVisibility());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.fragment1_recycler_view)).getAdapter().getItemCount());
        // The row shows the date in the locale's short date format.
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(added.getDate()),
                text(row(duo, 0), R.id.fragment1_recycler_view_item_date));

        row(duo, 0).performClick();
        idle();
        assertTrue(screen(duo) instanceof PatientItemPager);
    }

    @Test
    public void pageSavesEditsAndRemovesPatient() throws Exception {
        Patient first = new Patient();
        Patient second = new Patient();
        lab().addPatient(first);
        lab().addPatient(second);
        MainActivityDuo duo = openCard(R.id.card1);

        // Rows follow the order in which patients were added, so row 1 is the second patient.
        row(duo, 1).performClick();
        idle();
        View page = page((PatientItemPager) screen(duo));
        type(page, R.id.patient_item_pager_name_text_view, "Сидорова");
        type(page, R.id.patient_item_pager_biopsy_text_view, "Bethesda IV");
        type(page, R.id.patient_item_pager_tirads_text_view, "TR4");
        click(page, R.id.patient_item_pager_button_save);
        Patient saved = lab().getPatient(second.getPatientID());
        assertEquals("Сидорова", saved.getNamePatient());
        assertEquals("Bethesda IV", saved.getResultBiopsy());
        assertEquals("TR4", saved.getTirads());
        // Saving touches only the open patient; the first keeps its null name.
        assertNull(lab().getPatient(first.getPatientID()).getNamePatient());
        // screen(duo) is the list again here, so the save tap leaves the pager.
        assertEquals("Сидорова", text(row(duo, 1), R.id.fragment1_recycler_view_item_name));

        File photo = lab().getPhotoFile(first);
        // A photo for the first patient makes it possible to check that removal deletes the file.
        writeJpeg(photo);
        row(duo, 0).performClick();
        idle();
        click(page((PatientItemPager) screen(duo)), R.id.patient_item_pager_button_remove);
        assertNull(lab().getPatient(first.getPatientID()));
        assertFalse(photo.exists());
        assertEquals(1, lab().getPatients().size());
        // Removing a patient leaves the pager for the list.
        assertFalse(screen(duo) instanceof PatientItemPager);
    }

    @Test
    public void pageStaysOnItsPatientAfterAPauseAndEditsSurviveSwipes() {
        // Six patients give the pager pages that are not bound until it scrolls.
        Patient[] patients = new Patient[6];
        for (int i = 0; i < patients.length; i++) {
            patients[i] = new Patient();
            patients[i].setNamePatient("P" + i);
            lab().addPatient(patients[i]);
        }
        ActivityController<MainActivityDuo> screen = cardScreen(R.id.card1);
        MainActivityDuo duo = screen.get();
        row(duo, 1).performClick();
        idle();
        // A full pause-to-resume cycle must bring the pager back on the same patient.
        screen.pause().stop().restart().start().resume();
        idle();
        PatientItemPager pager = (PatientItemPager) screen(duo);
        assertEquals("P1", text(page(pager), R.id.patient_item_pager_name_text_view));

        // The name is typed but not saved; leaving must still store it.
        type(page(pager), R.id.patient_item_pager_name_text_view, "Сидорова");
        // Page 5 is bound only now.
        ((ViewPager2) pager.requireView().findViewById(R.id.activity_three_slide_pager2)).setCurrentItem(2, false);
        idle();
        duo.onBackPressed();
        idle();
        // No save tap was made: the edit reaches the database through the swipe and the back press
        // alone.
        assertEquals("Сидорова", lab().getPatient(patients[1].getPatientID()).getNamePatient());
    }

    @Test
    public void sendSharesThePhotoOrSaysThereIsNone() throws Exception {
        Patient patient = new Patient();
        lab().addPatient(patient);
        MainActivityDuo duo = openCard(R.id.card1);
        row(duo, 0).performClick();
        idle();
        View page = page((PatientItemPager) screen(duo));

        click(page, R.id.fragment_item_pager_floatingButton_send);
        // Without a photo file, send shows a toast and starts no activity.
        assertEquals(duo.getString(R.string.toast_no_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(duo).getNextStartedActivity());

        writeJpeg(lab().getPhotoFile(patient));
        // Once the file exists, the same tap opens a chooser.
        click(page, R.id.fragment_item_pager_floatingButton_send);
        Intent chooser = shadowOf(duo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rallenix.FileProvider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(patient.getPhotoFileName()));
        // The read grant lets the receiving app open the content URI without access to the app's
        // files.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void tiRadsResultStoresNewPatientWithItsLevel() {
        MainActivityDuo duo = openCard(R.id.card4);
        // The form is submitted as opened; whatever level it gives is what the new patient must
        // carry.
        click(screen(duo).requireView(), R.id.fragment4_button_result);
        View result = dialog(duo).requireView();
        String level = text(result, R.id.ti_rads_dialog_fragment_level);
        click(result, R.id.ti_rads_dialog_fragment_new_patient);

        // The new patient is the only one stored, so index 0 is it.
        assertEquals(level, lab().getPatients().get(0).getTirads());
        assertNull(dialog(duo));
        // After the new-patient tap, the pager opens on that patient with the level filled in.
        assertEquals(level, text(page((PatientItemPager) screen(duo)), R.id.patient_item_pager_tirads_text_view));
    }
}
