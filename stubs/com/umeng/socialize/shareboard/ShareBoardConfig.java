// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app: own code, not the
// library's. Plain stand-in: it shares nothing; the board answers as a device with none of the
// platforms' apps installed.
package com.umeng.socialize.shareboard;

/**
 * The board's look; the stand-in's board is a plain list and takes no style.
 */
public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }
}
