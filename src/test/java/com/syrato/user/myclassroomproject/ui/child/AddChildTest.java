/*
 * Covers the add-child screen, with the user signed in and the device media store registered
 * before each test. A successful save is checked in the store's copy of the child, in the uploaded
 * bytes, and in the home data read back from Realm after the splash screen runs. The failing test
 * checks the field errors and toasts, and that neither a child nor an upload reaches the store.
 */
package com.syrato.user.myclassroomproject.ui.child;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import stubdevice.MediaStoreProvider;
import stubserver.User;
import stubserver.Wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddChildTest extends AppTestSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private User ann;

    @Before
    public void signIn() {
        ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        awaitNext(signIn("ann@example.com", "secret"));
        // Needed before any MediaStoreProvider.pickImage call in the tests.
        MediaStoreProvider.register();
    }

    /** Fills name and description and picks the birth date in the date picker. */
    private static void fill(Activity add, String name, String description, int year, int month, int day) {
        type(add, R.id.child_name_edit_text, name);
        type(add, R.id.about_child_edit_text, description);
        click(add, R.id.age_edit_text);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2018, 2, 5) is the 5th of March.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the picker's result before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void anAddedChildIsOnTheServerAndInTheHomeData() throws IOException {
        File photo = folder.newFile("tom.png");
        // An 8 by 6 PNG is a readable image whose bytes can be compared with the upload.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", photo);
        Activity add = Robolectric.setupActivity(AddChildActivity.class);
        fill(add, "Tom", "Loves lego", 2018, 2, 5);
        // The field shows day-month-year without zero padding.
        assertEquals("5-3-2018", ((TextView) add.findViewById(R.id.age_edit_text)).getText().toString());
        add.findViewById(R.id.male_type_button).performClick();
        assertEquals("You Selected Male", lastToast());
        MediaStoreProvider.pickImage(add, R.id.photo_child_image_view, photo);
        click(add, R.id.complete_button);
        waitFor(add::isFinishing);

        Child tom = ann.children.get(0);
        assertEquals("Tom", tom.getFullName());
        // The description is sent in the lastName field.
        assertEquals("Loves lego", Wire.get(tom, "lastName"));
        // Choosing male sends gender 0.
        assertEquals(0, (int) Wire.get(tom, "gender"));
        // The birth date goes to the server as midnight UTC in ISO form.
        assertEquals("2018-03-05T00:00:00Z", Wire.get(tom, "dateOfBirth"));
        String url = tom.getPhoto().getPreview().getPath();
        // The upload is looked up by the last path segment of the photo's preview URL.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                server.store().uploads.get(url.substring(url.lastIndexOf('/') + 1)).bytes);

        // Running the splash screen again refreshes the home data in Realm, where the child must
        // appear with the same photo URL.
        awaitNext(Robolectric.setupActivity(SplashActivity.class));
        List<Child> kids = RealmController.with().getHomeModelFromDb().getChildren();
        assertEquals(1, kids.size());
        assertEquals("Tom", kids.get(0).getFullName());
        assertEquals(url, kids.get(0).getPhoto().getPreview().getPath());
    }

    @Test
    public void emptyFieldsAndAnUnreadablePhotoShowTheirMessages() throws IOException {
        Activity add = Robolectric.setupActivity(AddChildActivity.class);
        click(add, R.id.complete_button);
        // Each empty field gets its own required message, and the missing photo gets a toast.
        assertEquals("This field is required", error(add, R.id.child_name_edit_text));
        assertEquals("This field is required", error(add, R.id.about_child_edit_text));
        assertEquals("This field is required", error(add, R.id.age_edit_text));
        assertEquals("Please add photo", lastToast());

        fill(add, "Tom", "Loves lego", 2018, 2, 5);
        // newFile creates an empty file, which the screen refuses with a toast.
        MediaStoreProvider.pickImage(add, R.id.photo_child_image_view, folder.newFile("tom.gif"));
        assertEquals("Unreadable image format", lastToast());
        click(add, R.id.complete_button);

        // The filled fields lose their errors; only the photo is still missing.
        assertEquals(null, error(add, R.id.child_name_edit_text));
        assertEquals("Please add photo", lastToast());

        // A picked photo with no file on the device (a cloud one) is refused the same way.
        MediaStoreProvider.pickImage(add, R.id.photo_child_image_view, null);
        assertEquals("Unreadable image format", lastToast());
        click(add, R.id.complete_button);
        assertEquals("Please add photo", lastToast());
        // Nothing was saved: the screen stays open, and there is no child and no upload.
        assertFalse(add.isFinishing());
        assertTrue(ann.children.isEmpty());
        assertTrue(server.store().uploads.isEmpty());
    }
}
