/*
 * Lists purchase options in a RecyclerView, one row for each JSONObject with desc, price, sku and
 * subscription fields, and starts a purchase through PremiumListener when a row is tapped.
 * onBindViewHolder reads each object, adds a subscribed marker to the title when the flag is set,
 * hides the price when it is empty, and hides the divider on the last row. The sku decides the
 * listener method: a sku containing _lifetime goes to performPurchaseWithSku, and every other sku
 * goes to performSubscriptionPurchaseWithSku.
 */
package anime.wallpapers.besthd.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.interfaces.PremiumListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.PremiumAdapterHolder> {
    private Activity mContext;
    /**
     * Stored by reference as given, and it must be non-null because getItemCount and
     * onBindViewHolder call size on it.
     */
    private ArrayList<JSONObject> mDataSource;
    private PremiumListener mListener;

    public PremiumAdapter(Activity context, ArrayList<JSONObject> data, PremiumListener listener) {
        mContext = context;
        mDataSource = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public PremiumAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.settings_item_row, parent, false);
        return new PremiumAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumAdapterHolder holder, int position) {
        // The divider is hidden only on the final row, for example position 2 of 3 items. It is
        // set in both branches because reused holders keep their old visibility.
        if (position == mDataSource.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Every key is read before any view changes. A missing or mistyped key throws a
        // JSONException, which is swallowed, and the row keeps the text and click listener from
        // any earlier binding of this holder.
        try {
            final JSONObject item = mDataSource.get(position);
            String titleText = item.getString("desc");
            String summaryText = item.getString("price");
            final String sku = item.getString("sku");

            boolean isSubscription = item.getBoolean("subscription");
            // For example, desc "Monthly" with subscription true shows "Monthly (subscribed)".
            if (isSubscription) {
                holder.title.setText(titleText + " (subscribed)");
            } else {
                holder.title.setText(titleText);
            }
            // An empty price hides the summary. Otherwise the summary is made visible again,
            // because holders are reused.
            if (summaryText.length() == 0) {
                holder.summary.setVisibility(View.GONE);
            } else {
                holder.summary.setVisibility(View.VISIBLE);
                holder.summary.setText(summaryText);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time, so with a null listener, taps do
                    // nothing.
                    if (mListener != null) {
                        // For example, sku "pro_lifetime" calls performPurchaseWithSku, while
                        // "pro_monthly" calls performSubscriptionPurchaseWithSku.
                        if (sku.contains("_lifetime")) {
                            mListener.performPurchaseWithSku(sku);
                        } else {
                            mListener.performSubscriptionPurchaseWithSku(sku);
                        }
                    }
                }
            });
        } catch (JSONException ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    class PremiumAdapterHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView summary;
        private View line;

        public PremiumAdapterHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.settings_item_title);
            summary = itemView.findViewById(R.id.settings_item_summary);
            line = itemView.findViewById(R.id.settings_item_line);
        }
    }
}
