/*
 * Declares six operations, each taking one request object and returning its own result type, with
 * IOException as the declared checked failure. Four operations take only the request, so the
 * interface mixes two calling shapes that callers must match.
 */
package services.gateway;

import java.io.IOException;

import app.json3.BooleanSuccessParser;
import app.json3.StringValueParser;
import app.json3.SocialProfilesParser;
import app.json3.StaffRolesParser;
import app.json3.UserProfileAltParser;
import app.json3.UserProfileParser;

import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterDeleteRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.BrandedFacilityRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityStatusRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.PictureUploadRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.UserProfileRequest;

public interface UserApi 
{
   /**
    * Takes only the request, like uploadPhoto, saveUserProfile and getStaffContext.
    */
   BooleanSuccessParser saveExtendedData(AppFilterDeleteRequest request)
                                       throws IOException;

   StringValueParser uploadPhoto(PictureUploadRequest request)
                                  throws IOException;

   /**
    * This method and getUserProfile take a userId alongside the request; the other methods take
    * the request alone.
    */
   SocialProfilesParser getExtendedProfile(AppFilterRequest request, int userId)
                                   throws IOException;

   UserProfileAltParser saveUserProfile(UserProfileRequest request)
                                    throws IOException;

   /**
    * userId is a plain int, so the compiler accepts any value, including zero or negative ids.
    */
   UserProfileParser getUserProfile(BrandedFacilityRequest request, int userId)
                                        throws IOException;

   /**
    * A caller must catch or rethrow IOException here, as for every method in this interface.
    */
   StaffRolesParser getStaffContext(FacilityStatusRequest request)
                                        throws IOException;

}
