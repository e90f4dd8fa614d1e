package com.bumptech.glide.load.data;

import java.io.IOException;

/** Gives its data back from the start, so it can be read again. */
public interface g_2 {
    Object rewindAndGet() throws IOException;
}
