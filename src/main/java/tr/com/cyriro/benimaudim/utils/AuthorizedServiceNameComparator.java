package tr.com.cyriro.benimaudim.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import tr.com.cyriro.benimaudim.model.AuthorizedService;

/**
 * Orders services by name in Turkish alphabetical order, so that names starting with Ç, İ, Ö, Ş or
 * Ü sit next to their base letter instead of after Z.
 */
public class AuthorizedServiceNameComparator implements Comparator<AuthorizedService> {

    private final Collator collator = Collator.getInstance(new Locale("tr", "TR"));

    @Override
    public int compare(AuthorizedService first, AuthorizedService second) {
        return collator.compare(first.getName(), second.getName());
    }
}
