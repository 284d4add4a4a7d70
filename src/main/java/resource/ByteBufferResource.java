/*
 * Lets Glide read one ByteBuffer more than once. Each rewindAndGet sets the position back to 0 and
 * returns the same buffer, and the nested factory wraps buffers for Glide's rewinder lookup.
 */
package resource;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

/**
 *  ByteBuffer 数据包装类，取数据时重置读取位置
 */
public class ByteBufferResource implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }


    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {

    }

    public static class Factory2 implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferResource(data);
        }
    }
}
