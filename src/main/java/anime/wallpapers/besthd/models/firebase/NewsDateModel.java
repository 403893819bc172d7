/*
 * Named time window with a start and an end stored as longs, read from JSON by Gson. The empty
 * constructor gives Gson and other reflective mappers a way to create the object before filling
 * its fields. The two-value constructor sets everything at once. The setters accept any pair of
 * values and never check that the start comes before the end.
 */
package anime.wallpapers.besthd.models.firebase;

import com.google.gson.annotations.SerializedName;

public class NewsDateModel {

    @SerializedName("id")
    private String idNewsDate;
    /**
     * These JSON keys are camelCase, unlike the snake_case keys in the other models.
     */
    @SerializedName("datetimeStart")
    private long dateTimeStart;
    @SerializedName("datetimeEnd")
    private long dateTimeEnd;

    public NewsDateModel() {

    }

    public NewsDateModel(String idNewsDate, long dateTimeStart, long dateTimeEnd) {
        this.idNewsDate = idNewsDate;
        this.dateTimeStart = dateTimeStart;
        this.dateTimeEnd = dateTimeEnd;
    }

    public String getIdNewsDate() {
        return idNewsDate;
    }

    public void setIdNewsDate(String idNewsDate) {
        this.idNewsDate = idNewsDate;
    }

    public long getDateTimeStart() {
        return dateTimeStart;
    }

    public void setDateTimeStart(long dateTimeStart) {
        this.dateTimeStart = dateTimeStart;
    }

    public long getDateTimeEnd() {
        return dateTimeEnd;
    }

    public void setDateTimeEnd(long dateTimeEnd) {
        this.dateTimeEnd = dateTimeEnd;
    }
}
