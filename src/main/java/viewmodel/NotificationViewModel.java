/*
 * Keeps the notification list and multi-select state for a notification screen. getNotification
 * loads the list and turns selection mode off; changeSelectionMode shows or hides the checkbox on
 * every item; updateItemSelection adds or removes items in selectedItems. Each bulk action sends
 * the ids of selectedItems in one request and, on completion, applies the change locally to those
 * same items and resets the selection to empty. The "all" variants first fill selectedItems with
 * every notification, so their completion handlers cover the whole list.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import model.NotificationModel;

import network.postrequest.DeleteMultipleNotification;
import network.postrequest.MarkAsReadNotificationBulk;

import okhttp3.ResponseBody;

import repository.NotificationRepository;

import retrofit2.Response;

public class NotificationViewModel extends ViewModel {

    private NotificationRepository repository;
    private CompositeDisposable disposables;
    private MutableLiveData<List<NotificationModel>> notifications;
    /**
     * Starts as an empty list that updateItemSelection changes in place. The completion handlers
     * act on its contents at completion time, not on the ids that were sent.
     */
    private MutableLiveData<List<NotificationModel>> selectedItems;
    private MutableLiveData<Boolean> isSelectionMode;


    public NotificationViewModel() {
        repository = NotificationRepository.getInstance();
        disposables = new CompositeDisposable();
        notifications = new MutableLiveData<>();
        isSelectionMode = new MutableLiveData<>();
        selectedItems = new MutableLiveData<>();
        selectedItems.setValue(new ArrayList<NotificationModel>());
    }

    /**
     * Sends the ids in one request. On completion it removes each selected item from the current
     * list by equality and republishes the same list instance. On error both lists stay unchanged.
     */
    private void deleteNotifications(List<Integer> ids){
        DeleteMultipleNotification params = new DeleteMultipleNotification(ids);
        disposables.add(repository.getMultipleNotification(params).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                List<NotificationModel> list = notifications.getValue();
                List<NotificationModel> selectedItemList = selectedItems.getValue();
                if(list != null && selectedItemList != null){
                    for(NotificationModel item : selectedItemList){
                        list.remove(item);
                    }
                    notifications.setValue(list);
                }
                // The selection is cleared even when the notification list was null.
                selectedItems.setValue(new ArrayList<NotificationModel>());
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        }));
    }

    /**
     * isSelectionMode is unboxed, so it must already hold a value; getNotification sets it to
     * false. The mode flips only when a notification list exists, and every item's checkbox flag
     * follows the new mode.
     */
    public void changeSelectionMode() {
        List<NotificationModel> values = notifications.getValue();
        boolean currentSelectionMode = isSelectionMode.getValue();
        if (values != null) {
            boolean newMode = !currentSelectionMode;
            for (int i = 0; i < values.size(); i++) {
                NotificationModel value = values.get(i);
                value.setShowCheckbox(newMode);
                values.set(i, value);
            }
            // Republishing the changed list lets observers redraw the checkboxes.
            notifications.setValue(values);
            isSelectionMode.setValue(newMode);
        }
    }


    /**
     * On completion, every list item whose id equals a selected item's id is marked read, using a
     * nested loop over both lists, and the list is republished. On error the selection is kept.
     */
    private void markAsReadNotifications(List<Integer> ids) {
        MarkAsReadNotificationBulk params = new MarkAsReadNotificationBulk(ids);
        disposables.add(repository.markAsReadNotificationBulk(params).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                List<NotificationModel> list = notifications.getValue();
                List<NotificationModel> selectedItemList = selectedItems.getValue();
                if(list != null && selectedItemList != null){
                    for(NotificationModel item : list){
                        for(NotificationModel selectedItem : selectedItemList){
                            if(item.getId() == selectedItem.getId()){
                                item.setRead(true);
                            }
                        }
                    }
                    notifications.setValue(list);
                }
                selectedItems.setValue(new ArrayList<NotificationModel>());
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        }));
    }

    /**
     * Copies every notification into selectedItems before sending, because deleteNotifications
     * removes the selected items from the list on completion.
     */
    public void deleteAllNotification() {
        if(notifications.getValue() != null){
            List<NotificationModel> selectedItemList = new ArrayList<>();
            List<Integer> idList = new ArrayList<>();
            for(NotificationModel value : notifications.getValue()){
                idList.add(value.getId());
                selectedItemList.add(value);
            }
            selectedItems.setValue(selectedItemList);
            deleteNotifications(idList);
        }
    }

    /**
     * Sends the ids of the current selection; an empty selection still sends a request with an
     * empty id list.
     */
    public void deleteNotificationInBulk() {
        if(selectedItems.getValue() != null){
            List<Integer> idList = new ArrayList<>();
            for(NotificationModel selectedItemList : selectedItems.getValue()){
                idList.add(selectedItemList.getId());
            }
            deleteNotifications(idList);
        }
    }

    public void getCategoryNotification() {
        disposables.add(repository.getNotificationCategory().subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
            @Override
            public void onSuccess(@NonNull Response<ResponseBody> value) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        }));
    }

    public LiveData<Boolean> getIsSelectionModeMutable() {
        return isSelectionMode;
    }

    /**
     * Turns selection mode off before the request. A non-null result replaces the list; errors
     * keep the old list, and selectedItems is not reset here.
     */
    public void getNotification() {
        isSelectionMode.setValue(false);
        disposables.add(repository.getNotification().subscribeWith(new DisposableSingleObserver<List<NotificationModel>>() {
            @Override
            public void onSuccess(List<NotificationModel> value) {
                if (value != null) {
                    notifications.setValue(value);
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    public LiveData<List<NotificationModel>> getNotificationModelMutable() {
        return notifications;
    }

    public LiveData<List<NotificationModel>> getSelectedItemListMutable() {
        return selectedItems;
    }

    public void markAsReadInBulk() {
        if(selectedItems.getValue() != null){
            List<Integer> idList = new ArrayList<>();
            for(NotificationModel selectedItemList : selectedItems.getValue()){
                idList.add(selectedItemList.getId());
            }
            markAsReadNotifications(idList);
        }
    }

    @Override
    protected void onCleared() {
        // Disposes only when at least one subscription was added.
        if(disposables.size() > 0){
            disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Selects every notification first, so markAsReadNotifications marks them all read on
     * completion.
     */
    public void readAllNotification() {
        if(notifications.getValue() != null){
            List<NotificationModel> selectedItemList = new ArrayList<>();
            List<Integer> idList = new ArrayList<>();
            for(NotificationModel value : notifications.getValue()){
                idList.add(value.getId());
                selectedItemList.add(value);
            }
            selectedItems.setValue(selectedItemList);
            markAsReadNotifications(idList);
        }
    }

    /**
     * The item's own isSelected flag decides whether it is added or removed, so callers set that
     * flag first. Adding an item that is already present adds it a second time, and remove drops
     * only the first equal entry.
     */
    public void updateItemSelection(NotificationModel value) {
        List<NotificationModel> values = this.selectedItems.getValue();
        if(values != null){
            if(value.isSelected()){
                values.add(value);
            }else{
                values.remove(value);
            }
        }
        this.selectedItems.setValue(values);
    }
}
