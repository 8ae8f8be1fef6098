/*
 * Shows the PIN entry screen and forwards the user's actions to the activity it is attached to,
 * which must implement PinInputCallbacks. onAttach stores that activity before onCreateView wires
 * the views, and every listener here calls it. Both the keyboard send action and the send button
 * submit the raw field text. While the field holds text it grows and shows a clear icon, and two
 * clickable ranges of the help text raise the help and no-code events.
 */
package app.smsauth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import jp.co.valvilio.pointpartner.partnersdk.R;

public class PinInputFragment extends Fragment {
    /**
     * Set in onAttach; the listeners below call it without a null check.
     */
    public PinInputCallbacks callbacks;

    public EditText pinInput;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here with an
            // IllegalArgumentException naming its class, rather than later at the first click.
            callbacks = (PinInputCallbacks) context;
        } catch (ClassCastException anException) {
            throw new IllegalArgumentException(context.getClass().getName()
                    + " does not implement "
                    + PinInputCallbacks.class.getName());
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_pin_input, container, false);

        pinInput = v.findViewById(R.id.sms_auth_edt_pin_number_input);
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, including the first character, so the larger 28dp size
                // and the clear icon appear as soon as typing starts.
                pinInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                pinInput.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.rpcsdk_sms_auth_ic_clear,0);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enlargement is undone only when the text becomes empty, e.g. after a tap on
                // the clear icon or deleting the last digit.
                if (s.length() == 0) {
                    pinInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    pinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
                }
            }
        });
        pinInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the clear icon at the end of the field empties the input.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 holds the right-hand drawable, which is null while the field is
                    // empty, so taps then do nothing here.
                    Drawable dr = pinInput.getCompoundDrawables()[2];
                    if (dr != null) {
                        // Icon range in view x coordinates: with width 300, right padding 16 and
                        // icon width 24, this gives 284 minus 24, so taps from x 260 to 284 clear
                        // the field.
                        int drawableEnd = pinInput.getWidth() - pinInput.getPaddingRight();
                        drawableEnd -= dr.getBounds().width();
                        if (event.getX() >= drawableEnd
                                && event.getX() <= drawableEnd + dr.getBounds().width()) {
                            pinInput.setText("");
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles focus
                // and cursor placement.
                return false;
            }
        });
        pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action submits; returning true consumes it, and every other action
                // gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    callbacks.onPinSubmitted(pinInput.getText().toString());
                    return true;
                }
                return false;
            }
        });

        Button pinInputSend = v.findViewById(R.id.sms_auth_btn_pin_number_send);
        pinInputSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onPinSubmitted(pinInput.getText().toString());
            }
        });

        TextView codeInputHelp = v.findViewById(R.id.sms_auth_txt_pin_code_help);
        // The layout text must be at least 30 characters long, or the setSpan calls below throw.
        SpannableString ss = new SpannableString(codeInputHelp.getText());
        ClickableSpan helpClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                callbacks.onHelpLinkClicked();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set, without calling super, so the link shows in the blue
                // resource with no default underline.
                ds.setColor(ContextCompat.getColor(PinInputFragment.this.getContext(), R.color.rpcsdk_sms_auth_blue));
            }
        };
        // Offsets 11 up to 14 (end exclusive) raise the help event; they match the layout string
        // as it is, so changing that text means moving them.
        ss.setSpan(helpClickSpan, 11, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan noCodeClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                callbacks.onNoCodeLinkClicked();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(PinInputFragment.this.getContext(), R.color.rpcsdk_sms_auth_blue));
            }
        };
        // Offsets 21 up to 30 raise the no-code event.
        ss.setSpan(noCodeClickSpan, 21, 30, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        codeInputHelp.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        codeInputHelp.setMovementMethod(LinkMovementMethod.getInstance());

        return v;
    }
}
