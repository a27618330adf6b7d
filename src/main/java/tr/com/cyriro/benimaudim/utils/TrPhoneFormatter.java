package tr.com.cyriro.benimaudim.utils;

import android.text.Editable;
import android.widget.EditText;

import tr.com.cyriro.lib.common.TextFormatter;

/**
 * Groups a Turkish phone number while it is typed, as "0555 111 22 33". getCleanPhoneNumber
 * removes the grouping again and gives the number in international form, "+905551112233".
 */
public class TrPhoneFormatter extends TextFormatter.FormattingTextWatcher {

    private final EditText editText;

    public TrPhoneFormatter(EditText editText) {
        this.editText = editText;
    }

    @Override
    protected String format(String text) {
        String digits = text.replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Groups of 4, 3, 2 and 2 digits: "0555 111 22 33".
            if (i == 4 || i == 7 || i == 9) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * A rewritten number gets the cursor at its end.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String typed = s.toString();
        super.afterTextChanged(s);
        if (!typed.equals(s.toString())) {
            editText.setSelection(s.length());
        }
    }

    /**
     * "0555 111 22 33" gives "+905551112233", 13 characters for a complete number.
     *
     * @return the number without separators, or "" when it holds no digit
     */
    public static String getCleanPhoneNumber(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return digits.isEmpty() ? "" : "+90" + digits;
    }
}
