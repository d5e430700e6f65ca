/*
 * On each click, whatever view was clicked, calls ViewUtils.openComposeMessage with the fragment's
 * activity, null, true and three empty strings.
 */
package com.dordavex.fragments;

import android.view.View;

import com.dordavex.utils.ViewUtils;

class InboxClickListener implements View.OnClickListener {

    final InboxFragment fragment;

    InboxClickListener(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.openComposeMessage(fragment.getActivity(), null, true, "", "", "");
    }
}
