/*
 * Subclass of AbsOpenAPI that adds no members.
 */
package com.cyderia.zz.sina;

public class FriendshipsAPI extends AbsOpenAPI {
}
