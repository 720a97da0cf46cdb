/*
 * Declares sign-in and account operations as RxJava streams keyed by phone number. authSms and
 * authByCall return a Single of SMS, while authVerify, authPinCode and authIM return Observables
 * of a kotlin.Pair of VerificationCode and Profile. Callers of those three must therefore handle a
 * stream, not a single value. authIMState takes the same phone and state arguments as authIM. PIN
 * creation, PIN removal and account deletion each return a Single of VoidResponse. getProfile has
 * an overload taking a fromApi flag.
 */
package tj.somon.somontj.domain.profile;

import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.Pair;
import tj.somon.somontj.domain.DocsVerification;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.retrofit.response.IMStateResponse;
import tj.somon.somontj.retrofit.response.SMS;
import tj.somon.somontj.retrofit.response.VerificationCode;
import tj.somon.somontj.retrofit.response.VoidResponse;

/** Sign-in (SMS, call, messenger or PIN), the signed-in user's profile and the account. */
public interface ProfileInteractor {
    Single<Boolean> isUserBanned();

    Single<Profile> getProfile();

    Single<Profile> getProfile(boolean fromApi);

    Single<Profile> loadProfile();

    Single<SMS> authByCall(String phone);

    Single<SMS> authSms(String phone);

    Observable<Pair<VerificationCode, Profile>> authIM(String phone, String state);

    Single<IMStateResponse> authIMState(String phone, String state);

    Observable<Pair<VerificationCode, Profile>> authVerify(String phone, String code, String checkType);

    Observable<Pair<VerificationCode, Profile>> authPinCode(String phone, String code);

    Single<VoidResponse> isPinCodeAvailable(String phone);

    Single<VoidResponse> createPinCode(String phone, String code);

    Single<VoidResponse> removePinCode();

    Single<VoidResponse> deleteAccount();

    Single<DocsVerification> passVerificationUrl();
}
