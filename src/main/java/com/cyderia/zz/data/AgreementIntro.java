/*
 * An agreement summary made of an id, a title and a creation time.
 */
package com.cyderia.zz.data;

public class AgreementIntro {

    public long id = 0;
    public String title = null;
    public String createTime = null;

    public AgreementIntro() {
    }
    
}
