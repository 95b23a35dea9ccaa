/*
 * Wraps one FootPrint with a title string, both fixed by the constructor since the class has no
 * setters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class FootPrintEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	private String mTitle;
    private FootPrint mContent;
   
    /**
     * The creatTime argument becomes mTitle.
     */
    public FootPrintEntity(String creatTime, FootPrint pContent) {
        this.mTitle = creatTime;
        this.mContent = pContent;
       
    }
   
    public String getmTitle() {
        return mTitle;
    }
  
    public FootPrint getmContent() {
        return mContent;
    }
  
}
