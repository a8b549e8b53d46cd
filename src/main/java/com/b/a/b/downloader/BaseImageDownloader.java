/*
 * Opens an InputStream for an image URI, with the branch picked by the constant that c.a returns
 * for the URI. HTTP and HTTPS go through HttpURLConnection with fixed timeouts and a bounded
 * redirect chase. File and asset paths are opened directly, content URIs go through the
 * ContentResolver, and drawable resource ids are re-encoded to PNG bytes in memory. Any other
 * constant raises UnsupportedOperationException.
 */
package com.b.a.b.downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BaseImageDownloader implements b {
    /**
     * Held as the application context, so keeping this downloader does not keep an Activity alive.
     */
    protected final Context a;
    /**
     * b is the connect timeout and c_3 the read timeout, both in milliseconds, and a(String)
     * applies them to every connection it opens, redirects included.
     */
    protected final int b;
    protected final int c_3;

    public BaseImageDownloader(Context context) {
        this.a = context.getApplicationContext();
        this.b = 5000;
        this.c_3 = 20000;
    }

    private HttpURLConnection a(String url) throws IOException {
        // Characters in the allow list are left as they are, so separators and existing percent
        // escapes survive, while others such as a space become %-escapes.
        String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection connection = (HttpURLConnection) new URL(encodedUrl).openConnection();
        connection.setConnectTimeout(this.b);
        connection.setReadTimeout(this.c_3);
        return connection;
    }

    @Override
    public final InputStream a(String uri, Object extra) throws IOException {
        switch (c.a(uri)) {
            case HTTP:
            case HTTPS:
                // follow at most 5 redirects
                int redirectCount = 0;
                HttpURLConnection connection;
                // Each 3xx response is replaced by a new connection to its Location header with
                // the same timeouts. After five hops the loop stops, and the stream of the last
                // connection is returned whatever its status.
                for (connection = a(uri);
                        connection.getResponseCode() / 100 == 3 && redirectCount < 5;
                        redirectCount++) {
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    connection = a(location);
                }
                // Network and file streams are wrapped in a 32768-byte buffer.
                return new BufferedInputStream(connection.getInputStream(), 32768);
            case FILE:
                return new BufferedInputStream(new FileInputStream(c.FILE.c(uri)),
                        32768);
            case CONTENT:
                return this.a.getContentResolver().openInputStream(Uri.parse(uri));
            case ASSETS:
                return this.a.getAssets().open(c.ASSETS.c(uri));
            case DRAWABLE:
                // The resource must be a BitmapDrawable, otherwise the cast throws
                // ClassCastException. The id must parse as a decimal int, otherwise
                // NumberFormatException is thrown.
                Bitmap bitmap = ((BitmapDrawable) this.a.getResources()
                        .getDrawable(Integer.parseInt(c.DRAWABLE.c(uri)))).getBitmap();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 has no effect and the full bitmap is
                // written to memory before being exposed as a stream.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
                return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            default:
                throw new UnsupportedOperationException(String.format(
                        "UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))",
                        uri));
        }
    }
}
