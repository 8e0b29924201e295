/*
 * Forwards each click to the explanation fragment's closePopupPressed, passing along the clicked
 * view.
 */
package com.raltalin.ondemand.login;

import android.view.View;

class PersonalDetailsCloseClickListener implements View.OnClickListener {
    final PersonalDetailsExplanationFragment fragment;

    public PersonalDetailsCloseClickListener(PersonalDetailsExplanationFragment personalDetailsExplanationFragment) {
        this.fragment = personalDetailsExplanationFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closePopupPressed(v);
    }
}
