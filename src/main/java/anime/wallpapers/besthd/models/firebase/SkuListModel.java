/*
 * Wraps the SKU id list held under the JSON key "data".
 */
package anime.wallpapers.besthd.models.firebase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkuListModel {
    @SerializedName("data")
    private List<String> mListSku;

    /**
     * Returns the field itself, or null when "data" was absent.
     */
    public List<String> getList() {
        return this.mListSku;
    }
}
