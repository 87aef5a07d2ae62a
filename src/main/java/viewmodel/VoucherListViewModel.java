/*
 * Loads wallet pages through Retrofit and RxJava, turns each ResultsItem into a MyVoucherModel,
 * and publishes through two LiveData fields that the screen observes. Each request runs on the io
 * scheduler and delivers on the main thread, where setValue is allowed. All requests go into one
 * CompositeDisposable, which onCleared disposes, so calls still in flight stop reporting once the
 * ViewModel is cleared. On success the next page is set before the list, so list observers already
 * see the new page number.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.MyVoucherModel;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.getvoucherlist.GetVoucherList;
import network.response.getvoucherlist.ResultsItem;

import retrofit2.Response;

/**
 * Pages through the user's wallet (GET wallet/api/wallet/?is_available=&page=). Voucher type 0 asks
 * for the vouchers still available, any other type for the ones no longer available (used or
 * expired).
 *
 * The wallet response carries no link to a next page, so a page that brings vouchers announces
 * the following page number, and an empty or failed page announces null, which stops load-more.
 * Only a first page publishes an empty list (the screen then shows its no-data view); an empty
 * later page publishes nothing, so the vouchers already shown stay.
 */
public class VoucherListViewModel extends ViewModel {

    /**
     * Holds every page request so that onCleared can cancel them all at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created once per ViewModel and reused for every page.
     */
    public RetrofitEndpoint endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);

    public MutableLiveData<List<MyVoucherModel>> voucherListMutable = new MutableLiveData<>();
    public MutableLiveData<Integer> nextPageMutable = new MutableLiveData<>();

    /**
     * page must be non-null: it is unboxed when the next page is computed and again in lastPage.
     */
    public void getVoucherList(int voucherType, Integer page) {
        // Type 0 sends is_available=true; every other value, e.g. 1 or 2, sends false.
        boolean isAvailable = voucherType == 0;
        disposables.add(endpoint.getNewVoucherList(new SimpleRequestParam().getHeader(), isAvailable, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<GetVoucherList>>() {
                    @Override
                    public void onSuccess(@NonNull Response<GetVoucherList> response) {
                        GetVoucherList body = response.body();
                        // An HTTP error, an empty body or a body without results all end paging,
                        // the same way an empty page does.
                        if (!response.isSuccessful() || body == null || body.getResults() == null) {
                            lastPage(page);
                            return;
                        }

                        List<MyVoucherModel> vouchers = new ArrayList<>();
                        // Every item is mapped, so the published list has the same order and size
                        // as the page's results.
                        for (ResultsItem resultsItem : body.getResults()) {
                            vouchers.add(toModel(resultsItem));
                        }

                        if (vouchers.isEmpty()) {
                            lastPage(page);
                        } else {
                            // For example, page 3 with vouchers announces 4.
                            nextPageMutable.setValue(page + 1);
                            // Only this page's vouchers are published, not a list gathered across
                            // pages.
                            voucherListMutable.setValue(vouchers);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network and parsing failures end paging the same way, and the error
                        // itself isn't reported anywhere.
                        lastPage(page);
                    }
                }));
    }

    /**
     * Page 1 or lower counts as a first page. For example, an empty page 1 publishes null and then
     * an empty list, while an empty page 2 publishes only null.
     */
    public final void lastPage(int page) {
        nextPageMutable.setValue(null);
        if (page <= 1) {
            voucherListMutable.setValue(new ArrayList<>());
        }
    }

    /**
     * Same mapping as the point summary's voucher rows: availability is the inverse of is_used.
     */
    public static MyVoucherModel toModel(ResultsItem resultsItem) {
        ResultsItem.Reward reward = resultsItem.getReward();
        // Arguments are positional. Each value taken from reward falls back to "" when reward is
        // null, and the literal blanks and false are fixed values not read from the item.
        return new MyVoucherModel(
                String.valueOf(resultsItem.getId()),
                reward != null ? String.valueOf(reward.getPk()) : "",
                reward != null ? reward.getName() : "",
                reward != null ? reward.getDescription() : "",
                resultsItem.getEvoucherValidUntil(),
                reward != null ? reward.getRedemptionType() : "",
                reward != null ? reward.getThumbnailImgUrl() : "",
                reward != null ? reward.getDisplayImgUrl() : "",
                reward != null && reward.getMerchant() != null ? reward.getMerchant().getName() : "",
                reward != null ? reward.getTermsAndConditions() : "",
                String.valueOf(resultsItem.getUsedValidationType()),
                "",
                !resultsItem.isIsUsed(),
                false,
                "",
                "",
                resultsItem.isExpired(),
                resultsItem.getStatus());
    }

    public MutableLiveData<List<MyVoucherModel>> getVoucherListMutable() {
        return voucherListMutable;
    }

    public MutableLiveData<Integer> getNextPageMutable() {
        return nextPageMutable;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes all pending requests. A disposed CompositeDisposable also disposes anything
        // added later, so this ViewModel can't load again afterwards.
        disposables.dispose();
    }
}
