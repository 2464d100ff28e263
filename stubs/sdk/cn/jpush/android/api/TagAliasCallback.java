package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush client SDK, which no registry serves: the answer to setAliasAndTags.
 */
public interface TagAliasCallback {

    /**
     * @param responseCode 0 when the service took the alias and tags
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
