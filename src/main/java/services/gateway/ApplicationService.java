/*
 * Declares six operations, and each takes a single request object and returns a result type of its
 * own, with IOException as the only declared checked failure. Unlike the user and workout
 * interfaces in this document, no method here takes a separate user id parameter.
 */
package services.gateway;

import app.json.model.ClubJsonParser;
import app.json.model.ExerciseJsonParser;
import app.json.model.PreferencesJsonParser;
import app.json.model.ProfileJsonParser;
import app.json.model.SettingsJsonParser;
import app.json.model.SummaryJsonParser;

import com.solnotor.lorlalia.sdk.android.core.service.application.input.CaptchaVerificationRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.ConfirmationRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.LoginRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.OneTimeLoginRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.SocialLoginRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.UserRegistrationRequest;

import java.io.IOException;

public interface ApplicationService 
{
   /**
    * As with every method here, a caller must catch or rethrow the declared IOException.
    */
   ProfileJsonParser checkEmail(CaptchaVerificationRequest request)
                                   throws IOException;

   SummaryJsonParser loginByCode(ConfirmationRequest request)
                                    throws IOException;

   SettingsJsonParser loginBySocialNetwork(SocialLoginRequest request)
                                    throws IOException;

   PreferencesJsonParser login(LoginRequest request)
                                       throws IOException;

   ExerciseJsonParser forgotPassword(OneTimeLoginRequest request)
                                    throws IOException;

   /**
    * Implementations may narrow the return type or throw fewer checked exceptions, but cannot add
    * checked exceptions beyond IOException.
    */
   ClubJsonParser createEndUser(UserRegistrationRequest request)
                                 throws IOException;

}
