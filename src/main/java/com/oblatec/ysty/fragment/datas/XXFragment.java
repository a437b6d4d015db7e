/*
 * Page fragment that shows a number and a title taken from its arguments in one TextView. Both
 * values are read in onCreate, so arguments must be set before it runs; if getArguments() returns
 * null, onCreate throws a NullPointerException.
 */
package com.oblatec.ysty.fragment.datas;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;

public class XXFragment extends Fragment {
    public static final String ARG_PAGE = "id";//页码

    private int mPage;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        title = getArguments().getString("title");
    }
    public String getTitle(){return title;}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page,container,false);
        // The cast requires the root of fragment_page to be a TextView.
        TextView textview = (TextView)view;
        // The int and the string are concatenated: page 2 with title "News" shows "2News", and a
        // missing title shows "2null".
        textview.setText(mPage+title);
        return view;
    }
}
