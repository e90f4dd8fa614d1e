package app.glide.fetch;

import app.glide.rewind.BufferRewinder;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g_2;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

public final class DataRewinderFactory implements f_2 {
    // 0 handles ByteBuffer, 1 any object without a data class, others ParcelFileDescriptor.
    public final int kind;

    public DataRewinderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final g_2 a(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return new BufferRewinder((ByteBuffer) obj, 4);
        }
        if (i == 1) {
            // Kind 1 wraps the object as is, with no cast.
            return new h_2(obj);
        }
        // Any kind other than 0 and 1 needs a ParcelFileDescriptor, or the cast throws.
        return new h_2((ParcelFileDescriptor) obj);
    }

    @Override
    public final Class b() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // Kind 1 has no data class, so b throws for it.
                throw new UnsupportedOperationException("Not implemented");
            }
            return ParcelFileDescriptor.class;
        }
        return ByteBuffer.class;
    }
}
