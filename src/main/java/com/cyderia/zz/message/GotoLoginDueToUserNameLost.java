/*
 * Event with no data; subscribers react to its type alone.
 */
package com.cyderia.zz.message;

public class GotoLoginDueToUserNameLost implements IMessage {
}
