/*
 * Shows a fixed seven-row breakdown of additional-job figures in a RecyclerView, either for one
 * job or summed over a list of jobs. The constructor that is used sets either item or items, and
 * isSummary must match it: true reads only items, false reads only item. The row position alone
 * picks the title and the figure, so the data size does not set the rows; getItemCount only
 * chooses between zero rows and seven. Row clicks pass the layout position to the listener, which
 * is the only link back to the caller.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.bean.response.AdditionalJobDescriptionResponseBean;

public class AdditionalJobDetailAdapter extends RecyclerView.Adapter<AdditionalJobDetailAdapter.ViewHolder> {

    private Context context;
    private AdditionalJobDescriptionResponseBean item;
    private ArrayList<AdditionalJobDescriptionResponseBean> items;
    private AdditionalJobDetailListener additionalJobDetailSelectListener;

    /**
     * Selects the mode: true sums over items, false reads the single item. It is unboxed in
     * onBindViewHolder, so it must not be null.
     */
    private Boolean isSummary;

    /**
     * List-mode constructor. It leaves item null, so getItemCount depends on the list size.
     */
    public AdditionalJobDetailAdapter(Context context, ArrayList<AdditionalJobDescriptionResponseBean> items, Boolean isSummary, AdditionalJobDetailListener additionalJobDetailSelectListener) {
        this.context = context;
        this.items = items;
        this.isSummary = isSummary;
        this.additionalJobDetailSelectListener = additionalJobDetailSelectListener;
    }

    /**
     * Single-job constructor. It leaves items null, so item must be non-null and isSummary false.
     * getItemCount then returns 7 without reading items, and onBindViewHolder never reads it.
     */
    public AdditionalJobDetailAdapter(Context context, AdditionalJobDescriptionResponseBean item, Boolean isSummary, AdditionalJobDetailListener additionalJobDetailSelectListener) {
        this.context = context;
        this.item = item;
        this.isSummary = isSummary;
        this.additionalJobDetailSelectListener = additionalJobDetailSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_additional_job_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 is the description row and positions 1 to 6 are money figures in a fixed
        // order, matching the seven rows getItemCount reports.
        switch (position) {
            case 0:
                holder.title.setText("Ek İş Tanımı");
                String text = "";
                if (isSummary) {
                    // Joins every description with a comma and a space, with none after the last
                    // one. Descriptions A, B and C give "A, B, C".
                    for (int i = 0; i < items.size(); i++) {
                        text = text + items.get(i).getDescription();
                        if (i < items.size() - 1) {
                            text = text + ", ";
                        }
                    }

                    holder.price.setText(text);
                } else {
                    holder.price.setText(item.getDescription());
                }
                break;
            case 1:
                holder.title.setText("Brüt Fiyat");
                Double grossPrice = 0.0;
                if (isSummary) {
                    for (AdditionalJobDescriptionResponseBean tempBean : items) {
                        // Each job's value is added to a running Double. Gross prices 10.5 and
                        // 4.25 sum to 14.75, which %.2f formats in the default locale, so it
                        // prints as 14.75 or 14,75 with TL after it.
                        grossPrice = grossPrice + tempBean.getGrossPrice();
                    }
                    holder.price.setText(String.format("%.2f", grossPrice) + " TL");
                } else {
                    holder.price.setText(String.format("%.2f", item.getGrossPrice()) + " TL");
                }
                break;
            // Rows 2 to 6 repeat the row-1 pattern with a different getter: in summary mode they
            // sum that getter over items, otherwise they format the single item's value.
            case 2:
                holder.title.setText("İskonto");
                Double discount = 0.0;
                if (isSummary) {
                    for (AdditionalJobDescriptionResponseBean tempBean : items) {
                        discount = discount + tempBean.getDiscount();
                    }
                    holder.price.setText(String.format("%.2f", discount) + " TL");
                } else {
                    holder.price.setText(String.format("%.2f", item.getDiscount()) + " TL");
                }
                break;
            case 3:
                holder.title.setText("Kampanya İskonto");
                Double campaignDiscount = 0.0;
                if (isSummary) {
                    for (AdditionalJobDescriptionResponseBean tempBean : items) {
                        campaignDiscount = campaignDiscount + tempBean.getCampaignDiscount();
                    }
                    holder.price.setText(String.format("%.2f", campaignDiscount) + " TL");
                } else {
                    holder.price.setText(String.format("%.2f", item.getCampaignDiscount()) + " TL");
                }
                break;
            case 4:
                holder.title.setText("Net Tutar");
                Double netAmount = 0.0;
                if (isSummary) {
                    for (AdditionalJobDescriptionResponseBean tempBean : items) {
                        netAmount = netAmount + tempBean.getNetAmount();
                    }
                    holder.price.setText(String.format("%.2f", netAmount) + " TL");
                } else {
                    holder.price.setText(String.format("%.2f", item.getNetAmount()) + " TL");
                }
                break;
            case 5:
                holder.title.setText("KDV");
                Double vat = 0.0;
                if (isSummary) {
                    for (AdditionalJobDescriptionResponseBean tempBean : items) {
                        vat = vat + tempBean.getVat();
                    }
                    holder.price.setText(String.format("%.2f", vat) + " TL");
                } else {
                    holder.price.setText(String.format("%.2f", item.getVat()) + " TL");
                }
                break;
            case 6:
                holder.title.setText("Toplam Tutar");
                Double totalAmount = 0.0;
                if (isSummary) {
                    for (AdditionalJobDescriptionResponseBean tempBean : items) {
                        totalAmount = totalAmount + tempBean.getTotalAmount();
                    }
                    holder.price.setText(String.format("%.2f", totalAmount) + " TL");
                } else {
                    holder.price.setText(String.format("%.2f", item.getTotalAmount()) + " TL");
                }
                break;
            // Not reached while getItemCount returns at most 7. It clears both texts so that any
            // other position shows an empty row.
            default:
                holder.title.setText("");
                holder.price.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rows when there is no single item and the list is empty, and otherwise the
        // seven fixed rows. item is tested first, so in single-job mode the null items list is
        // never touched.
        if (item == null && items.size() <= 0) {
            return 0;
        } else {
            return 7;
        }
    }

    /**
     * Holds the title and value views of one row and forwards taps on the whole row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, price;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.additional_job_detail_title);
            price = (TextView) itemView.findViewById(R.id.additional_job_detail_price);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row index 0 to 6, which says which figure was tapped. It
            // is not an index into items.
            additionalJobDetailSelectListener.onItemSelect(getLayoutPosition());
        }
    }

    public interface AdditionalJobDetailListener {
        void onItemSelect(int position);
    }
}
