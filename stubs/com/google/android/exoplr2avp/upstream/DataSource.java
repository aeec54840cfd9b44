/*
 * Stand-in for the media library's DataSource (a relocated copy that no registry serves):
 * only the members DummyDataSource overrides.
 */
package com.google.android.exoplr2avp.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    void addTransferListener(TransferListener transferListener);

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
