package tr.com.cyriro.benimaudim.model;

/**
 * A labor or part line of a Job. The app reads none of its values, so it has no fields.
 */
public class LaborOrPart {
}
