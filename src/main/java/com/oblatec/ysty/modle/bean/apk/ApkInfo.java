/*
 * Version update payload. When ismustup is 1 the update is forced; any other value, including the
 * default 0, makes it optional.
 */
package com.oblatec.ysty.modle.bean.apk;

import java.io.Serializable;

/**
 * 版本更新信息；"以后再说"时由 SPreferenceUtils 存下，所以是 Serializable。
 */
public class ApkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String versionNum;
    public String upgradeNotice;//更新说明
    public String newVersionUrl;//下载地址
    public int ismustup;//1：强制更新，其他：可选更新
}
