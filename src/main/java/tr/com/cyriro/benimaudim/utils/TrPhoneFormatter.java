package tr.com.cyriro.benimaudim.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a Turkish phone number while it is typed, as "0555 111 22 33". getCleanPhoneNumber
 * removes the grouping again and gives the number in international form, "+905551112233".
 */
public class TrPhoneFormatter implements TextWatcher {

    private final EditText editText;

    /**
     * True while this watcher rewrites the text itself.
     */
    private boolean formatting;

    public TrPhoneFormatter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Groups of 4, 3, 2 and 2 digits: "0555 111 22 33".
            if (i == 4 || i == 7 || i == 9) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
            formatting = false;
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
