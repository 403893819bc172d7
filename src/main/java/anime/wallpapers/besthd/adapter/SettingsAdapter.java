/*
 * Lists settings rows in a RecyclerView, built from JSONObjects that carry a title, a summary and
 * an integer type, and sends each tap to the SettingsListener method chosen by that type. Rows use
 * the settings_item_row layout: the summary is hidden when empty, and the divider is hidden under
 * the last row. The listener is given in the constructor and checked on each tap, so with a null
 * listener the rows do nothing.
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
import anime.wallpapers.besthd.interfaces.SettingsListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsAdapterHolder> {
    private Activity mContext;
    /**
     * Used as given and must be non-null, because getItemCount and onBindViewHolder call size on
     * it.
     */
    private ArrayList<JSONObject> mDataSource;
    private SettingsListener mListener;

    public SettingsAdapter(Activity context, ArrayList<JSONObject> data, SettingsListener listener) {
        mContext = context;
        mDataSource = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public SettingsAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.settings_item_row, parent, false);
        return new SettingsAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsAdapterHolder holder, int position) {
        // Set in both branches because a reused holder keeps the divider visibility from its
        // previous row. Only the last position, size minus one, hides it.
        if (position == mDataSource.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // All three keys are read before any view changes. A JSONException is swallowed, so the
        // row keeps the text and click listener left by a previous binding, or stays blank in a
        // new holder.
        try {
            final JSONObject item = mDataSource.get(position);
            String titleText = item.getString("title");
            String summaryText = item.getString("summary");
            // Declared final so the click listener switches on the type read at bind time.
            final int type = item.getInt("type");

            holder.title.setText(titleText);
            // An empty summary hides the summary view; a non-empty one makes it visible again and
            // sets the text.
            if (summaryText.length() == 0) {
                holder.summary.setVisibility(View.GONE);
            } else {
                holder.summary.setVisibility(View.VISIBLE);
                holder.summary.setText(summaryText);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, an item with type 2 calls performOpenPrivacyPolicy when tapped.
                    switch (type) {
                        case 0: // Open Premium UI
                            if (mListener != null) {
                                mListener.performOpenPremiumUI();
                            }
                            break;
                        case 1: // Privacy Consent
                            if (mListener != null) {
                                mListener.performChangeMyPrivacyConsent();
                            }
                            break;
                        case 2: // Privacy Policy
                            if (mListener != null) {
                                mListener.performOpenPrivacyPolicy();
                            }
                            break;
                        case 3: // Rate App
                            if (mListener != null) {
                                mListener.performOpenRateApp();
                            }
                            break;

                        // Any other type, such as 4 or -1, makes the row do nothing when tapped.
                        default:
                            break;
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

    class SettingsAdapterHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView summary;
        private View line;

        public SettingsAdapterHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.settings_item_title);
            summary = itemView.findViewById(R.id.settings_item_summary);
            line = itemView.findViewById(R.id.settings_item_line);
        }
    }
}
