/*
 * Resolves a Uri in order. A file-scheme Uri returns its path directly. A document Uri's id is
 * split on ':' into a type or volume and an id, then handled by provider authority. Any content
 * Uri still unresolved, including documents from other providers, is queried for its DATA column.
 * getDataColumn reads the first row and returns null when there is no row or on any exception.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked content Uri (document, media or file Uri) into a file path, or null.
 */
public class UriPathUtils {

    public static String getUriPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Example: "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg".
            String[] docId = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary" maps to the external storage root, giving root/DCIM/a.jpg; any other
                // volume id is put under /storage/<id>.
                if ("primary".equalsIgnoreCase(docId[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + docId[1];
                }
                return "/storage/" + docId[0] + "/" + docId[1];
            }
            // A "raw:" download id carries the full path after the prefix; other download ids fall
            // through to the content query below.
            if ("com.android.providers.downloads.documents".equals(authority) && "raw".equals(docId[0])) {
                return docId[1];
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // Images is the default, so every media type other than video or audio queries the
                // image table.
                Uri content = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(docId[0])) {
                    content = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(docId[0])) {
                    content = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Selects the row whose _id is the numeric part of the document id.
                return getDataColumn(context, content, "_id=?", new String[]{docId[1]});
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when DATA is absent, and the catch turns that into
                // null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
