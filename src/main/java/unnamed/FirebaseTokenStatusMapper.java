/*
 * An RxJava Function that holds a login response, so a chain can continue from the push token
 * upload reply back to that login. apply hands both to LoginRepository.saveFirebaseTokenStatus and
 * returns its result.
 */
package unnamed;

import io.reactivex.functions.Function;

import network.response.loginresponse.LoginResponse;

import repository.LoginRepository;

import retrofit2.Response;

/**
 * Maps the push token upload reply back to the login response it followed, saving whether the
 * upload succeeded.
 */
public class FirebaseTokenStatusMapper implements Function<Response<Void>, LoginResponse> {

    public final LoginResponse loginResponse;

    public FirebaseTokenStatusMapper(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    @Override
    public LoginResponse apply(Response<Void> fcmUpdateResponse) {
        return LoginRepository.saveFirebaseTokenStatus(loginResponse, fcmUpdateResponse);
    }
}
