/*
 * Loads the bookmark list through BookmarkRepository each time getBookmarkList is called. It maps
 * each result into a BookmarkModel and publishes the list through bookmarkModelList, and onCleared
 * disposes the CompositeDisposable that collects the requests.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import model.BookmarkModel;

import network.response.getbookmarklist.GetBookmarkList;
import network.response.getbookmarklist.ResultsItem;

import repository.BookmarkRepository;

import retrofit2.Response;

public class BookmarkViewModel extends ViewModel {

    public BookmarkRepository bookmarkRepository;
    public CompositeDisposable disposables;

    public MutableLiveData<List<BookmarkModel>> bookmarkModelList;

    public BookmarkViewModel(){
        disposables = new CompositeDisposable();
        bookmarkModelList = new MutableLiveData<>();
        bookmarkRepository = BookmarkRepository.getInstance();
    }

    public void getBookmarkList(){
        disposables.add(bookmarkRepository.getBookmarkList()
                .subscribeWith(new DisposableSingleObserver<Response<GetBookmarkList>>() {
                    @Override
                    public void onSuccess(@NonNull Response<GetBookmarkList> bookmarkResponse) {
                        List<BookmarkModel> bookmarkModels = new ArrayList<>();
                        GetBookmarkList mGetBookmarkListModel = bookmarkResponse.body();
                        // Only a successful response with a body replaces the list. An
                        // unsuccessful response, an empty body or an error leaves
                        // bookmarkModelList at its previous value, which is null before the first
                        // success.
                        if(mGetBookmarkListModel != null) {
                            if (bookmarkResponse.isSuccessful()) {
                                List<ResultsItem> resultsItems = mGetBookmarkListModel.getResults();
                                for (ResultsItem resultsItem : resultsItems) {

                                    // Each model keeps only the display image URL from the item's
                                    // nested images object.
                                    String imageUrl = resultsItem.getImages().getImg().getDisplay();

                                    BookmarkModel bookmarkModel = new BookmarkModel(resultsItem.getId(),
                                            resultsItem.getTitle(),
                                            resultsItem.getDescription(),
                                            imageUrl,
                                            resultsItem.getTotalLike(),
                                            resultsItem.getTotalComment());
                                    bookmarkModels.add(bookmarkModel);
                                }
                                // A new list is published even when there are no results, so
                                // observers can tell an empty result from no response.
                                bookmarkModelList.setValue(bookmarkModels);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                }));
    }

    public LiveData<List<BookmarkModel>> getBookmarkModelList() {
        return bookmarkModelList;
    }

    @Override
    public void onCleared() {
        // Disposing cancels any request still running, so its callback cannot publish after the
        // ViewModel is cleared.
        if (disposables.size() > 0){
            disposables.dispose();
        }
        super.onCleared();
    }
}
