/*
 * Holds a response code with a user id and token, or an error message.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class RongToken implements Serializable {

    /**
     * code : 200
     * userId :
     * token:
     */

    public Integer code;
    public String userId;
    public String token;
    
    public String errorMessage;
}
