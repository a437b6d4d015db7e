// Stand-in for Google Play services App Indexing (com.google.android.gms), written for this app:
// own code, not the library's. Plain stand-in: nothing is indexed; every call is a no-op.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
