/*
 * Second user-guide page. It offers register and login buttons, or a single login button when
 * RPCManager reports a valid access token. Clicks go to the host as code 2 for register and code 3
 * for either login button.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.partnersdk.RPCManager;

public class SecondUserGuideFragment extends UserGuideFragment {

    public SecondUserGuideFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_fragment_user_guide_2, container, false);
        // With a valid token the register and login pair is hidden, and only the login-only button
        // gets a click listener.
        if (RPCManager.INSTANCE.isAccessTokenValid()) {
            view.findViewById(R.id.rpcsdk_btn_user_guide_register).setVisibility(View.GONE);
            view.findViewById(R.id.rpcsdk_btn_user_guide_login).setVisibility(View.GONE);
            view.findViewById(R.id.rpcsdk_btn_user_guide_login_only).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rpcsdk_btn_user_guide_login_only).setOnClickListener(this);
        } else {
            view.findViewById(R.id.rpcsdk_btn_user_guide_register).setOnClickListener(this);
            view.findViewById(R.id.rpcsdk_btn_user_guide_login).setOnClickListener(this);
        }

        return view;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rpcsdk_btn_user_guide_register) {
            listener.onButtonClick(2);
        } else if (id == R.id.rpcsdk_btn_user_guide_login
                || id == R.id.rpcsdk_btn_user_guide_login_only) {
            // Both login variants share code 3, so the host treats them alike.
            listener.onButtonClick(3);
        }
    }
}
