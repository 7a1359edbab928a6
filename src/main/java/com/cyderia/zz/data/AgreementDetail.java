/*
 * An agreement record that adds its full text content to the inherited summary fields.
 */
package com.cyderia.zz.data;

public class AgreementDetail extends AgreementIntro {

    public String content = null;

    public AgreementDetail() {
        super();
    }

}
