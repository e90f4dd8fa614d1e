package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The default rewinder, which gives its data back as is, or, built with a file descriptor, seeks
 * the descriptor back to offset 0 first.
 */
public final class h_2 implements g_2 {
    public final Object data;
    public final ParcelFileDescriptor descriptor;

    public h_2(Object data) {
        this.data = data;
        this.descriptor = null;
    }

    public h_2(ParcelFileDescriptor descriptor) {
        this.data = descriptor;
        this.descriptor = descriptor;
    }

    @Override
    public Object rewindAndGet() throws IOException {
        if (descriptor != null) {
            // The stream shares the descriptor's offset and is left open with it.
            new FileInputStream(descriptor.getFileDescriptor()).getChannel().position(0);
        }
        return data;
    }

}
