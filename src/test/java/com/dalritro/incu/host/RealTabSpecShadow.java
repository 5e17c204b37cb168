package com.dalritro.incu.host;

import org.robolectric.annotation.Implements;

/**
 * The host's part: an empty shadow, so that the real TabSpec runs under Robolectric instead of its recorder.
 */
@Implements(android.widget.TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
