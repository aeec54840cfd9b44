package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * A {@link DataSource} that throws an {@link IOException} on attempts to open it.
 */
public final class DummyDataSource implements DataSource {
  
  /** A singleton dummy instance. */
  public static final DummyDataSource INSTANCE = new DummyDataSource();
  
  /** A factory for dummy instances. */
  public static final DataSource.Factory FACTORY = DummyDataSource::new;
  
  /**
   * Private, so instances come only from INSTANCE or from FACTORY, which builds a new one per
   * call.
   */
  private DummyDataSource() {
  }
  @Override
  public void addTransferListener(TransferListener transferListener) {
    // Intentional no-op.
  }
  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // Every open fails, so callers never get a source they can read from.
    throw new IOException("DummyDataSource cannot be opened");
  }
  @Override
  public int read(byte[] buffer, int offset, int readLength) {
    // Reachable only by reading without a successful open.
    throw new UnsupportedOperationException();
  }
  @Override
  @Nullable
  public Uri getUri() {
    return null;
  }
  @Override
  public void close() {
    // Do nothing.
  }
}
