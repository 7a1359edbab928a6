/*
 * Message-center event whose arrival makes a registered ShareActivity report a share.
 */
package com.cyderia.zz.partnershare;

import com.cyderia.zz.message.IMessage;

public class ShareCallBack implements IMessage {
    public String mshareType = null;

    public String getMshareType() {
        return mshareType;
    }

    public void setMshareType(String mshareType) {
        this.mshareType = mshareType;
    }
}
