// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app: own code, not the
// library's. Plain stand-in: it shares nothing; the board answers as a device with none of the
// platforms' apps installed.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
