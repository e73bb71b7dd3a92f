// Stands in for the Crashlytics controller: keeps the non-fatal reports and the user id for a run or test to read.
package com.google.firebase.crashlytics.internal.common;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class s_2 {
    /** The background worker. */
    public final h_2 e = new h_2();
    public final List<Throwable> nonFatals = Collections.synchronizedList(new ArrayList<>());
    @Nullable
    public volatile String userId;
}
