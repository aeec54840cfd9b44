/* Stand-in for the media library's TransferListener (a relocated copy that no registry serves). */
package com.google.android.exoplr2avp.upstream;

public interface TransferListener {
}
