/*
 * Loads the new and completed knowledge lists for a topic and exposes each through its own
 * LiveData, with one shared error message for either failure. Every request is added to the shared
 * disposables, which onCleared disposes before calling super.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import network.response.KnowledgeListResponse;

import org.jetbrains.annotations.NotNull;

import repository.KnowledgeRepository;

public class KnowledgeViewModel extends ViewModel {
    /**
     * Static, so each new instance reassigns the one field shared by all instances.
     */
    public static KnowledgeRepository repository;
    public CompositeDisposable disposables;
    public MutableLiveData<KnowledgeListResponse> newKnowledge;
    public MutableLiveData<KnowledgeListResponse> completeKnowledge;
    public MutableLiveData<String> errorText;

    public KnowledgeViewModel() {
        repository = KnowledgeRepository.getInstance();
        disposables = new CompositeDisposable();
        newKnowledge = new MutableLiveData<>();
        completeKnowledge = new MutableLiveData<>();
        errorText = new MutableLiveData<>();
    }

    /**
     * Each success replaces newKnowledge with the whole response; a failure leaves it unchanged
     * and only sets errorText.
     */
    public void getNewKnowledge(Integer topicId) {
        disposables.add(repository.getNewKnowledge(topicId)
                .subscribeWith(new DisposableSingleObserver<KnowledgeListResponse>() {
                    @Override
                    public void onSuccess(@NotNull KnowledgeListResponse knowledgeListResponse) {
                        newKnowledge.setValue(knowledgeListResponse);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        errorText.setValue("Error get list knowledge");
                    }
                }));
    }

    public LiveData<KnowledgeListResponse> getNewKnowledgeListResponse() {
        return newKnowledge;
    }

    /**
     * Mirrors getNewKnowledge but fills completeKnowledge. Both methods write the same text to
     * errorText, so an observer cannot tell from the message which request failed.
     */
    public void getCompletedKnowledge(Integer topicId) {
        disposables.add(repository.getCompletedKnowledge(topicId)
                .subscribeWith(new DisposableSingleObserver<KnowledgeListResponse>() {
                    @Override
                    public void onSuccess(@NotNull KnowledgeListResponse knowledgeListResponse) {
                        completeKnowledge.setValue(knowledgeListResponse);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        errorText.setValue("Error get list knowledge");
                    }
                }));
    }

    public LiveData<KnowledgeListResponse> getCompleteKnowledgeListResponse() {
        return completeKnowledge;
    }

    public LiveData<String> getErrorResponse() {
        return errorText;
    }

    @Override
    public void onCleared() {
        if (disposables.size() > 0) {
            disposables.dispose();
        }
        super.onCleared();
    }
}
