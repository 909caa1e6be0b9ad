/*
 * Drives the profile edit screen under Robolectric against a stub server and checks what the
 * server's store holds after each save. Before each test a fresh user is created and signed in.
 * Helpers build the screen and wait for its loading dialog to close, open chip sections by tapping
 * their headers, and write picture and video files whose metadata is registered with the shadow
 * media retriever. Tests cover saving and reloading fields, validation, kept coordinates, photo
 * and video uploads with their progress and failures, leaving mid-load, and the privacy switch.
 * Several tests hold the store's monitor so that the screen can be checked while a call is still
 * unanswered.
 */
package com.syrato.user.myclassroomproject.ui.edit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.enums.EducationType;
import com.syrato.user.myclassroomproject.data.model.enums.Language;
import com.syrato.user.myclassroomproject.data.model.enums.Specialities;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubdevice.MediaStoreProvider;
import stubserver.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileTest extends AppTestSupport {

    /**
     * Gives each test its own files, removed afterwards; newFile throws if a name is used twice
     * within one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Tests read and change her server-side profile directly, both to set up state before the
     * screen loads and to check what a save sent.
     */
    private User ann;

    @Before
    public void signIn() {
        // The account must exist before the sign-in on the next line can succeed.
        ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        awaitNext(signIn("ann@example.com", "secret"));
        // Registered before any test picks a photo or video through MediaStoreProvider.
        MediaStoreProvider.register();
    }

    /** The edit screen once the profile has loaded. */
    private static EditProfileActivity open() {
        // Each call builds a new screen that loads the profile from the server again, which is how
        // the tests check that a save comes back on the next load.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().windowFocusChanged(true).get();
        // ShadowDialog reports the most recently shown dialog, so this wait assumes the loading
        // dialog is the last one the screen opened.
        waitFor(() -> !loading().isShowing());
        return edit;
    }

    /** The screen's loading indicator. */
    private static Dialog loading() {
        // Callers call isShowing on the result, so each use relies on the screen having shown a
        // dialog already.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a section of chips by tapping its header. */
    private static RecyclerView section(Activity activity, int headerId, int listId) {
        // Returns the list at once; chip() does the waiting for its rows to appear.
        click(activity, headerId);
        return activity.findViewById(listId);
    }

    private static TextView chip(RecyclerView list, int position) {
        // Rows are laid out after the click, so this polls until the holder exists; positions are
        // enum ordinals, e.g. Language.Spanish.ordinal() reaches Spanish's chip only if the
        // adapter lists the values in declaration order.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.filter_title_text_view);
    }

    private static boolean isSelected(TextView chip) {
        // A chip counts as selected only when its background was inflated from
        // rounded_item_selected, not from any view state.
        return shadowOf(chip.getBackground()).getCreatedFromResId() == R.drawable.rounded_item_selected;
    }

    private File png(String name) throws IOException {
        File file = folder.newFile(name);
        // A blank 8x6 picture; its width of 8 is what the photo test later expects back as the
        // origin's weight.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A file with the content, which the platform reads as a 2 s video of 64x48. */
    private File video(String name, String content) throws IOException {
        File file = folder.newFile(name);
        // ISO_8859_1 turns each char below 256 into one byte, so the test can turn the uploaded
        // bytes back into the same string.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        String path = file.getAbsolutePath();
        // Metadata is keyed by this absolute path, so it only applies to this exact file.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is registered at 1,000,000 µs, which is 1 s, halfway through the 2000 ms
        // duration, and has the same 64x48 size.
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** The bytes the server serves at the URL. */
    private byte[] uploaded(String url) {
        // The store keys uploads by the URL's last path segment, e.g. a URL ending in "/files/abc"
        // is looked up as "abc"; a URL with no stored upload makes this throw.
        return server.store().uploads.get(url.substring(url.lastIndexOf('/') + 1)).bytes;
    }

    @Test
    public void editedProfileIsSavedAndComesBackOnTheNextLoad() {
        EditProfileActivity edit = open();
        type(edit, R.id.full_name_edit_text, "Ann Smith");
        type(edit, R.id.about_edit_text, "I teach piano");
        edit.findViewById(R.id.female_type_button).performClick();
        // Each chip is reached by the enum value's ordinal, so the saved lists below are lists of
        // ordinals too.
        chip(section(edit, R.id.languages_click_holder, R.id.languages_recycler_view), Language.Spanish.ordinal()).performClick();
        chip(section(edit, R.id.educations_click_holder, R.id.educations_recycler_view), EducationType.Masters.ordinal()).performClick();
        chip(section(edit, R.id.specialities_click_holder, R.id.specialities_recycler_view), Specialities.Piano.ordinal()).performClick();
        AutoCompleteTextView address = edit.findViewById(R.id.address_edit_text);
        pickFirstSuggestion(address, "Oak St");
        // The picked place's details come back on their own.
        waitFor(() -> (double) ReflectionHelpers.getField(edit, "latitude") != 0);
        click(edit, R.id.complete_button);
        waitFor(() -> !loading().isShowing());

        Profile saved = ann.profile;
        assertEquals("Ann Smith", saved.getFullName());
        assertEquals("I teach piano", saved.getAbout());
        // Tapping the female button saves gender 1.
        assertEquals(1, (int) saved.getGender());
        assertEquals(Collections.singletonList(Language.Spanish.ordinal()), saved.getLanguages());
        assertEquals(Collections.singletonList(EducationType.Masters.ordinal()), saved.getEducationBackground());
        assertEquals(Collections.singletonList(Specialities.Piano.ordinal()), saved.getSpecialities());
        assertEquals("12 Oak Street, Springfield", saved.getAddress());
        // The coordinates come from the stub's details for the picked place, compared with a
        // tolerance of 1e-9.
        assertEquals(39.78, saved.getLatitude(), 1e-9);
        assertEquals(-89.65, saved.getLongitude(), 1e-9);

        // A second screen shows only what it loaded from the server, so these checks prove the
        // save came back, not that the first screen kept its fields.
        EditProfileActivity again = open();
        assertEquals("Ann Smith", text(again, R.id.full_name_edit_text));
        assertEquals("I teach piano", text(again, R.id.about_edit_text));
        assertEquals("12 Oak Street, Springfield", text(again, R.id.address_edit_text));
        assertTrue(((Checkable) again.findViewById(R.id.female_type_button)).isChecked());
        RecyclerView languages = section(again, R.id.languages_click_holder, R.id.languages_recycler_view);
        assertTrue(isSelected(chip(languages, Language.Spanish.ordinal())));
        // English is checked too, so that loading selects only the saved languages.
        assertFalse(isSelected(chip(languages, Language.English.ordinal())));
    }

    @Test
    public void languagesWhoseSaveWasRefusedAreSentAgain() {
        EditProfileActivity edit = open();
        // Ann's e-mail changed elsewhere and another account took the one this screen holds.
        ann.profile.setEmail("ann.lee@example.com");
        User bob = server.store().createUser("ann@example.com", "secret", "Bob Ray", "12345");
        chip(section(edit, R.id.languages_click_holder, R.id.languages_recycler_view), Language.Spanish.ordinal()).performClick();
        click(edit, R.id.complete_button);
        // The toast shows the server's refusal text as it came.
        waitFor(() -> "Email 'ann@example.com' is already taken.".equals(lastToast()));
        // The refused save left the languages untouched on the server.
        assertTrue(ann.profile.getLanguages().isEmpty());

        // Once the e-mail is free, the same button press must send Spanish again without its chip
        // being tapped a second time.
        bob.profile.setEmail("bob@example.com");
        click(edit, R.id.complete_button);
        waitFor(() -> !loading().isShowing());
        assertEquals(Collections.singletonList(Language.Spanish.ordinal()), ann.profile.getLanguages());
    }

    @Test
    public void anEmptyNameShowsItsMessageAndNothingIsSaved() {
        EditProfileActivity edit = open();
        type(edit, R.id.full_name_edit_text, "");
        type(edit, R.id.about_edit_text, "Hello");
        click(edit, R.id.complete_button);

        assertEquals("This field is required", ((EditText) edit.findViewById(R.id.full_name_edit_text)).getError().toString());
        // The loading dialog never showed, so the check failed before any call was made.
        assertFalse(loading().isShowing());
        assertEquals("Ann Lee", ann.fullName());
        // About was typed but never reached the server, so it is still null.
        assertNull(ann.profile.getAbout());
    }

    @Test
    public void savingWithoutPickingTheAddressKeepsTheLoadedLocation() {
        // Set before open() so that the screen loads this address and these coordinates.
        ann.profile.setAddress("1 Elm Road");
        ann.profile.setLatitude(10.5);
        ann.profile.setLongitude(20.25);
        EditProfileActivity edit = open();
        type(edit, R.id.about_edit_text, "Hello");
        click(edit, R.id.complete_button);
        waitFor(() -> !loading().isShowing());

        assertEquals("Hello", ann.profile.getAbout());
        // A tolerance of 0 demands the exact loaded values, with nothing recomputed from the
        // address.
        assertEquals(10.5, ann.profile.getLatitude(), 0);
        assertEquals(20.25, ann.profile.getLongitude(), 0);
    }

    @Test
    public void aNewPhotoIsUploadedWithTheProfileButAnUnreadableOneIsNot() throws IOException {
        EditProfileActivity edit = open();
        // A photo with no file on the device (a cloud one) is refused like one in another format.
        MediaStoreProvider.pickImage(edit, R.id.profile_photo_image_view, null);
        assertEquals("Unreadable image format", lastToast());
        File notes = folder.newFile("notes.txt");
        // An empty text file goes through the same refusal as a pick with no file.
        MediaStoreProvider.pickImage(edit, R.id.profile_photo_image_view, notes);
        assertEquals("Unreadable image format", lastToast());
        type(edit, R.id.about_edit_text, "Hello");
        click(edit, R.id.complete_button);
        waitFor(() -> !loading().isShowing());
        assertEquals("Hello", ann.profile.getAbout());
        // Neither refused pick left anything to send with the save that followed.
        assertTrue(server.store().uploads.isEmpty());

        File photo = png("me.png");
        MediaStoreProvider.pickImage(edit, R.id.profile_photo_image_view, photo);
        // The add-photo prompt hides once a picture is accepted.
        assertEquals(View.GONE, edit.findViewById(R.id.tv_add_photo).getVisibility());
        click(edit, R.id.complete_button);
        waitFor(() -> !loading().isShowing());

        // 8 is the width of the PNG written by png().
        assertEquals(8, (int) ann.profile.getPhoto().getOrigin().getWeight());
        // The preview's URL leads to the very bytes of the picked file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), uploaded(ann.profile.getPhoto().getPreview().getPath()));
    }

    @Test
    public void aVideoUploadShowsItsProgressAndASaveWaitsForItOnce() throws IOException {
        EditProfileActivity edit = open();
        ProgressBar progress = edit.findViewById(R.id.progressBar);
        type(edit, R.id.about_edit_text, "Loves films");
        // While the test holds the store, the server waits before it answers.
        synchronized (server.store()) {
            MediaStoreProvider.pickVideo(edit, R.id.video_preview_image_view, video("first.mp4", "\0\0\0\030ftypmp42 first"));
            // The bar can read 100 while the server is still held, so full progress alone does not
            // mean the upload was answered; meanwhile the preview cannot be tapped.
            waitFor(() -> progress.getVisibility() == View.VISIBLE && progress.getProgress() == 100);
            assertEquals("100", text(edit, R.id.tv_progress));
            assertFalse(edit.findViewById(R.id.video_preview_image_view).isClickable());
            // Saving while the upload is unanswered; once the monitor is released the save must go
            // out after the upload, carrying its URL.
            click(edit, R.id.complete_button);
        }
        waitFor(() -> !loading().isShowing());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(edit.findViewById(R.id.video_preview_image_view).isClickable());
        assertEquals("Loves films", ann.profile.getAbout());
        String first = ann.profile.getVideo().getVideoUrl();
        assertEquals("\0\0\0\030ftypmp42 first", new String(uploaded(first), StandardCharsets.ISO_8859_1));
        // The video went out with that save: saving nothing new sends nothing over later edits.
        ann.profile.setAbout("Changed on another device");
        click(edit, R.id.complete_button);
        waitFor(() -> !loading().isShowing());
        assertEquals("Changed on another device", ann.profile.getAbout());

        synchronized (server.store()) {
            // A second video is picked but not saved: the upload runs and finishes without any
            // loading dialog.
            MediaStoreProvider.pickVideo(edit, R.id.video_preview_image_view, video("second.mp4", "\0\0\0\030ftypmp42 second"));
            waitFor(() -> progress.getVisibility() == View.VISIBLE);
        }
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertFalse(loading().isShowing());
        // An upload by itself leaves the saved video as it was until a save is made.
        assertEquals(first, ann.profile.getVideo().getVideoUrl());
    }

    @Test
    public void aVideoWhosePreviewCannotBeMadeIsStillUploaded() throws IOException {
        EditProfileActivity edit = open();
        // No metadata is registered for this file, so the platform has no size or frame to make a
        // preview from.
        File film = folder.newFile("film.mp4");
        Files.write(film.toPath(), "\0\0\0\030ftypmp42 film".getBytes(StandardCharsets.ISO_8859_1));
        MediaStoreProvider.pickVideo(edit, R.id.video_preview_image_view, film);
        // Waits for both the single upload and the hidden bar, since either may come first.
        waitFor(() -> server.store().uploads.size() == 1 && edit.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // Without a preview the add-video prompt stays visible.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_add_video).getVisibility());
        // Exactly one upload exists, so the first value is the film's.
        assertArrayEquals(Files.readAllBytes(film.toPath()), server.store().uploads.values().iterator().next().bytes);
    }

    @Test
    public void aFailedVideoUploadEndsTheProgressAndTheWaitingSave() throws IOException {
        EditProfileActivity edit = open();
        ProgressBar progress = edit.findViewById(R.id.progressBar);
        type(edit, R.id.about_edit_text, "Loves films");
        synchronized (server.store()) {
            // Video metadata is registered but the content is plain text, which the server
            // refuses.
            MediaStoreProvider.pickVideo(edit, R.id.video_preview_image_view, video("notes.mp4", "just some text"));
            waitFor(() -> progress.getVisibility() == View.VISIBLE);
            click(edit, R.id.complete_button);
            // The save is waiting on the upload, so its loading dialog is up while the server is
            // held.
            assertTrue(loading().isShowing());
        }
        waitFor(() -> "The file is not a video.".equals(lastToast()));

        assertFalse(loading().isShowing());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(edit.findViewById(R.id.video_preview_image_view).isClickable());
        // The failed upload also ends the save it held back: neither the video nor the typed about
        // was stored.
        assertNull(ann.profile.getVideo());
        assertNull(ann.profile.getAbout());
    }

    @Test
    public void leavingWhileTheProfileLoadsAndAVideoUploadsEndsBoth() throws IOException {
        File film = video("film.mp4", "\0\0\0\030ftypmp42 film");
        // crashesWhile collects crashes raised during the block; an empty list means none.
        assertEquals(Collections.emptyList(), crashesWhile(() -> {
            synchronized (server.store()) {
                // setup() skips open()'s wait, so the profile load is still pending when the video
                // is picked and the screen is destroyed.
                ActivityController<EditProfileActivity> edit = Robolectric.buildActivity(EditProfileActivity.class).setup();
                MediaStoreProvider.pickVideo(edit.get(), R.id.video_preview_image_view, film);
                edit.pause().stop().destroy();
            }
            // Opening a new screen after the monitor is released lets both held answers come back
            // to the destroyed one.
            open();
        }));
        // The upload that outlived the destroyed screen was never saved to the profile.
        assertNull(ann.profile.getVideo());
    }

    @Test
    public void theProfileTurnsPrivateAndBack() {
        EditProfileActivity edit = open();
        Checkable privacy = edit.findViewById(R.id.privacy_switch);
        // Starts off for a freshly created user.
        assertFalse(privacy.isChecked());

        click(edit, R.id.privacy_switch);
        // The switch sends its change at once, with no press of the save button.
        waitFor(() -> ann.profile.getPrivatize());
        // A new screen loads the switch as on from the server.
        assertTrue(((Checkable) open().findViewById(R.id.privacy_switch)).isChecked());

        click(edit, R.id.privacy_switch);
        waitFor(() -> !ann.profile.getPrivatize());

        // With the server gone the switch's call fails, and the screen says so.
        server.stop();
        click(edit, R.id.privacy_switch);
        // The failed call ends in an "error" toast.
        waitFor(() -> "error".equals(lastToast()));
    }

    @Test
    public void aProfileMadePrivateStaysPrivateWhenTheEditsAreSaved() {
        EditProfileActivity edit = open();
        // The switch's call is answered before the click returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            click(edit, R.id.privacy_switch);
        } finally {
            // Reset in finally so that the trampoline handler is removed even if the click throws.
            RxJavaPlugins.reset();
        }
        waitFor(() -> ann.profile.getPrivatize());
        type(edit, R.id.about_edit_text, "Hello");
        click(edit, R.id.complete_button);
        waitFor(() -> !loading().isShowing());

        assertEquals("Hello", ann.profile.getAbout());
        // Saving the edits after the switch does not turn privacy back off.
        assertTrue(ann.profile.getPrivatize());
    }
}
