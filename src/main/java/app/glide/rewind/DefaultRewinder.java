/*
 * Hands Glide the data it was built with each time it is rewound. When built from a
 * ParcelFileDescriptor, that descriptor is both the data and what gets seeked back to offset 0, so
 * each read starts at the beginning of the file.
 */
package app.glide.rewind;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The default rewinder, which gives its data back as is, or, built with a file descriptor, seeks
 * the descriptor back to offset 0 first.
 */
public final class DefaultRewinder implements DataRewinder {
    public final Object data;
    public final ParcelFileDescriptor descriptor;

    public DefaultRewinder(Object data) {
        this.data = data;
        this.descriptor = null;
    }

    public DefaultRewinder(ParcelFileDescriptor descriptor) {
        this.data = descriptor;
        this.descriptor = descriptor;
    }

    @Override
    public Object rewindAndGet() throws IOException {
        // Only the descriptor constructor sets this, so plain data is returned untouched.
        if (descriptor != null) {
            // The stream shares the descriptor's offset and is left open with it.
            new FileInputStream(descriptor.getFileDescriptor()).getChannel().position(0);
        }
        return data;
    }

    @Override
    public void cleanup() {
    }

}
