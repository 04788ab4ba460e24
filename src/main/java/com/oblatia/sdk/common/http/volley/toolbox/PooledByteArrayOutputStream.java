/*
 * A ByteArrayOutputStream whose backing arrays are borrowed from and returned to a ConfigStore
 * pool. Construction borrows one, growth swaps in a larger borrowed array and returns the old one,
 * and close returns the last.
 */
package com.oblatia.sdk.common.http.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 从 ConfigStore 获取空闲 ByteArray，避免频繁内存释放和GC
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final static int DEFAULT_BUFFER_SIZE = 256;
    private final ConfigStore pool;

    public PooledByteArrayOutputStream(ConfigStore pool, int expectedSize) {
        this.pool = pool;
        //确保每个ByteArray容量都达到 DEFAULT_BUFFER_SIZE
        this.buf = pool.getBuf(Math.max(expectedSize, DEFAULT_BUFFER_SIZE));
    }

    public PooledByteArrayOutputStream(ConfigStore pool) {
        this(pool, DEFAULT_BUFFER_SIZE);
    }

    private void ensureCapacity(int expectedSize) {
        //如果需要扩容，按照当前所需最大容量扩展2倍
        if (this.count + expectedSize > this.buf.length) {
            // Example: with count 200, writing 100 bytes into a 256-byte buffer asks the pool for
            // 600 bytes.
            byte[] newBuf = this.pool.getBuf((this.count + expectedSize) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // With buf null after it is returned, a later write fails instead of touching an array the
        // pool may hand out again.
        this.buf = null;
        super.close();
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }
}
