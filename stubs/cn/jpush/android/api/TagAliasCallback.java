// Stand-in for the JPush SDK (cn.jpush.android.api), written for this app: own code, not the
// library's. Plain stand-in: no push service; the alias call is answered with success (code 0).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param code 0 on success
     */
    void gotResult(int code, String alias, Set<String> tags);
}
