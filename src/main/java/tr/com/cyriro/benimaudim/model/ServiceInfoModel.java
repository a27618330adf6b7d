package tr.com.cyriro.benimaudim.model;

/**
 * One entry of the care and principles lists. Local only; icon is a drawable resource id.
 */
public class ServiceInfoModel {

    private int icon;

    private String title;

    private String description;

    public ServiceInfoModel(int icon, String title, String description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
