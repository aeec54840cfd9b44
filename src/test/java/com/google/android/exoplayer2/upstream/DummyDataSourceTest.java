/*
 * Checks that DummyDataSource's factory returns a new instance on every call, distinct from the
 * shared INSTANCE. The source must refuse to open or read, report no URI, and still close without
 * error.
 */
package com.google.android.exoplayer2.upstream;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import org.junit.Test;

import java.io.IOException;

public class DummyDataSourceTest {
    @Test
    public void cannotBeOpenedOrRead() throws IOException {
        DataSource source = DummyDataSource.FACTORY.createDataSource();
        assertNotSame(DummyDataSource.INSTANCE, source);
        assertNotSame(source, DummyDataSource.FACTORY.createDataSource());
        assertThrows(IOException.class, () -> source.open(new DataSpec(Uri.EMPTY)));
        assertThrows(UnsupportedOperationException.class, () -> source.read(new byte[1], 0, 1));
        assertNull(source.getUri());
        source.close();
    }
}
