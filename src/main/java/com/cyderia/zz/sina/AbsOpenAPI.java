/*
 * Abstract base with no members; FriendshipsAPI extends it.
 */
package com.cyderia.zz.sina;

public abstract class AbsOpenAPI {
}
