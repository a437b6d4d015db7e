/*
 * A ScrollView subclass that keeps ScrollView's behavior unchanged; both constructors pass their
 * arguments straight to ScrollView, so it can be created in code or from XML.
 */
package com.oblatec.core.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 包着 CustomListView/CustomGridView 的 ScrollView
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
