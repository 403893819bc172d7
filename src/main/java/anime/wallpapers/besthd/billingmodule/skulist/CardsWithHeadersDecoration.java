/*
 * Spaces rows in a RecyclerView from row data. Rows of type 0 get a large top gap. Every row gets
 * a bottom gap, which is the header gap on the last item and the row gap elsewhere.
 */
package anime.wallpapers.besthd.billingmodule.skulist;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import anime.wallpapers.besthd.billingmodule.skulist.row.RowDataProvider;

public class CardsWithHeadersDecoration extends RecyclerView.ItemDecoration {
    private final RowDataProvider mRowDataProvider;
    private final int mHeaderGap;
    private final int mRowGap;

    public CardsWithHeadersDecoration(RowDataProvider rowDataProvider, int headerGap, int rowGap) {
        mRowDataProvider = rowDataProvider;
        mHeaderGap = headerGap;
        mRowGap = rowGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This adapter position is used both to look up the row's data and to detect the last
        // item.
        int position = parent.getChildAdapterPosition(view);
        if (mRowDataProvider.getData(position).getRowType() == 0) {
            // This is a header, pass a big top margin
            outRect.top = mHeaderGap;
        }
        // For example, with 5 items only position 4 takes the header gap at the bottom; a header
        // in that spot gets the large gap both above and below.
        if (position == parent.getAdapter().getItemCount() - 1) {
            // This is the last element
            outRect.bottom = mHeaderGap;
        } else {
            // A normal row, pass a normal margin
            outRect.bottom = mRowGap;
        }
    }
}
