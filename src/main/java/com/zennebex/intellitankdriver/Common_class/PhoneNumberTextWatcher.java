/*
 * TextWatcher that adds phone-number punctuation to an EditText as digits are typed and, after a
 * deletion, remembers which separator to restore on the next keystroke. beforeTextChanged records
 * the old length, and onTextChanged compares the new length with it to tell a deletion from an
 * insertion. back_let carries the pending separator from a deletion to the following insertion,
 * and an optional Interface_edtlength gets the new length on every change.
 */
package com.zennebex.intellitankdriver.Common_class;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zennebex.intellitankdriver.Api_Interface.Interface_edtlength;

public class PhoneNumberTextWatcher implements TextWatcher {
    private static final String TAG = PhoneNumberTextWatcher.class.getSimpleName();
    private EditText edTxt;
    /**
     * Pending repair after a backspace: "10" for the dash, "5" for ") ", "6" for the lone space,
     * and "na" for none.
     */
    public String back_let = "na";
    private boolean isDelete;
    private boolean mBackSpace;

    private int mPreviousLength;
    Interface_edtlength edtlength;
    public PhoneNumberTextWatcher(EditText edTxt) {
        this.edTxt = edTxt;
        // Flags DEL presses and returns false, so the key still reaches the field.
        edTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    isDelete= true;
                }
                return false;
            }
        });
    }
    public PhoneNumberTextWatcher(EditText edTxt, Interface_edtlength edtlength) {
        this.edTxt = edTxt;
        this.edtlength=edtlength;
        edTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    isDelete= true;
                }
                return false;
            }
        });
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mPreviousLength = s.length();
    }

    // Formats the input as "(XXX) XXX-XXXX" while typing and restores separators after deletions.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mBackSpace = mPreviousLength > s.length();
        String str = s.toString();
        if(edtlength!=null){
            edtlength.textChanged(s.length());
        }
        if(mBackSpace){
            // Deleting the dash from "(123) 456-" leaves length 9 at start 9, and back_let "10"
            // makes the next digit put the dash back.
            if(s.length()==9&&start==9){
                back_let="10";
               }
            else if(s.length()==4&&start==4){
                back_let="5";
            }
            else if(s.length()==5&&start==5){
                back_let="6";
            }
            else{
                back_let="na";
            }



        }else {
            if (str != null && str.length() > 0) {
                // The first digit "1" becomes "(1"; setText re-enters this watcher with length 2,
                // which matches no branch while back_let is "na".
                if (s.length() == 1) {
                    str = str.substring(0, 1);
                    edTxt.setText("(" + str);

                } else if (s.length() == 4) {
                    // "(123" becomes "(123) ", and the length-9 step turns "(123) 456" into "(123)
                    // 456-".
                    str = edTxt.getText().toString() + ") ";
                    edTxt.setText(str);

                } else if (s.length() == 9) {
                    str = edTxt.getText().toString() + "-";
                    edTxt.setText(str);

                }
                else if (s.length() == 10&&back_let.equals("10")) {
                    // Typing 7 after the dash was deleted gives "(123) 4567", which is length 10;
                    // the first 9 characters, then "-", then the rest give "(123) 456-7".
                    back_let="na";
                    str = s.toString();
                    String valueset=edTxt.getText().toString();
                    String vv= str.substring(0, 9);
                    String vv1= valueset.substring(9,valueset.length());
                    edTxt.setText( vv+ "-"+vv1);
                }
                else if (s.length() == 5&&back_let.equals("5")) {
                    // Deleting the space and then ")" leaves "(123"; typing 4 gives "(1234", which
                    // is rebuilt as "(123) 4". The length-6 branch does the same for the lone
                    // space.
                    back_let="na";
                    String valueset=edTxt.getText().toString();
                    str = s.toString();
                    String vv= str.substring(0, 4);
                    String vv1= valueset.substring(4,valueset.length());
                    edTxt.setText( vv+ ") "+vv1);
                }

                else if (s.length() == 6&&back_let.equals("6")) {
                    back_let="na";
                    String valueset=edTxt.getText().toString();
                    str = s.toString();
                    String vv= str.substring(0, 5);
                    String vv1= valueset.substring(5,valueset.length());
                    edTxt.setText( vv+ " "+vv1);
                }

                // Detaches the watcher while it moves the caret to the end, so the call does not
                // re-enter it, then reattaches it.
                edTxt.removeTextChangedListener(this);
                edTxt.setSelection(edTxt.getText().toString().length());
                edTxt.addTextChangedListener(this);
            } else {
                // Clears the empty text with the watcher detached, so no nested callback runs.
                edTxt.removeTextChangedListener(this);
                edTxt.setText("");
                edTxt.addTextChangedListener(this);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
