/*
 * Message object carrying a share type string, reachable both as a public field and through its
 * getter and setter.
 */
package com.cyderia.zz.partnershare;

import com.cyderia.zz.message.IMessage;

public class RedPacketShareCallback implements IMessage
{

    public String mshareType;

    public String getMshareType()
    {
        return mshareType;
    }

    public void setMshareType(String mshareType)
    {
        this.mshareType = mshareType;
    }

}
