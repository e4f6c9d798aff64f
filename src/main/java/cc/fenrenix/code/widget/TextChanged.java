/*
 * Base class for text listeners: it fills in TextWatcher's before and after callbacks as no-ops
 * and leaves onTextChanged abstract, so every subclass must implement it.
 */
package cc.fenrenix.code.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose before and after callbacks do nothing, so a listener only writes
 * onTextChanged (and afterTextChanged when it needs it).
 */
public abstract class TextChanged implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Overriding this is optional; the empty body means a subclass that leaves it alone ignores
     * edits once they are done.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
