/*
 * Holds state shared by the quiz screens. It switches between the category list and quiz list
 * fragments, loads the categories and the quizzes of the selected category, and carries the
 * selected category id and title between screens. setNavigation publishes the fragment to show,
 * and getQuizCategory fills quizCategoryList. setSelectedCategory picks an entry by index from
 * that list, and getQuizList then loads quizzes for it through categoryId. needRefreshing is a
 * plain flag that feedNeedRefreshing sets and hasToRefreshFeed reads. On every failure, either
 * list is published as empty rather than left unchanged.
 */
package viewmodel;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.NewQuizCategoryModel;

import fragment.quiz.QuizCategoryListFragment;
import fragment.quiz.QuizListFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import model.QuizModel;

import network.response.GetQuizCategoryResponse;
import network.response.getquizlistresponse.GetQuizListResponse;
import network.response.getquizlistresponse.ReadTopicsItem;

import repository.QuizRepository;

import retrofit2.Response;

public class QuizSharedViewModel extends ViewModel {
    public QuizRepository quizRepository;
    public CompositeDisposable disposables;
    public MutableLiveData<List<NewQuizCategoryModel>> quizCategoryList;
    public MutableLiveData<Fragment> fragment;
    public MutableLiveData<String> categoryId;
    public MutableLiveData<List<QuizModel>> quizModelList;
    public MutableLiveData<String> quizTitle;
    /**
     * Set to true only by feedNeedRefreshing. Nothing in this class resets it.
     */
    public boolean needRefreshing;

    public QuizSharedViewModel() {
        disposables = new CompositeDisposable();
        quizRepository = QuizRepository.getInstance();
        fragment = new MutableLiveData<>();
        quizCategoryList = new MutableLiveData<>();
        quizModelList = new MutableLiveData<>();
        categoryId = new MutableLiveData<>();
        quizTitle = new MutableLiveData<>();
        needRefreshing = false;
    }

    public void feedNeedRefreshing() {
        this.needRefreshing = true;
    }

    public LiveData<String> getCategoryIdMutable() {
        return categoryId;
    }

    public LiveData<Fragment> getFragmentMutable() {
        return fragment;
    }

    public void getQuizCategory() {
        // A non-2xx reply, a null body and a transport error all publish an empty list, so
        // observers get a value in every case.
        quizRepository.getQuizCategory().subscribe(new DisposableSingleObserver<Response<List<GetQuizCategoryResponse>>>() {
            @Override
            public void onSuccess(Response<List<GetQuizCategoryResponse>> response) {
                List<GetQuizCategoryResponse> getQuizCategoryResponseList = response.body();
                List<NewQuizCategoryModel> quizCategoryModelList = new ArrayList<>();

                if (response.isSuccessful() && getQuizCategoryResponseList != null) {
                    for (GetQuizCategoryResponse getQuizCategoryResponse : getQuizCategoryResponseList) {
                        // The id is narrowed with intValue and the quiz count turned into text, so
                        // a count of 12 becomes "12".
                        quizCategoryModelList.add(new NewQuizCategoryModel(getQuizCategoryResponse.getId().intValue(), getQuizCategoryResponse.getName(), String.valueOf(getQuizCategoryResponse.getTotalQuiz()), getQuizCategoryResponse.getImagePicUrl()));
                    }

                    quizCategoryList.setValue(quizCategoryModelList);
                } else {
                    quizCategoryList.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onError(Throwable e) {
                quizCategoryList.setValue(new ArrayList<>());
            }
        });
    }

    public LiveData<List<NewQuizCategoryModel>> getQuizCategoryListMutable() {
        return quizCategoryList;
    }

    public void getQuizList() {
        // Reads the category id set by setSelectedCategory or setSelectedCategoryRefresh. If none
        // was selected, the null value is passed to the repository as is.
        quizRepository.getQuizList(categoryId.getValue()).subscribe(new DisposableSingleObserver<Response<List<GetQuizListResponse>>>() {
            @Override
            public void onSuccess(Response<List<GetQuizListResponse>> response) {
                List<GetQuizListResponse> getQuizListResponseList = response.body();
                List<QuizModel> quizModels = new ArrayList<>();

                if (response.isSuccessful() && getQuizListResponseList != null) {
                    for (GetQuizListResponse getQuizListResponse : getQuizListResponseList) {
                        List<String> readTopicList = new ArrayList<>();
                        // Only the name of each read-topic item is kept, in the order the server
                        // sends them.
                        for (ReadTopicsItem item : getQuizListResponse.getReadTopics()) {
                            readTopicList.add(item.getName());
                        }
                        quizModels.add(new QuizModel(getQuizListResponse.getId(), getQuizListResponse.getName(), getQuizListResponse.getPoints(), getQuizListResponse.isIsCompleted(), getQuizListResponse.getQuizScore(), getQuizListResponse.getCurrency().getName(), getQuizListResponse.getEnd(), readTopicList, getQuizListResponse.getQuestions()));
                    }
                }

                // Published even when the reply failed, in which case the list is empty.
                quizModelList.setValue(quizModels);
            }

            @Override
            public void onError(Throwable e) {

                quizModelList.setValue(new ArrayList<>());
            }
        });
    }

    public LiveData<List<QuizModel>> getQuizModelMutable() {
        return quizModelList;
    }

    public LiveData<String> getQuizTitleMutable() {
        return quizTitle;
    }

    public boolean hasToRefreshFeed() {
        return needRefreshing;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (disposables.size() > 0) {
            disposables.dispose();
        }
    }

    public void setNavigation(@fragmentNavigation int navigation) {
        switch (navigation) {
            case NAV_CATEGORY_LIST:
                // A new fragment instance is created on every call. Any value other than the two
                // constants publishes nothing.
                fragment.setValue(new QuizCategoryListFragment());
                break;
            case NAV_QUIZ_LIST:
                fragment.setValue(new QuizListFragment());
                break;
        }
    }

    public void setSelectedCategory(String categoryId, int index) {
        this.categoryId.setValue(categoryId);
        // index must point into the list last published by getQuizCategory, and categoryId and
        // index must describe the same entry, because the title comes from that entry.
        quizTitle.setValue(quizCategoryList.getValue().get(index).getTitle());
    }

    /**
     * Sets the selected category without changing the quiz title.
     *
     * @param quizCategoryId the corresponding quiz category id
     */
    public void setSelectedCategoryRefresh(final String quizCategoryId) {
        this.categoryId.setValue(quizCategoryId);
    }

    /**
     * Limits setNavigation arguments to the two NAV constants for Android lint checks. SOURCE
     * retention means the annotation does not exist at runtime.
     */
    @IntDef({NAV_CATEGORY_LIST, NAV_QUIZ_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface fragmentNavigation {
    }

    public static final int NAV_CATEGORY_LIST = 1;
    public static final int NAV_QUIZ_LIST = 2;
}
