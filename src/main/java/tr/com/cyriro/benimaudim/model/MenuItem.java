/*
 * Builds a menu as a tree in which each node has an int id, a title and its own list of child
 * nodes. The list starts empty and grows through addChildItem. The ID constants are plain ints
 * numbered in blocks (10–18, 20–31, 40, 50). Nothing in this class ties an id to a place in the
 * tree.
 */
package tr.com.cyriro.benimaudim.model;

import java.util.ArrayList;

public class MenuItem {

    public static final int ID_SERVICE = 10;

    public static final int ID_APPOINTMENT = 11;

    public static final int ID_CAR_TRACK = 12;

    public static final int ID_PENDING_PROCESS = 13;

    public static final int ID_PAYMENT = 14;

    public static final int ID_AUTHORIZED_SERVICES = 15;

    public static final int ID_CANCEL_SERVICE = 16;

    public static final int ID_CAR_HISTORY = 17;

    public static final int ID_CANCEL_APPOINTMENT = 18;

    public static final int ID_GENERAL_INFO = 20;

    public static final int ID_CARE_INFORMATION = 21;

    public static final int ID_SEVEN_RULES = 22;

    public static final int ID_WARNING_SIGNS = 23;

    public static final int ID_EMERGENCY_NUMBERS = 24;

    public static final int ID_KASKO = 25;

    public static final int ID_GARANTI_PLUS = 26;

    public static final int ID_EXPRESS_SERVICE = 27;

    public static final int ID_MOBILITE_GARANTISI = 28;

    public static final int ID_ONLINE_TEAM = 29;

    public static final int ID_SELF_RECEPTION = 30;

    public static final int ID_TEST_DRIVE = 31;

    /**
     * These numbers are separate from Banner.PageId: 31 is ID_TEST_DRIVE here but
     * SERVICE_APPOINTMENT there.
     */
    public static final int ID_CATALOG = 40;

    public static final int ID_DEALERS = 50;

    private int id;

    private String title;

    /**
     * Created in the constructor, so it is never null and callers can iterate it without a check.
     */
    private ArrayList<MenuItem> childItems;

    public MenuItem(int id, String title) {
        this.id = id;
        this.title = title;
        this.childItems = new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live list, not a copy, so adding to it directly has the same effect as
     * addChildItem.
     */
    public ArrayList<MenuItem> getChildItems() {
        return childItems;
    }

    /**
     * There is no check for duplicates or cycles: adding the same item twice lists it twice.
     */
    public void addChildItem(MenuItem menuItem) {
        childItems.add(menuItem);
    }
}
