// Stand-in for PhotoPicker (com.lidong.photopicker) written for this app: own code, not the library's.
package com.lidong.photopicker;

/**
 * SINGLE: 点一张就返回; MULTI: 勾选多张后点完成返回
 */
public enum SelectModel {
    SINGLE,
    MULTI
}
