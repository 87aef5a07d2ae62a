/*
 * Adapts MyVoucherModel items to rows with the merchant, the voucher name, remaining-days text and
 * a thumbnail, followed by a footer row whose spinner is shown or hidden. BaseListAdapter holds
 * the items and binds each voucher row through ItemViewHolder.bind. This class adds the footer's
 * view type, its layout and its show/hide state. addAll, clear and the flag setters change state
 * without notifying, so the caller must notify the adapter after them.
 */
package adaptor;

import activity.myvoucher.MyVoucherDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseFooterViewHolder;
import base.BaseListAdapter;
import base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.root.skor.R;

import java.util.List;

import model.MyVoucherModel;

import singleton.InterfaceManager;

import utils.GlideUrl;

/**
 * The user's vouchers with one trailing footer row (type 2) for the load-more spinner. The See
 * button of a row opens the voucher detail screen, as on the point summary.
 */
public class VoucherAdapter extends BaseListAdapter<MyVoucherModel, BaseViewHolder> {
    /**
     * Read by onBindViewHolder only when the footer row is bound.
     */
    public boolean showFooter = false;
    /**
     * Only stored and returned by isShowPullRefresh; nothing in this adapter acts on it.
     */
    public boolean showPullRefresh = false;

    public VoucherAdapter(Context context) {
        super(context);
        withFooter = true;
    }

    public void addAll(List<MyVoucherModel> vouchers) {
        // Appends without a notify: after a page arrives the caller must call a notify method so
        // the new rows and the moved footer appear.
        items.addAll(vouchers);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        // No footer row for an empty list, so an empty screen shows no spinner.
        return items.size() > 0 ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The index just past the last item is the footer: with 3 vouchers, positions 0 to 2 are
        // type 1 and position 3 is type 2.
        return position == items.size() ? 2 : 1;
    }

    public boolean isShowPullRefresh() {
        return showPullRefresh;
    }

    /**
     * Takes effect when the footer is next bound; no notify is sent, since the list calls this
     * from its scroll listener.
     */
    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    public void setShowPullRefresh(boolean show) {
        showPullRefresh = show;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Footer rows have no item, so they skip the base bind, which only binds positions below
        // items.size() anyway.
        if (holder instanceof FooterViewHolder) {
            if (showFooter) {
                ((FooterViewHolder) holder).show();
            } else {
                ((FooterViewHolder) holder).hide();
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // getView inflates the layout that getItemResourceLayout picks for the same view type.
            return new FooterViewHolder(getView(parent, viewType));
        }
        return new ItemViewHolder(getView(parent, viewType));
    }

    @Override
    public int getItemResourceLayout(int type) {
        return type == 2 ? R.layout.item_loading : R.layout.item_point_summary_voucher;
    }

    class ItemViewHolder extends BaseViewHolder<MyVoucherModel> {
        private final TextView name, description, expiredDate;
        private final ImageView thumbnail;
        private final Button seeButton;

        ItemViewHolder(View itemView) {
            // A null listener leaves row taps unhandled; only the See button reacts.
            super(itemView, null);
            name = itemView.findViewById(R.id.tvItemVoucherPointName);
            description = itemView.findViewById(R.id.tvItemVoucherPointDesc);
            expiredDate = itemView.findViewById(R.id.tvItemVoucherPointExpiredDate);
            thumbnail = itemView.findViewById(R.id.ivItemVoucherPointThumbnail);
            seeButton = itemView.findViewById(R.id.btnItemVoucherPointSee);
        }

        @Override
        public void bind(MyVoucherModel voucher) {
            name.setText(voucher.getMerchantName());
            description.setText(voucher.getName());
            expiredDate.setText(InterfaceManager.sharedInstance().myVoucherRemainingAvailabilityDay(voucher.getExpiryDate()));
            Glide.with(context).load(GlideUrl.getUrl(voucher.getImageUrl()))
                    .transform(new CenterCrop(), new RoundedCorners(20)).into(thumbnail);
            // A new listener is set on every bind, so a recycled row opens the voucher it now
            // shows rather than the one it was created for.
            seeButton.setOnClickListener(v -> {
                Intent intent = new Intent(context, MyVoucherDetailActivity.class);
                // The wallet id goes under "args_voucher_id", as the point summary sends it.
                intent.putExtra("args_voucher_id", voucher.getWalletId());
                context.startActivity(intent);
            });
        }
    }

    static class FooterViewHolder extends BaseFooterViewHolder {
        private final ProgressBar progressBar;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pbLoading);
        }

        @Override
        public void show() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void bind(Object item) {
        }
    }
}
