/*
 * Adds no fields or code-specific messages to the base response.
 */
package com.cyderia.zz.message.http;

public class WhiteListCheckResponse
    extends HttpResponseMessage {

    public WhiteListCheckResponse(String responseResult) {
        super(responseResult);
    }

    @Override
    protected void buildSpecMessage() {

    }
}
