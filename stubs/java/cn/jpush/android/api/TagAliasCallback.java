/*
 * Stand-in for JPush's TagAliasCallback (push service SDK); not the real SDK.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
