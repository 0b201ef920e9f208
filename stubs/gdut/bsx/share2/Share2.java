// Stand-in for the Share2 library (gdut.bsx.share2, not on Maven Central): shares one file through the system share sheet.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Share2 {
    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
    }

    /**
     * Opens the system chooser with an ACTION_SEND of the file; nothing happens without a file.
     */
    public void shareBySystem() {
        if (activity == null || shareFileUri == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(contentType == null ? "*/*" : contentType);
        send.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        try {
            activity.startActivity(chooser);
        } catch (RuntimeException e) {
            // No app to share with, or the platform refuses a file:// Uri.
            Log.w("Share2", "no app can share " + shareFileUri, e);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri shareFileUri;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            this.shareFileUri = uri;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
