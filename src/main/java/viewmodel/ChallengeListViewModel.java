/*
 * Loads the user's challenges from ChallengeRepository and publishes, through challengeListModel,
 * the subset that matches challengeType; isGettingChallenge is true while the request runs.
 * setChallengeType must be called before getChallengeList, because the filter unboxes
 * challengeType's value. Types 1 and 5 filter by status alone, while types 2, 3 and 4 keep PENDING
 * challenges of certain challenge types only while the current time lies between their start and
 * end. Any other type, an unsuccessful response or an empty body yields an empty list.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.Challenges.GetChallengesResponse;
import bean.Challenges.MyChallenges;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import repository.ChallengeRepository;

import retrofit2.Response;

public class ChallengeListViewModel extends ViewModel {

    public ChallengeRepository challengeRepository;
    /**
     * Selects the filter in getChallengeList: 1 is accepted, 2 to 4 are pending by challenge type
     * and time window, and 5 is completed or expired.
     */
    public MutableLiveData<Integer> challengeType;

    public MutableLiveData<List<MyChallenges>> challengeListModel;
    public MutableLiveData<Boolean> isGettingChallenge;

    /**
     * Replaced by onSubscribe on each request, so onCleared disposes only the latest one.
     */
    public Disposable disposable;

    public ChallengeListViewModel(){
        challengeRepository = ChallengeRepository.getInstance();

        challengeListModel = new MutableLiveData<>();
        challengeType = new MutableLiveData<>();

        isGettingChallenge = new MutableLiveData<>();
        isGettingChallenge.setValue(false);
    }

    public LiveData<List<MyChallenges>> getChallengeListModelMutable() {
        return challengeListModel;
    }

    public LiveData<Integer> getChallengeType() {
        return challengeType;
    }

    public LiveData<Boolean> getIsGettingChallengeMutable(){
        return isGettingChallenge;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (disposable != null){
            disposable.dispose();
        }
    }

    public void getChallengeList(){
        isGettingChallenge.setValue(true);
        challengeRepository.getChallengeList().subscribe(new SingleObserver<Response<GetChallengesResponse>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(@NonNull Response<GetChallengesResponse> getChallengesResponse) {
                GetChallengesResponse model = getChallengesResponse.body();
                List<MyChallenges> newChallengeList = new ArrayList<>();
                if(getChallengesResponse.isSuccessful() && model !=null){
                    // Filtering proceeds only when getResults is non-empty, while the challenges
                    // filtered come from getMyChallenges.
                    if(model.getResults().size() > 0) {
                        List<MyChallenges> MyChallengesModelResult = model.getMyChallenges();
                        List<MyChallenges> filteredChallenges = new ArrayList<>();
                        if(challengeType.getValue() == 1){
                            for(int m=0; m < MyChallengesModelResult.size(); m++){
                                // The match ignores case, so a status of accepted or Accepted also
                                // counts.
                                if(MyChallengesModelResult.get(m).getUserChallengeStatus().compareToIgnoreCase("ACCEPTED")==0){
                                    filteredChallenges.add(MyChallengesModelResult.get(m));
                                }
                            }
                        }else if(challengeType.getValue() == 2){
                            for(int m=0; m < MyChallengesModelResult.size(); m++){
                                // Pending challenges whose challenge type is neither 1 nor 6;
                                // types 1 and 6 are handled by the filters for 3 and 4.
                                if(MyChallengesModelResult.get(m).getUserChallengeStatus().compareToIgnoreCase("PENDING")==0 &&
                                        MyChallengesModelResult.get(m).getChallengeType() != 6 &&
                                        MyChallengesModelResult.get(m).getChallengeType() != 1){
                                    //jika date start kurang dari date sekarang
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    Date todaysDate;
                                    // Formatting now and parsing it back drops the milliseconds,
                                    // so the comparison with the challenge's start and end, parsed
                                    // with the same pattern and default time zone, runs at
                                    // whole-second precision.
                                    String currentDate = simpleDateFormat.format(new Date());
                                    try {
                                        todaysDate = simpleDateFormat.parse(currentDate);
                                        Date endDate = simpleDateFormat.parse(MyChallengesModelResult.get(m).getEndDateTime());
                                        Date startDate = simpleDateFormat.parse((MyChallengesModelResult.get(m).getStartDateTime()));
                                        // A challenge is kept when its start is not after now and
                                        // its end is not before now, so both bounds are inclusive.
                                        // For example, a start an hour ago and an end tomorrow
                                        // keep it, while a start an hour from now drops it.
                                        if (startDate.after(todaysDate) || endDate.before(todaysDate)) {
                                            //don't add into the list
                                        } else {
                                            filteredChallenges.add(MyChallengesModelResult.get(m));
                                        }
                                    } catch (Exception e){
                                        // A date string that does not match the pattern, or a null
                                        // one, throws above; only that challenge is skipped, and
                                        // the rest of the list still builds.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else if(challengeType.getValue() == 3){
                            for(int m=0; m < MyChallengesModelResult.size(); m++){
                                // Same time-window check as type 2, limited to pending challenges
                                // of challenge type 1.
                                if(MyChallengesModelResult.get(m).getUserChallengeStatus().compareToIgnoreCase("PENDING")==0 &&
                                        MyChallengesModelResult.get(m).getChallengeType() == 1){
                                    //jika date start kurang dari date sekarang
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    Date todaysDate;
                                    String currentDate = simpleDateFormat.format(new Date());
                                    try {
                                        todaysDate = simpleDateFormat.parse(currentDate);
                                        Date endDate = simpleDateFormat.parse(MyChallengesModelResult.get(m).getEndDateTime());
                                        Date startDate = simpleDateFormat.parse((MyChallengesModelResult.get(m).getStartDateTime()));
                                        if (startDate.after(todaysDate) || endDate.before(todaysDate)) {
                                            //don't add into the list
                                        } else {
                                            filteredChallenges.add(MyChallengesModelResult.get(m));
                                        }
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else if(challengeType.getValue() == 4){
                            for(int m=0; m < MyChallengesModelResult.size(); m++){
                                // Same time-window check, limited to pending challenges of
                                // challenge type 6.
                                if(MyChallengesModelResult.get(m).getUserChallengeStatus().compareToIgnoreCase("PENDING")==0 &&
                                        MyChallengesModelResult.get(m).getChallengeType() == 6){
                                    //jika date start kurang dari date sekarang
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    Date todaysDate;
                                    String currentDate = simpleDateFormat.format(new Date());
                                    try {
                                        todaysDate = simpleDateFormat.parse(currentDate);
                                        // Calling toString on a null date getter throws, and the
                                        // catch below also turns that into a skipped challenge.
                                        Date endDate = simpleDateFormat.parse(MyChallengesModelResult.get(m).getEndDateTime().toString());
                                        Date startDate = simpleDateFormat.parse(MyChallengesModelResult.get(m).getStartDateTime().toString());
                                        if (startDate.after(todaysDate) || endDate.before(todaysDate)) {
                                            //don't add into the list
                                        } else {
                                            filteredChallenges.add(MyChallengesModelResult.get(m));
                                        }
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else if(challengeType.getValue() == 5){
                            for(int m=0; m < MyChallengesModelResult.size(); m++){
                                // Type 5 lists finished challenges, with status COMPLETED or
                                // EXPIRED in any case and no date check.
                                if(MyChallengesModelResult.get(m).getUserChallengeStatus().compareToIgnoreCase("COMPLETED")==0 ||
                                        MyChallengesModelResult.get(m).getUserChallengeStatus().compareToIgnoreCase("EXPIRED")==0){
                                    filteredChallenges.add(MyChallengesModelResult.get(m));
                                }
                            }
                        }

                        // newChallengeList stays empty when nothing matched, including for a
                        // challengeType outside 1 to 5.
                        if(filteredChallenges.size() > 0) {
                            newChallengeList.addAll(filteredChallenges);
                        }
                    }
                }
                // Published for every response, so an unsuccessful one clears the list; the
                // loading flag drops only after the list is set.
                challengeListModel.setValue(newChallengeList);
                isGettingChallenge.setValue(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors also yield an empty list and end loading.
                challengeListModel.setValue(new ArrayList<MyChallenges>());
                isGettingChallenge.setValue(false);
            }
        });
    }

    public void setChallengeType(int challengeTypeVal){
        challengeType.setValue(challengeTypeVal);
    }

}
