package anime.wallpapers.besthd.billingmodule.skulist.row;

/**
 * A source for row data
 */
public interface RowDataProvider {

    /**
     * Get a {@link SkuRowData} object for a given position in the data
     *
     * @param position Position of row data
     * @return {@link SkuRowData} model representing the product
     */
    SkuRowData getData(int position);
}
