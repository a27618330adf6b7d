package tr.com.cyriro.benimaudim.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number in fours while it is typed, as "1234 5678 9012 3456".
 * getCleanCreditCardNumber removes the spaces again.
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

    /**
     * True while this watcher rewrites the text itself.
     */
    private boolean formatting;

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
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }

    public static String getCleanCreditCardNumber(String cardNumber) {
        return cardNumber == null ? "" : cardNumber.replace(" ", "");
    }
}
