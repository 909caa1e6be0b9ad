package com.syrato.user.myclassroomproject.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file behind a Uri that a picker returned.
 */
public class PathUtil {

    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * A media document ("video:12") is looked up in the media store by its id, another content Uri
     * is asked for its file column, and a file Uri is its own path. Null when no file is known.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (MEDIA_DOCUMENTS.equals(uri.getAuthority())) {
            // A document id such as "video:12" splits into the type and the row id.
            String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
            // Every type other than "image" is looked up among videos.
            Uri collection = "image".equals(typeAndId[0])
                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // The id goes in as a selection argument, not into the selection text.
            return getDataColumn(context, collection, MediaStore.MediaColumns._ID + "=?", new String[]{typeAndId[1]});
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources accepts a null cursor and only closes a real one.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // A null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
