/*
 * Callback for finishing a call, optionally with a string result, or reporting progress text.
 */
package com.oblatec.ysty.widget.DSBrage;

public interface CompletionHandler {
    void complete();
    void complete(String retValue);
    void setProgressData(String value);
}
