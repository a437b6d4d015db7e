// Stand-in for Google Play services App Indexing (com.google.android.gms), written for this app:
// own code, not the library's. Plain stand-in: nothing is indexed; every call is a no-op.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    public static final class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
