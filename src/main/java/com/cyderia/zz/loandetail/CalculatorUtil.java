/*
 * Sends calculation requests through MessageCenter and passes back only the responses carrying the
 * tag it was built with. It registers itself on construction, so each instance stays registered
 * until unReg is called.
 */
package com.cyderia.zz.loandetail;

import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CalulatorRequest;
import com.cyderia.zz.message.http.CalulatorResponse;

public abstract class CalculatorUtil implements IListener<CalulatorResponse> {

    private String tag;

    public CalculatorUtil(String tag){
        this.tag = tag;
        MessageCenter.getInstance().registListener(this);
    }

    /**
     * Handling happens in onEventMainThread; this method does nothing.
     */
    @Override
    public void onMessage(CalulatorResponse calulatorResponse) {

    }


    public void doPost(String amount, String loanId) {
        // The tag travels with the request so its response can be matched in onEventMainThread.
        MessageCenter.getInstance().sendMessage(new CalulatorRequest(amount, loanId, tag));

    }

    public void unReg() {
        MessageCenter.getInstance().unRegistListener(this);
    }

    public abstract void callBack(CalulatorResponse calulatorResponse);

    // Only responses carrying this instance's tag are handled
    public void onEventMainThread(CalulatorResponse message) {
        if(message.getmTag().equals(tag))
        callBack(message);
    }
}
