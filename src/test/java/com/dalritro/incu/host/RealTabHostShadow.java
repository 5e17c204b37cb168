package com.dalritro.incu.host;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: an empty shadow, so that the real TabHost runs under Robolectric instead of its recorder.
 */
@Implements(android.widget.TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
