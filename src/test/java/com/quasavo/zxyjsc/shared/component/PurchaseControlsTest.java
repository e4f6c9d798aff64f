package com.quasavo.zxyjsc.shared.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.pay.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The quantity field of the SKU dialogs keeps within the stock; the pay password is six digits.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseControlsTest {

    @Test
    public void theQuantityStaysWithinItsLimits() {
        NumberField field = new NumberField(RuntimeEnvironment.getApplication());
        List<Integer> told = new ArrayList<>();
        field.setOnChangeListener(told::add);
        field.setValues(5, 1, 2);
        TextView value = field.findViewById(R.id.numberValueTv);
        assertEquals("2", value.getText().toString());

        field.findViewById(R.id.numberPlusBtn).performClick();
        field.findViewById(R.id.numberMinusBtn).performClick();
        field.findViewById(R.id.numberMinusBtn).performClick();

        assertEquals("1", value.getText().toString());
        assertEquals(List.of(1), told);
        assertFalse(field.findViewById(R.id.numberMinusBtn).isEnabled());
    }

    @Test
    public void thePayPasswordIsFullAtSixDigits() {
        PasswordEditText password = new PasswordEditText(RuntimeEnvironment.getApplication());
        String[] full = new String[1];
        password.setOnPasswordFullListener(p -> full[0] = p);
        for (String digit : "12345".split("")) {
            password.addPassword(digit);
        }
        assertNull(full[0]);
        password.deleteLastPassword();
        password.addPassword("9");
        password.addPassword("0");
        password.addPassword("7");

        assertEquals("123490", full[0]);
        assertEquals("123490", password.getText().toString());
    }
}
