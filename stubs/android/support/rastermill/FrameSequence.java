// Stand-in for AOSP's rastermill FrameSequence (a native GIF/WebP decoder that no registry serves): the stream is
// kept and decoded with android.graphics.Movie, or as one still frame where Movie cannot read it.
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FrameSequence {
    final Movie movie;
    final Bitmap still;

    private FrameSequence(Movie movie, Bitmap still) {
        this.movie = movie;
        this.still = still;
    }

    /** Null when the stream holds no image. */
    public static FrameSequence decodeStream(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
            byte[] data = out.toByteArray();
            Movie movie = null;
            try {
                movie = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable ignored) {
            }
            if (movie != null && movie.width() > 0 && movie.duration() > 0) return new FrameSequence(movie, null);
            Bitmap still = BitmapFactory.decodeByteArray(data, 0, data.length);
            return still == null ? null : new FrameSequence(null, still);
        } catch (IOException e) {
            return null;
        }
    }

    public int getWidth() {
        return movie != null ? movie.width() : still.getWidth();
    }

    public int getHeight() {
        return movie != null ? movie.height() : still.getHeight();
    }

    /** Length of one loop in milliseconds; 0 for a still image. */
    public int getDuration() {
        return movie != null ? movie.duration() : 0;
    }
}
