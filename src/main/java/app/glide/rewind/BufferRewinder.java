package app.glide.rewind;

import com.bumptech.glide.load.data.g_2;

import java.nio.ByteBuffer;

/** Rewinds a byte buffer by setting its position back to 0. kind is only stored. */
public final class BufferRewinder implements g_2 {
    public final ByteBuffer buffer;
    public final int kind;

    public BufferRewinder(ByteBuffer buffer, int kind) {
        this.buffer = buffer;
        this.kind = kind;
    }

    @Override
    public Object rewindAndGet() {
        buffer.position(0);
        return buffer;
    }
}
