/*
 * Stores a progress value and reads two boolean attributes from XML into n and o. Setting progress
 * stores the value. When g is positive, it fills l with one entry per id in a by calling the
 * parent ConstraintLayout's e. Otherwise it walks the parent's children.
 */
package v0;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ge.o_2;

public final class c_2 extends androidx.constraintlayout.widget.a_2 implements d_2.c_2 {

    public float p;

    public boolean n;

    public boolean o;

    public View[] q;

    /**
     * コンストラクタ
     */
    protected c_2() {
        super(null);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    /**
     * Sets progress
     *
     * @param progress providing the progress
     */
    public void setProgress(float progress) {
        this.p = progress;
        if (this.g > 0) {
            // This branch requires the parent to be a ConstraintLayout, or the cast throws.
            final ConstraintLayout container = (ConstraintLayout) getParent();
            // l is reallocated only when it is absent or its length differs from g, so repeated
            // calls with an unchanged count reuse the same array.
            if (this.l == null || this.l.length != this.g) {
                this.l = new View[this.g];
            }
            for (int i = 0; i < this.g; ++i) {
                final int id = a[i];
                this.l[i] = container.e(id);
            }
            // q refers to the same array as l; no copy is made.
            q = this.l;
            for (int i = 0; i < this.g; ++i) {
                final View view = q[i];
            }
        } else {
            // With g at zero or below, only a ViewGroup parent is needed.
            final ViewGroup container = (ViewGroup) getParent();
            for (int i = 0, childCount = container.getChildCount(); i < childCount; ++i) {
                final View view = container.getChildAt(i);
                if (view instanceof c_2) {
                }
            }
        }
    }

    /**
     * Returns the progress last set.
     * @return the progress float
     */
    public float getProgress() {
        return p;
    }

    /**
     * Reads the two boolean attributes into n and o.
     *
     * @param attrs providing the attrs
     */
    @Override public final void j(AttributeSet attrs) {
        super.j(attrs);
        // With null attrs, only the superclass handling runs, and n and o keep their current
        // values (false by default).
        if(attrs != null)  {

            final TypedArray orderButton = getContext().obtainStyledAttributes(attrs, o_2.s_3);
            final int indexCount = orderButton.getIndexCount();
        
            for(int i = 0; i < indexCount; ++i) {
                int index = orderButton.getIndex(i);
                // Index 1 feeds n and index 0 feeds o, and each read falls back to the field's
                // current value.
                if(index == 1) {
                    n = orderButton.getBoolean(index, n);
                } else if(index == 0) {
                    o = orderButton.getBoolean(index, o);
                }
            }
            // recycle hands the TypedArray back to the framework, so it must follow the last read.
            orderButton.recycle();
        }
    }

}
