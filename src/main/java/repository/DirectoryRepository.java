/*
 * Builds the user directory by zipping two requests, the department list and the user list, and
 * combining them once both have answered. Department entries are first turned into a map from user
 * id to department name, which then labels each user. getDirectory produces a flat list of
 * first-letter headers interleaved with user rows, while getDirectoryOld groups users into a map
 * keyed by department name. Both give null when either response failed or had no body. Both run on
 * the io scheduler and deliver on the Android main thread.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DirectoryModel;

import network.apiclient.DirectoryApiClient;
import network.response.DirectoryDeptResponse;
import network.response.DirectoryUserResponse;

import retrofit2.Response;

public class DirectoryRepository {
    public static DirectoryRepository instance;
    public DirectoryApiClient apiClient;

    public DirectoryRepository() {
        apiClient = DirectoryApiClient.getInstance();
    }

    public static DirectoryRepository getInstance() {
        if (instance == null) {
            instance = new DirectoryRepository();
        }

        return instance;
    }

    // Get the directory as a flat list with a header item per first letter
    public Single<List<DirectoryModel>> getDirectory() {
        // zipWith emits only after both Singles succeed; an error from either ends the combined
        // Single with that error.
        return apiClient.getDirectoryDept().zipWith(apiClient.getDirectoryUser(), new BiFunction<Response<List<DirectoryDeptResponse>>, Response<List<DirectoryUserResponse>>, List<DirectoryModel>>() {
            @NonNull
            @Override
            public List<DirectoryModel> apply(@NonNull Response<List<DirectoryDeptResponse>> listResponse, @NonNull Response<List<DirectoryUserResponse>> listResponse2) {
                List<DirectoryDeptResponse> listDept = listResponse.body();
                List<DirectoryUserResponse> listUser = listResponse2.body();

                if (listResponse.isSuccessful() && listResponse2.isSuccessful()) {
                    if (listDept != null && listUser != null) {
                        Map<Integer, String> mapList = new HashMap<>();
                        List<DirectoryModel> directoryModelList = new ArrayList<>();
                        String dept;

                        // A user listed under several departments ends up with the last one seen,
                        // because put overwrites the earlier name.
                        for (DirectoryDeptResponse result : listDept) {
                            for (Integer val : result.getUsers()) {
                                mapList.put(val, result.getName());
                            }
                        }

                        // First letter of the current section
                        String prevFirstLetter = "";

                        // Counter for section
                        int c = 0;

                        // Sections follow the order in which users arrive and nothing sorts them,
                        // so a first letter that reappears after another letter opens a second
                        // header.
                        for (int i = 0; i < listUser.size(); i++) {
                            DirectoryUserResponse user = listUser.get(i);

                            // Users absent from every department list are labelled Other.
                            dept = mapList.get(user.getId());

                            if (dept == null) {
                                dept = "Other";
                            }

                            // Letters are compared ignoring case, so "ab" after "Ac" stays in the
                            // same section, but the header shows the case of the user who opened
                            // it.
                            if (prevFirstLetter.isEmpty() || !user.getFirstName().substring(0, 1).equalsIgnoreCase(prevFirstLetter)) {
                                prevFirstLetter = user.getFirstName().substring(0, 1);
                                directoryModelList.add(new DirectoryModel(prevFirstLetter, true));

                                // Hide the divider under the last user of the previous section
                                if (i > 0) {
                                    // Before this header was added, the list held i users and c
                                    // headers, so the previous section's last user sits at i + c -
                                    // 1. For users A1, A2, B1: header A at 0, A1 at 1, A2 at 2; at
                                    // i = 2 with c = 1 the index is 2, which is A2, and header B
                                    // went to 3.
                                    directoryModelList.get(i + c - 1).setShowDivider(false);
                                }

                                c++;
                            }
                            DirectoryModel directoryModel = new DirectoryModel(
                                    user.getId(), user.getEmail(), user.getFirstName(), user.getLastName(), user.getAddress(),
                                    user.getPhoneNumber(), user.getProfilePicUrl(), user.getFacebook(), user.getTwitter(),
                                    user.getLinkedin(), user.getRequestStatus(), user.getCompanyName(), user.getJobTitle(),
                                    user.getShortBio(), user.getCompProfile(), user.getWebsite(), dept, user.getIsPrivate(), false
                            );
                            directoryModelList.add(directoryModel);
                        }
                        // The size is users plus headers, so three users spread over two letters
                        // give five items.
                        return directoryModelList;
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    // Get the directory grouped by department
    public Single<Map<String, List<DirectoryModel>>> getDirectoryOld() {
        // Same zip as getDirectory, but users are bucketed by department name with no section
        // headers.
        return apiClient.getDirectoryDept().zipWith(apiClient.getDirectoryUser(), new BiFunction<Response<List<DirectoryDeptResponse>>, Response<List<DirectoryUserResponse>>, Map<String, List<DirectoryModel>>>() {
            @NonNull
            @Override
            public Map<String, List<DirectoryModel>> apply(@NonNull Response<List<DirectoryDeptResponse>> listResponse, @NonNull Response<List<DirectoryUserResponse>> listResponse2) {
                List<DirectoryDeptResponse> listDept = listResponse.body();
                List<DirectoryUserResponse> listUser = listResponse2.body();

                if(listResponse.isSuccessful() && listResponse2.isSuccessful()){
                    if (listDept != null && listUser != null) {
                        Map<Integer, String> mapList = new HashMap<>();
                        Map<String, List<DirectoryModel>> directoryModelList = new HashMap<>();

                        for (DirectoryDeptResponse result : listDept) {
                            for (Integer val : result.getUsers()) {
                                mapList.put(val, result.getName());
                            }
                        }

                        for (DirectoryUserResponse user : listUser) {
                            String dept = mapList.get(user.getId());

                            if(dept == null){
                                // Here users with no department go under the empty-string key
                                // rather than Other.
                                dept = "";
                            }

                            List<DirectoryModel> prevList;
                            // A department's list is created with its first user and appended to
                            // afterwards; put stores the same list back each time.
                            if(directoryModelList.containsKey(dept)){
                                prevList = directoryModelList.get(dept);
                            }
                            else{
                                prevList = new ArrayList<>();
                            }
                            DirectoryModel directoryModel = new DirectoryModel(user.getId(), user.getEmail(), user.getFirstName(), user.getLastName(), user.getAddress(), user.getPhoneNumber(), user.getProfilePicUrl(), user.getFacebook(), user.getTwitter(), user.getLinkedin(), user.getRequestStatus(), user.getCompanyName(), user.getJobTitle(), user.getShortBio(), user.getCompProfile(), user.getWebsite(), dept, user.getIsPrivate(), false);
                            prevList.add(directoryModel);
                            directoryModelList.put(dept, prevList);
                        }
                        return directoryModelList;
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
