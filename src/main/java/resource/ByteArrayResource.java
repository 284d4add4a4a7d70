/*
 * Wraps a non-null byte array as a Glide Resource whose size is the array length. get returns the
 * same array each time. recycle does nothing, so the array stays usable after the resource is
 * released.
 */
package resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

//byte[] 实体数据 包装类
public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() { /* Do nothing. */ }
}
