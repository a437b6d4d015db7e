package com.oblatec.ysty.interfaces;

/**
 * Video play callback held by PerfectAdapter and the match video presenters; none of them calls
 * it yet, so it declares nothing.
 */
public interface VideoPlayCallBack {
}
