/*
 * First user-guide page: its only button reports code 1 to the host, and RPCUserGuideActivity
 * turns that code into a move to the next page.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.partnersdk.R;

public class FirstUserGuideFragment extends UserGuideFragment {

    public FirstUserGuideFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_fragment_user_guide_1, container, false);

        view.findViewById(R.id.rpcsdk_btn_user_guide_next).setOnClickListener(this);

        return view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.rpcsdk_btn_user_guide_next) {
            // Code 1 is the value RPCUserGuideActivity maps to showing pager index 1.
            listener.onButtonClick(1);
        }
    }
}
