/*
 * Declares an empty class with no fields or methods.
 */
package com.oblatec.ysty.fragment.index;

public class IndexHeadLinesFragment {
}
