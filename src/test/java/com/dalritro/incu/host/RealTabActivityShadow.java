package com.dalritro.incu.host;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part: an empty shadow, so that the real TabActivity runs under Robolectric instead of its recorder.
 */
@Implements(android.app.TabActivity.class)
public class RealTabActivityShadow extends ShadowActivity {
}
