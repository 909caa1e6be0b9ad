// Stand-in for the device's media store and gallery, which a Robolectric run doesn't have: the tests
// install it as the media store's provider, and answer the app's gallery and video pickers with it.
package stubdevice;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the platform's media store for files a test picks: a row per file, found by the id at the
 * end of the Uri or by the selection "_id=?", with the file's path in the DATA column (null for an
 * item that has no file on the device, as a cloud-backed one).
 */
public class MediaStoreProvider extends ContentProvider {

    private static final List<String> FILES = new ArrayList<>();

    /**
     * Makes this provider answer for the media store ("media"), with the app allowed to read it;
     * call once per test.
     */
    public static void register() {
        FILES.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Clicks the view, which opens the gallery, and answers it with the file (null: an item with no file). */
    public static void pickImage(Activity activity, int viewId, File file) {
        pick(activity, viewId, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, add(file)));
    }

    /** Clicks the view, which opens a video chooser, and answers it with the file as a media document. */
    public static void pickVideo(Activity activity, int viewId, File file) {
        pick(activity, viewId, DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "video:" + add(file)));
    }

    private static void pick(Activity activity, int viewId, Uri picked) {
        assertTrue(activity.findViewById(viewId).performClick());
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static String add(File file) {
        FILES.add(file == null ? null : file.getAbsolutePath());
        return String.valueOf(FILES.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection text and sort order are ignored, and only DATA comes back, unlike
        // the media store.
        String id = selectionArgs != null ? selectionArgs[0] : uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        int index = Integer.parseInt(id) - 1;
        if (index >= 0 && index < FILES.size()) {
            cursor.addRow(new Object[]{FILES.get(index)});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
