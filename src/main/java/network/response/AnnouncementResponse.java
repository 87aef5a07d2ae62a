/*
 * Holds one announcement that Gson reads from JSON, with each field bound to the key named in its
 * SerializedName annotation, and plain getters and setters over the public fields. Lists, strings
 * and boxed numbers stay null when their key is absent or null in the JSON. Nothing here parses or
 * checks any value.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnnouncementResponse {

    /**
     * The element type is Object, so Gson fills the list with whatever JSON shapes arrive: Double
     * for numbers, String for text and map objects for JSON objects. Callers must check the type
     * before casting.
     */
    @SerializedName("areas")
    @Expose
    public List<Object> areas = null;
    @SerializedName("departments")
    @Expose
    public List<Integer> departments = null;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("display")
    @Expose
    public String display;
    @SerializedName("divisions")
    @Expose
    public List<Object> divisions = null;
    @SerializedName("end")
    @Expose
    public String end;
    /**
     * Boxed Integer, so a missing id reads back as null rather than 0.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * Typed as Object, so the value comes back as a Boolean, number, string, map or null depending
     * on the JSON, and callers must test it before use.
     */
    @SerializedName("is_cross_shared")
    @Expose
    public Object isCrossShared;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * start and end are kept as raw strings, and nothing in this class parses them as dates.
     */
    @SerializedName("start")
    @Expose
    public String start;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("type")
    @Expose
    public Object type;
    @SerializedName("url")
    @Expose
    public String url;

    /**
     * Getters hand back the stored list references themselves, so edits made through them change
     * this object.
     */
    public List<Object> getAreas() {
        return areas;
    }

    public List<Integer> getDepartments() {
        return departments;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplay() {
        return display;
    }

    public List<Object> getDivisions() {
        return divisions;
    }

    public String getEnd() {
        return end;
    }

    public Integer getId() {
        return id;
    }

    public Object getIsCrossShared() {
        return isCrossShared;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Object getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAreas(List<Object> areas) {
        this.areas = areas;
    }

    public void setDepartments(List<Integer> departments) {
        this.departments = departments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDivisions(List<Object> divisions) {
        this.divisions = divisions;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsCrossShared(Object isCrossShared) {
        this.isCrossShared = isCrossShared;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    }
