/*
 * Path-keyed byte storage: write and read may throw IOException, while delete and exists report
 * through booleans.
 */
package com.zalnerix.scribesdk.data.local.file;

import java.io.IOException;

/** Local file storage. */
public interface FileStorage {
    String write(String path, byte[] data) throws IOException;
    byte[] read(String path) throws IOException;
    boolean delete(String path);
    boolean exists(String path);
}
