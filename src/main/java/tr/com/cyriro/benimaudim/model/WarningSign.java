/*
 * Holds a colour category and three int values (icon, title, description) for one warning sign. It
 * implements Android's Parcelable so that instances can be written to a Parcel and rebuilt from
 * one. writeToParcel and the protected Parcel constructor must handle the fields in the same
 * order, colour first, and the framework rebuilds instances through CREATOR.
 */
package tr.com.cyriro.benimaudim.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningSign implements Parcelable {

    public static final Creator<WarningSign> CREATOR = new Creator<WarningSign>() {
        public WarningSign createFromParcel(Parcel source) {
            return new WarningSign(source);
        }

        public WarningSign[] newArray(int size) {
            return new WarningSign[size];
        }
    };
    private int icon;

    private Color color;

    private int title;

    private int description;

    public WarningSign(Color color, int icon, int title, int description) {
        this.color = color;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }

    public Color getColor() {
        return color;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The colour is written as its enum ordinal, with -1 standing for null; for example,
        // YELLOW is written as 2.
        dest.writeInt(this.color == null ? -1 : this.color.ordinal());
        dest.writeInt(this.icon);
        dest.writeInt(this.title);
        dest.writeInt(this.description);
    }

    protected WarningSign(Parcel in) {
        int tmpColor = in.readInt();
        // The ordinal is mapped back through Color.values(), so the enum's order must be the same
        // for the writer and the reader, or a parcel decodes to the wrong colour.
        this.color = tmpColor == -1 ? null : Color.values()[tmpColor];
        this.icon = in.readInt();
        this.title = in.readInt();
        this.description = in.readInt();
    }

    /**
     * ALL is an ordinary constant here; nothing in this class gives it a special meaning.
     */
    public enum Color {
        ALL,
        RED,
        YELLOW,
        GREEN,
        WHITE
    }
}
