/*
 * Int callback; PhoneNumberTextWatcher passes it the field's current text length.
 */
package com.zennebex.intellitankdriver.Api_Interface;

public interface Interface_edtlength {
    void textChanged(int pos);
}
