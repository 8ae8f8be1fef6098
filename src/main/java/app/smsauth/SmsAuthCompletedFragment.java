/*
 * Final-step fragment of the SMS-auth flow; it shows a completion layout, and a
 * ToolbarReturnListener handles its button.
 */
package app.smsauth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.ui.handlers.ToolbarReturnListener;

import jp.co.valvilio.pointpartner.partnersdk.R;

public class SmsAuthCompletedFragment extends Fragment {
    public SmsAuthCompletedListener listener;

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host must implement SmsAuthCompletedListener. This cast turns a mismatch into an
            // IllegalArgumentException naming both classes as soon as the fragment attaches.
            this.listener = (SmsAuthCompletedListener)activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(activity.getClass().getName() + " does not implement " + SmsAuthCompletedListener.class.getName());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.rpcsdk_sms_auth_fragment_completed, viewGroup, false);
        ((Button) view.findViewById(R.id.sms_auth_btn_complete)).setOnClickListener(new ToolbarReturnListener(this, 17));
        return view;
    }
}
