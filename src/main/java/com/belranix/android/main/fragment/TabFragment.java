/*
 * Displays one centred TextView whose text comes from the fragment arguments under the CONTENT
 * key.
 */
package com.belranix.android.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TabFragment extends Fragment {

    private TextView mTextView;
    public static final String CONTENT = "content";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTextView = new TextView(getActivity());
        mTextView.setGravity(Gravity.CENTER);

        // Arguments must be set before the view is created; otherwise getArguments returns null
        // and this line throws.
        String content = getArguments().getString(CONTENT);
        mTextView.setText(content);

        return mTextView;
    }
}
