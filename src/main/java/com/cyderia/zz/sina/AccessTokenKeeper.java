/*
 * Class with no fields or methods; nothing here can be called.
 */
package com.cyderia.zz.sina;

public class AccessTokenKeeper {
}
