/*
 * Fetches the emergency support contacts from ContactSupportRepository and exposes phone, SMS,
 * email and website as separate LiveData, plus a loading flag. The request's Disposable is
 * captured in onSubscribe and released in onCleared.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import network.response.GetEmergencyServiceResponse;

import repository.ContactSupportRepository;

import retrofit2.Response;

public class ContactSupportViewModel extends ViewModel {

    private ContactSupportRepository contactSupportRepository;

    private MutableLiveData<Boolean> isGettingEmergencyContact;
    private MutableLiveData<String> phoneNumber;
    private MutableLiveData<String> email;
    private MutableLiveData<String> sms;
    private MutableLiveData<String> website;

    /**
     * Holds only the latest request's handle; calling getEmergencyServiceContact again overwrites
     * it.
     */
    private Disposable disposable;

    public ContactSupportViewModel() {
        this.contactSupportRepository = ContactSupportRepository.getInstance();
        isGettingEmergencyContact = new MutableLiveData<>();
        phoneNumber = new MutableLiveData<>();
        email = new MutableLiveData<>();
        sms = new MutableLiveData<>();
        website = new MutableLiveData<>();

        // Only the loading flag gets a starting value; the four contact fields stay null until a
        // successful response.
        isGettingEmergencyContact.setValue(false);
    }

    public LiveData<String> getEmailMutable() {
        return email;
    }

    /**
     * Subscribes with a plain SingleObserver instead of a composite, so onSubscribe is the one
     * place the handle is kept.
     */
    public void getEmergencyServiceContact() {
        isGettingEmergencyContact.setValue(true);
        contactSupportRepository.getEmergencyService().subscribe(new SingleObserver<Response<List<GetEmergencyServiceResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(Response<List<GetEmergencyServiceResponse>> listResponse) {
                isGettingEmergencyContact.setValue(false);
                List<GetEmergencyServiceResponse> results = listResponse.body();
                // Every item overwrites all four fields, so with several entries the last one
                // wins; e.g. two entries leave the second's phone and email. A failed response or
                // a null body leaves earlier values untouched.
                if (results != null && listResponse.isSuccessful()) {
                    for (GetEmergencyServiceResponse result : results) {
                        phoneNumber.setValue(result.getPhone());
                        sms.setValue(result.getSmsNumber());
                        email.setValue(result.getEmail());
                        website.setValue(result.getWebsite());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failure only clears the loading flag; no error message is exposed.
                isGettingEmergencyContact.setValue(false);
            }
        });
    }

    public LiveData<Boolean> getIsGettingEmergencyContactMutable() {
        return isGettingEmergencyContact;
    }

    public LiveData<String> getPhoneNumberMutable() {
        return phoneNumber;
    }

    public LiveData<String> getSmsMutable() {
        return sms;
    }

    public LiveData<String> getWebsiteMutable() {
        return website;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Null when getEmergencyServiceContact was never called.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
