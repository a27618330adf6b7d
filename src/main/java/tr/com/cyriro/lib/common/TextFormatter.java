package tr.com.cyriro.lib.common;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Input formatters for text fields.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * Rewrites the text of a field into its formatted form after every change.
     */
    public abstract static class FormattingTextWatcher implements TextWatcher {

        /**
         * True while this watcher rewrites the text itself.
         */
        private boolean formatting;

        /**
         * @return the formatted form of the text as typed
         */
        protected abstract String format(String text);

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
            String formatted = format(s.toString());
            if (!formatted.equals(s.toString())) {
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
            }
        }
    }

    /**
     * Writes a Turkish licence plate in capitals with a space wherever digits and letters meet:
     * "34abc123" becomes "34 ABC 123". Removing the spaces gives the plain plate again.
     */
    public static class LicencePlateTextWatcher extends FormattingTextWatcher {

        @Override
        protected String format(String text) {
            return text.toUpperCase(Locale.ENGLISH).replaceAll("[^0-9A-Z]", "")
                    .replaceAll("(?<=\\d)(?=[A-Z])|(?<=[A-Z])(?=\\d)", " ");
        }
    }
}
