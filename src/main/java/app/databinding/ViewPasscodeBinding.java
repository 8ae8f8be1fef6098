/*
 * Inflates a passcode layout and, when the binding is built, wraps each of its six input boxes,
 * passcode1 to passcode6 in order, in an EditTextHolder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import jp.co.dradano.app.brarilix.android.R;

// View binding of view_passcode (missing from the tree): PasscodeView's six input boxes.
public final class ViewPasscodeBinding {
    public final LinearLayoutCompat root;
    public final EditTextHolder passcode1;
    public final EditTextHolder passcode2;
    public final EditTextHolder passcode3;
    public final EditTextHolder passcode4;
    public final EditTextHolder passcode5;
    public final EditTextHolder passcode6;

    /**
     * Reached only through inflate, so the root always comes from view_passcode.
     */
    private ViewPasscodeBinding(LinearLayoutCompat root) {
        this.root = root;
        // findViewById also checks the root itself; each holder is bound once here, so the boxes
        // are looked up only at construction.
        this.passcode1 = EditTextHolder.bind(root.findViewById(R.id.passcode1));
        this.passcode2 = EditTextHolder.bind(root.findViewById(R.id.passcode2));
        this.passcode3 = EditTextHolder.bind(root.findViewById(R.id.passcode3));
        this.passcode4 = EditTextHolder.bind(root.findViewById(R.id.passcode4));
        this.passcode5 = EditTextHolder.bind(root.findViewById(R.id.passcode5));
        this.passcode6 = EditTextHolder.bind(root.findViewById(R.id.passcode6));
    }

    public static ViewPasscodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with parent for its layout params but left unattached; addView below attaches
        // only on request, so parent must then be non-null.
        View root = inflater.inflate(R.layout.view_passcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewPasscodeBinding((LinearLayoutCompat) root);
    }
}
