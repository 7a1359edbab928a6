/*
 * Interface fields are implicitly public, static and final. SCOPE joins its permission names into
 * one comma-separated string with no spaces.
 */
package com.cyderia.zz.sina;

/**
 * 该类定义了微博授权时所需要的参数。
 *
 */
public interface Constants {
    public static final String APP_KEY      = "YOUR_SINA_APP_KEY";
    public static final String REDIRECT_URL = "http://www.sina.com";
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
}
