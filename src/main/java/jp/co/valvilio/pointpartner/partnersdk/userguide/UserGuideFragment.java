/*
 * Base class for user-guide pages. In onAttach it requires the host to implement
 * OnButtonClickListener and stores it in listener, so subclasses can report numeric button codes
 * from onClick.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class UserGuideFragment extends Fragment implements View.OnClickListener {

    public interface OnButtonClickListener {
        void onButtonClick(int button);
    }

    public OnButtonClickListener listener;

    public UserGuideFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // A host that is not a listener fails at attach time with a ClassCastException that names
        // the context.
        try {
            listener = (OnButtonClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString()
                            + " must implement RPCUserGuideFragment.OnButtonClickListener"
            );
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
