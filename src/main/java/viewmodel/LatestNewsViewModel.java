/*
 * Drives a tabbed news screen: a list of tab titles, the latest news grouped by category, and the
 * news list for one chosen category or the bookmarks. getCategoryAndLatestNews fills both the tab
 * titles and the grouped news. getNewsBasedOnCategory and getBookmarkList both publish into the
 * same newsCategoryBased list and share one loading flag, so whichever returns last decides what
 * is shown. Every subscription goes into the shared disposables, which are disposed in onCleared.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import model.LatestNewsAndCategoryModel;
import model.NewsModel;

import network.response.getbookmarklist.GetBookmarkList;
import network.response.getbookmarklist.ResultsItem;

import repository.LatestNewsRepository;

import retrofit2.Response;

public class LatestNewsViewModel extends ViewModel {
    /**
     * Static field reassigned by each constructor, so all instances share it.
     */
    public static LatestNewsRepository repository;

    public CompositeDisposable disposables;
    public MutableLiveData<Boolean> isGettingCategory;
    public MutableLiveData<List<String>> categoryList;
    public MutableLiveData<List<LatestNewsAndCategoryModel>> latestNewsAndCategory;
    public MutableLiveData<List<NewsModel>> newsCategoryBased;
    public MutableLiveData<Boolean> isGettingNewsFromCategory;

    public LatestNewsViewModel(){
        super();
        repository = LatestNewsRepository.getInstance();
        disposables = new CompositeDisposable();
        isGettingCategory = new MutableLiveData<>();
        categoryList = new MutableLiveData<>();
        latestNewsAndCategory = new MutableLiveData<>();
        newsCategoryBased = new MutableLiveData<>();
        isGettingNewsFromCategory = new MutableLiveData<>();
    }

    /**
     * Seeds the tabs with a single title so a tab can show before categories arrive;
     * getCategoryAndLatestNews later replaces this list whole.
     */
    public void initiateTab() {
        List<String> tab = new ArrayList<>();
        tab.add("Latest News");
        categoryList.setValue(tab);
    }

    /**
     * The loading flag is cleared in onComplete or onError.
     */
    public void getCategoryAndLatestNews(){
        isGettingCategory.setValue(true);
        disposables.add(repository.getCategoryAndLatestNews()
                .subscribeWith(new DisposableObserver<List<LatestNewsAndCategoryModel>>(){
                    @Override
                    public void onNext(@NonNull List<LatestNewsAndCategoryModel> latestNewsAndCategoryModels) {
                        List<LatestNewsAndCategoryModel> temp = new ArrayList<>();
                        List<String> categoryTemp = new ArrayList<>();
                        // Every category becomes a tab, but only categories with at least one news
                        // item go into latestNewsAndCategory; e.g. three categories with one empty
                        // give four tabs including the bookmark tab, but only two grouped entries.
                        for(LatestNewsAndCategoryModel model:latestNewsAndCategoryModels){
                            if(model.getNewsModelList().size()>0){
                                temp.add(model);
                            }
                            categoryTemp.add(model.getCategory());
                        }
                        latestNewsAndCategory.setValue(temp);

                        // The bookmark tab is appended after all categories. This list replaces
                        // the one from initiateTab, so its seed title is gone unless a category
                        // has the same name.
                        categoryTemp.add("My Bookmark");
                        categoryList.setValue(categoryTemp);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isGettingCategory.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        isGettingCategory.setValue(false);
                    }
                }));
    }

    /**
     * The loading flag is cleared on the first onNext or on error, and onComplete does nothing. On
     * error an empty list is published, so the view shows nothing rather than the previous
     * category's items.
     */
    public void getNewsBasedOnCategory(String category){
        isGettingNewsFromCategory.setValue(true);
        disposables.add(repository.getLatestNewsOnCategory(category)
                .subscribeWith(new DisposableObserver<LatestNewsAndCategoryModel>(){
                    @Override
                    public void onNext(@NonNull LatestNewsAndCategoryModel newsCategories) {
                        isGettingNewsFromCategory.setValue(false);
                        newsCategoryBased.setValue(newsCategories.getNewsModelList());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isGettingNewsFromCategory.setValue(false);
                        newsCategoryBased.setValue(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Maps each bookmark result to a NewsModel and publishes the list only when the response is
     * successful and has a body; otherwise the previous list stays. The flag is cleared on both
     * success and error.
     */
    public void getBookmarkList(){
        isGettingNewsFromCategory.setValue(true);
        disposables.add(repository.getBookmarkList()
                .subscribeWith(new DisposableSingleObserver<Response<GetBookmarkList>>(){
                    @Override
                    public void onSuccess(@NonNull Response<GetBookmarkList> bookmarkListResponse) {
                        List<NewsModel> newsModelList = new ArrayList<>();
                        GetBookmarkList bookmarkList = bookmarkListResponse.body();
                        if(bookmarkList!=null && bookmarkListResponse.isSuccessful()){
                            for(ResultsItem item:bookmarkList.getResults()){

                                // Image choice: a video uses its thumbnail for both fields;
                                // otherwise the image's display and thumbnail are used when
                                // present; with neither, both stay empty strings.
                                String vidImage = "";
                                String image = "";
                                if(item.getVideo() != null){
                                    vidImage = item.getVidThumb();
                                    image = item.getVidThumb();
                                }else if(item.getImages()!= null && item.getImages().getImg()!=null){
                                    image = item.getImages().getImg().getDisplay();
                                    vidImage = item.getImages().getImg().getThumbnail();
                                }

                                // Only id, title, description, the two images and the like,
                                // comment and view totals are filled; the other arguments are
                                // empty strings.
                                newsModelList.add(new NewsModel(
                                        item.getId(),
                                        item.getTitle(),
                                        item.getDescription(),
                                        vidImage,
                                        image,
                                        "",
                                        "",
                                        item.getTotalLike(),
                                        item.getTotalComment(),
                                        item.getTotalViews(),
                                        "",
                                        "",
                                        "",
                                        "",
                                        ""));
                            }
                            newsCategoryBased.setValue(newsModelList);
                        }
                        isGettingNewsFromCategory.setValue(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isGettingNewsFromCategory.setValue(false);
                    }
                }));
    }

    public LiveData<Boolean> getIsGettingCategory() {
        return isGettingCategory;
    }

    public LiveData<List<String>> getCategoryListMutable(){
        return categoryList;
    }

    public LiveData<List<LatestNewsAndCategoryModel>> getLatestNewsAndCategoryMutable() {
        return latestNewsAndCategory;
    }

    public LiveData<List<NewsModel>> getNewsCategoryBasedMutable(){
        return newsCategoryBased;
    }

    public  LiveData<Boolean> getIsGettingNewsFromCategory(){
        return isGettingNewsFromCategory;
    }

    /**
     * Disposing stops pending callbacks from writing to the LiveData after clearing; the null and
     * size checks only guard the call.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        if(disposables!=null && disposables.size()>0){
            disposables.dispose();
        }
    }
}
