package tr.com.cyriro.benimaudim.utils;

import tr.com.cyriro.lib.common.TextFormatter;

/**
 * Groups a card number in fours while it is typed, as "1234 5678 9012 3456".
 * getCleanCreditCardNumber removes the spaces again.
 */
public class FourDigitCardFormatWatcher extends TextFormatter.FormattingTextWatcher {

    @Override
    protected String format(String text) {
        String digits = text.replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    public static String getCleanCreditCardNumber(String cardNumber) {
        return cardNumber == null ? "" : cardNumber.replace(" ", "");
    }
}
