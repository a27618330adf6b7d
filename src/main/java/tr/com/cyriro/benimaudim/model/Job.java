/*
 * Represents one job entry read from JSON by Gson: a description, a numeric file type, an id, two
 * lists of LaborOrPart entries for labors and parts, a source name and path, and a total price.
 * Each field can be set all at once through the constructor or one at a time through its setter.
 * toString returns the description, so that text stands for a Job wherever it is printed.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Job {

    @SerializedName("Description")
    private String description;

    @SerializedName("FileType")
    private int fileType;

    @SerializedName("ID")
    private long id;

    /**
     * The list is held by reference: the constructor, getter and setter neither copy nor wrap it,
     * so a change made through one holder shows in all. If the JSON has no Labors key, the field
     * stays null.
     */
    @SerializedName("Labors")
    private List<LaborOrPart> labors;

    @SerializedName("Parts")
    private List<LaborOrPart> parts;

    @SerializedName("SourceName")
    private String sourceName;

    @SerializedName("SourcePath")
    private String sourcePath;

    /**
     * Stored as received and never recomputed from the labor and part lists, so the total and the
     * lists can disagree after a setter changes either one.
     */
    @SerializedName("TotalPrice")
    private double totalPrice;

    /**
     * Argument order matches field order: description, fileType, id, labors, parts, sourceName,
     * sourcePath, totalPrice.
     */
    public Job(String description, int fileType, long id, List<LaborOrPart> labors, List<LaborOrPart> parts, String sourceName, String sourcePath, double totalPrice) {
        this.description = description;
        this.fileType = fileType;
        this.id = id;
        this.labors = labors;
        this.parts = parts;
        this.sourceName = sourceName;
        this.sourcePath = sourcePath;
        this.totalPrice = totalPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<LaborOrPart> getLabors() {
        return labors;
    }

    public void setLabors(List<LaborOrPart> labors) {
        this.labors = labors;
    }

    public List<LaborOrPart> getParts() {
        return parts;
    }

    public void setParts(List<LaborOrPart> parts) {
        this.parts = parts;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return description;
    }
}
