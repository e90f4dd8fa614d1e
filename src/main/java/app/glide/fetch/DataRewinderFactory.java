/*
 * Builds Glide data rewinders for one data type chosen by kind. ByteBuffer data gets Glide's
 * ByteBufferRewinder and the other kinds get a DefaultRewinder, while getDataClass reports the
 * class that fits the kind.
 */
package app.glide.fetch;

import app.glide.rewind.DefaultRewinder;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import java.nio.ByteBuffer;

public final class DataRewinderFactory implements DataRewinder.Factory {
    // 0 handles ByteBuffer, 1 any object without a data class, others ParcelFileDescriptor.
    public final int kind;

    public DataRewinderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final DataRewinder build(Object obj) {
        int i = this.kind;
        // The argument is cast without a check, so data of the wrong type throws
        // ClassCastException.
        if (i == 0) {
            return new ByteBufferRewinder((ByteBuffer) obj);
        }
        if (i == 1) {
            return new DefaultRewinder(obj);
        }
        // Every kind other than 0 and 1 lands here.
        return new DefaultRewinder((ParcelFileDescriptor) obj);
    }

    @Override
    public final Class getDataClass() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // Kind 1 has no data class, so getDataClass throws for it.
                throw new UnsupportedOperationException("Not implemented");
            }
            return ParcelFileDescriptor.class;
        }
        return ByteBuffer.class;
    }
}
