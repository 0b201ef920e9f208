// Stand-in for the Share2 library (gdut.bsx.share2, not on Maven Central): the Uri under which a file can be shared.
package gdut.bsx.share2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {
    /**
     * The media store's content Uri of the file when the store knows it (other apps may read it),
     * otherwise the file's own file:// Uri. Null for no file.
     */
    public static Uri getFileUri(Context context, String contentType, File file) {
        if (file == null) {
            return null;
        }
        Uri filesUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(filesUri, new String[]{MediaStore.Files.FileColumns._ID},
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(filesUri, cursor.getLong(0));
            }
        } catch (RuntimeException ignored) {
            // No media store provider to ask.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Uri.fromFile(file);
    }
}
