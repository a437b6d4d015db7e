// Stand-in for Google Play services App Indexing (com.google.android.gms), written for this app:
// own code, not the library's. Plain stand-in: nothing is indexed; every call is a no-op.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
