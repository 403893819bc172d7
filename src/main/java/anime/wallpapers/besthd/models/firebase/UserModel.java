/*
 * Device or user record sent and received by the device endpoints, such as putDataUser, and mapped
 * by Gson keys. The no-argument constructor sets every field to "". The four-value constructor
 * leaves idUser null until setIdUser is called.
 */
package anime.wallpapers.besthd.models.firebase;

import com.google.gson.annotations.SerializedName;

public class UserModel {
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("name")
    private String Name;
    @SerializedName("avatar")
    private String Avatar;
    @SerializedName("datetime")
    private String DateTime;
    /**
     * The record id from the JSON key "id", used as {id_user} when updating the record.
     */
    @SerializedName("id")
    private String idUser;

    public UserModel() {
        androidId = "";
        Name = "";
        Avatar = "";
        DateTime = "";
        idUser = "";
    }

    /**
     * idUser is not set here, so it stays null rather than "" until setIdUser runs.
     */
    public UserModel(String androidId, String name, String avatar, String dateTime) {
        this.androidId = androidId;
        Name = name;
        Avatar = avatar;
        DateTime = dateTime;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
}
