package lockscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.pointpartner.partnersdk.R;

/**
 * Shown in the SMS authentication screen's error container when the server answers LOCKED: the
 * account is locked after too many attempts.
 */
public class AccountLockFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_lock, container, false);
        ((TextView) view.findViewById(R.id.sms_auth_txt_lock_message)).setText(R.string.rpcsdk_sms_auth_account_locked_message);
        return view;
    }
}
