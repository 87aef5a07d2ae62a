/*
 * Builds per-category latest-news lists. It fetches all news categories, starts one news request
 * per category name and zips the results into a list of LatestNewsAndCategoryModel in category
 * order. Each feed item is flattened into a NewsModel, taking image URLs from the video thumbnail
 * or the image set. It also exposes the bookmark list as a raw Response. newsApiClient is static
 * and replaced on each construction.
 */
package repository;

import bean.NewsCategoryResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.LatestNewsAndCategoryModel;
import model.NewsModel;

import network.apiclient.NewsApiClient;
import network.response.FeedResponse;
import network.response.getbookmarklist.GetBookmarkList;

import retrofit2.Response;

public class LatestNewsRepository {
    public static LatestNewsRepository instance = null;
    public static NewsApiClient newsApiClient;

    public LatestNewsRepository() {
        newsApiClient = NewsApiClient.getInstance();
    }

    public static LatestNewsRepository getInstance() {
        if (instance == null) {
            instance = new LatestNewsRepository();
        }

        return instance;
    }

    /**
     * The raw Response is returned, so the caller checks the status and the body.
     */
    public Single<Response<GetBookmarkList>> getBookmarkList() {
        return newsApiClient.getBookmarkList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns an Observable rather than a Single, since flatMap flattens the inner zip of
     * per-category Observables into the outer stream.
     */
    public Observable<List<LatestNewsAndCategoryModel>> getCategoryAndLatestNews() {
        return newsApiClient.getAllNewsCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Response<NewsCategoryResponse>, ObservableSource<List<LatestNewsAndCategoryModel>>>() {
                    @Override
                    public ObservableSource<List<LatestNewsAndCategoryModel>> apply(@NonNull Response<NewsCategoryResponse> res) {
                        NewsCategoryResponse newsCategoryResponse = res.body();
                        // A null body, as on an error status, is replaced by an empty
                        // NewsCategoryResponse so the status code can still be stored on it.
                        if (newsCategoryResponse == null) {
                            newsCategoryResponse = new NewsCategoryResponse();
                        }

                        newsCategoryResponse.setResponseCode(res.code());

                        List<Observable<LatestNewsAndCategoryModel>> newsAndCategoryModelObservables = new ArrayList<>();
                        // One request is created per category name, in the order the categories
                        // arrive; nothing is subscribed until flatMap subscribes to the zip.
                        for (NewsCategoryResponse.Result result : newsCategoryResponse.getResults()) {
                            newsAndCategoryModelObservables.add(getLatestNewsOnCategory(result.getName()));
                        }

                        // zip emits one array once each category request has produced its value,
                        // with index i matching category i; an error in any request errors the
                        // whole stream. With zero categories, RxJava 2 zip completes without
                        // emitting.
                        return Observable.zip(newsAndCategoryModelObservables, new Function<Object[], List<LatestNewsAndCategoryModel>>() {
                            @Override
                            public List<LatestNewsAndCategoryModel> apply(@NonNull Object[] objects) {
                                List<LatestNewsAndCategoryModel> newsAndCategoryModels = new ArrayList<>();

                                if (objects.length > 0) {
                                    for (Object object : objects) {
                                        // The cast holds because every zipped source is an
                                        // Observable<LatestNewsAndCategoryModel> built by
                                        // getLatestNewsOnCategory.
                                        newsAndCategoryModels.add((LatestNewsAndCategoryModel) object);
                                    }
                                }

                                return newsAndCategoryModels;
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the news feed for one category and emits a model labelled with that category name,
     * holding an empty list when the body or its results are missing.
     */
    public Observable<LatestNewsAndCategoryModel> getLatestNewsOnCategory(String category) {
        return newsApiClient.getNewsBasedOnType(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<FeedResponse>, LatestNewsAndCategoryModel>() {
                    @Override
                    public LatestNewsAndCategoryModel apply(Response<FeedResponse> res) {
                        LatestNewsAndCategoryModel news = null;

                        FeedResponse feedResponse = res.body();
                        if (feedResponse != null && feedResponse.getResults() != null) {
                            List<NewsModel> newsList = new ArrayList<>();
                            for (FeedResponse.Result result : feedResponse.getResults()) {
                                String thumbnail = "";
                                String display = "";

                                // A video takes precedence: its thumbnail URL fills both the
                                // thumbnail and the display fields. Otherwise the image set
                                // supplies separate thumbnail and display URLs, and an item with
                                // neither keeps empty strings.
                                if (result.getVideo() != null) {
                                    thumbnail = result.getVidThumb();
                                    display = result.getVidThumb();
                                } else if (result.getImages() != null) {
                                    thumbnail = result.getImages().getImg().getThumbnail();
                                    display = result.getImages().getImg().getDisplay();
                                }

                                // Fields that FeedResponse does not supply are filled with empty
                                // strings, and the like, comment and view totals are converted
                                // with intValue.
                                newsList.add(new NewsModel(
                                        result.getId(),
                                        result.getTitle(),
                                        result.getDescription(),
                                        thumbnail,
                                        display,
                                        "",
                                        "",
                                        result.getTotalLike().intValue(),
                                        result.getTotalComment().intValue(),
                                        result.getTotalViews().intValue(),
                                        result.getCategory().getName(),
                                        "",
                                        result.getCreator().getName(),
                                        result.getCreated(),
                                        ""
                                ));
                            }

                            news = new LatestNewsAndCategoryModel(category, newsList);
                        } else {
                            news = new LatestNewsAndCategoryModel(category, new ArrayList<>());
                        }

                        return news;
                    }
                });
    }
}
