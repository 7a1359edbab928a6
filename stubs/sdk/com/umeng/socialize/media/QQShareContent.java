// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
package com.umeng.socialize.media;

/** Content shared to QQ friends. */
public class QQShareContent extends BaseShareContent {
}
