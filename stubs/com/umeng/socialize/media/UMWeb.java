// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app: own code, not the
// library's. Plain stand-in: it shares nothing; the board answers as a device with none of the
// platforms' apps installed.
package com.umeng.socialize.media;

/**
 * A link to share; as nothing is sent, only its address is kept (toUrl(), as the SDK's media
 * objects answer it).
 */
public class UMWeb {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
