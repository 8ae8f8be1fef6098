/*
 * Fragment with a phone-number field that reformats input as the user types and passes the text to
 * the host activity. onAttach requires the host to implement PhoneNumberListener. onCreateView
 * sets up four handlers: a text watcher that keeps at most 11 digits and groups them 3-4-rest with
 * hyphens; a touch handler that clears the field when the right-hand clear icon is tapped; and the
 * keyboard send action and the send button, both of which call onPhoneNumberEntered. The submitted
 * string is the formatted text, hyphens included.
 */
package app.smsauth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.pointpartner.partnersdk.R;

public class PhoneNumberInputFragment extends Fragment {

    public EditText phoneNumberInput;
    public PhoneNumberListener listener;

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The cast makes a host without PhoneNumberListener fail at attach time instead of on
            // the first submit; the ClassCastException is rethrown with both class names.
            this.listener = (PhoneNumberListener)activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(activity.getClass().getName() + " does not implement " + PhoneNumberListener.class.getName());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.rpcsdk_sms_auth_fragment_phone_number_input, viewGroup, false);
        phoneNumberInput = (EditText) view.findViewById(R.id.sms_auth_edit_phone_number_input);
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            // Number of characters the last edit inserted, set in onTextChanged and used to move
            // the cursor past added hyphens.
            public int count;
            // True when the last edit made the text shorter; it decides which way the cursor skips
            // over a hyphen.
            public boolean deleting;
            // Text before the edit, captured in beforeTextChanged so onTextChanged can compare
            // lengths.
            public String previousText;
            public int cursor;


            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field goes back to 18dp text (unit 1 is DIP) with the phone icon on
                // the left, undoing the 28dp size and clear icon that beforeTextChanged set.
                if (editable.length() == 0) {
                    PhoneNumberInputFragment.this.phoneNumberInput.setTextSize(1, 18.0f);
                    PhoneNumberInputFragment.this.phoneNumberInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rpcsdk_sms_auth_ic_phone, 0, 0, 0);
                }
                // The watcher detaches itself while it calls setText; otherwise setText would call
                // afterTextChanged again and recurse.
                PhoneNumberInputFragment.this.phoneNumberInput.removeTextChangedListener(this);
                // Strips every non-digit, including hyphens this watcher inserted earlier, so
                // formatting always starts from bare digits.
                String formatted = editable.toString().replaceAll("[^0-9]", "").trim();
                if (formatted.length() > 11) {
                    formatted = formatted.substring(0, 11);
                }
                StringBuilder builder;
                // Example: 09012345678 becomes 090-1234-5678. Any 8 to 11 digits get two hyphens,
                // 4 to 7 digits get one (0901234 becomes 090-1234), and 3 or fewer stay as they
                // are.
                if (formatted.length() >= 8) {
                    builder = new StringBuilder();
                    builder.append(formatted.substring(0, 3));
                    builder.append("-");
                    builder.append(formatted.substring(3, 7));
                    builder.append("-");
                    builder.append(formatted.substring(7));
                    formatted = builder.toString();
                } else if (formatted.length() >= 4) {
                    builder = new StringBuilder();
                    builder.append(formatted.substring(0, 3));
                    builder.append("-");
                    builder.append(formatted.substring(3));
                    formatted = builder.toString();
                }
                // The cursor is read before setText replaces the content. Adding count / 4 allows
                // one position per four inserted characters for hyphens, so pasting 11 digits
                // (count 11) moves the cursor 2 further.
                this.cursor = PhoneNumberInputFragment.this.phoneNumberInput.getSelectionStart();
                this.cursor += this.count / 4;
                PhoneNumberInputFragment.this.phoneNumberInput.setText(formatted);
                int selection = this.cursor;
                // Clamp to the new length, because stripping non-digits or cutting to 11 digits
                // can leave the text shorter than the old cursor position.
                if (selection > formatted.length()) {
                    selection = formatted.length();
                } else {
                    int position = this.cursor;
                    // If the cursor lands just after a hyphen, step over it: backward when
                    // deleting, forward when typing.
                    if (position > 0 && !Character.isDigit(formatted.charAt(position - 1))) {
                        selection = this.deleting ? this.cursor - 1 : this.cursor + 1;
                    }
                }
                PhoneNumberInputFragment.this.phoneNumberInput.setSelection(selection);
                PhoneNumberInputFragment.this.phoneNumberInput.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Every edit, including one that empties the field, first switches to 28dp text
                // with the clear icon as the right-hand drawable; afterTextChanged reverts this
                // when the result is empty.
                PhoneNumberInputFragment.this.phoneNumberInput.setTextSize(1, 28.0f);
                PhoneNumberInputFragment.this.phoneNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rpcsdk_sms_auth_ic_clear, 0);
                this.previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Compares against the snapshot taken before the edit; the count argument is the
                // number of characters newly inserted at start.
                this.deleting = this.previousText.length() > charSequence.length();
                this.count = count;
            }
        });
        phoneNumberInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 1 is ACTION_UP, so only a finger lift is checked.
                if (motionEvent.getAction() == 1) {
                    // Index 2 is the right-hand compound drawable, which is present only while the
                    // clear icon is shown.
                    Drawable drawable = PhoneNumberInputFragment.this.phoneNumberInput.getCompoundDrawables()[2];
                    if (drawable != null) {
                        int right = PhoneNumberInputFragment.this.phoneNumberInput.getWidth() - PhoneNumberInputFragment.this.phoneNumberInput.getPaddingRight();
                        // The hit zone is the drawable's width, ending at the inner edge of the
                        // right padding. Clearing the text there fires the watcher, which restores
                        // the empty-field look.
                        if (motionEvent.getX() >= ((float) (right - drawable.getBounds().width())) && motionEvent.getX() <= ((float) right)) {
                            PhoneNumberInputFragment.this.phoneNumberInput.setText("");
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so normal focus and cursor
                // handling still run.
                return false;
            }
        });
        phoneNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Action id 4 is IME_ACTION_SEND; other keyboard actions return false and get
                // default handling.
                if (actionId != 4) {
                    return false;
                }
                PhoneNumberInputFragment phoneNumberFragment = PhoneNumberInputFragment.this;
                phoneNumberFragment.listener.onPhoneNumberEntered(phoneNumberFragment.phoneNumberInput.getText().toString());
                return true;
            }
        });
        ((Button) view.findViewById(R.id.sms_auth_btn_phone_number_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneNumberInputFragment phoneNumberFragment = PhoneNumberInputFragment.this;
                phoneNumberFragment.listener.onPhoneNumberEntered(phoneNumberFragment.phoneNumberInput.getText().toString());
            }
        });
        return view;
    }
}
