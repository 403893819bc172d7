package anime.wallpapers.besthd.models;

import com.google.gson.annotations.SerializedName;

/**
 * Latest app version as sent by the version endpoint.
 */
public class VersionModel {
    @SerializedName("version")
    private int version;
    @SerializedName("packagename")
    private String packagename;

    public int getVersion() {
        return version;
    }

    public String getPackagename() {
        return packagename;
    }
}
