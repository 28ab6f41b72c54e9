package services.gateway;

import java.io.IOException;

import app.json3.AppFilterParser;
import app.json3.BooleanSuccessParser;
import app.json3.BrandedFacilityParser;
import app.json3.FacilityStatusParser;
import app.json3.StringValueParser;
import app.json4.UserProfileParser;

import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterDeleteRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.BrandedFacilityRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityStatusRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.PictureUploadRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.UserProfileRequest;

/**
 * Each method maps one request type to one parser type; every call can fail with IOException,
 * which callers must handle.
 */
public interface UserApi 
{
   BooleanSuccessParser getUserProfile(AppFilterDeleteRequest request)
                                       throws IOException;

   StringValueParser getUserGoals(PictureUploadRequest request)
                                  throws IOException;

   /**
    * This method and getUserHistory take a userId alongside the request; the other methods take
    * the request alone.
    */
   AppFilterParser getUserMeasures(AppFilterRequest request, int userId)
                                   throws IOException;

   UserProfileParser getUserDevices(UserProfileRequest request)
                                    throws IOException;

   BrandedFacilityParser getUserHistory(BrandedFacilityRequest request, int userId)
                                        throws IOException;

   FacilityStatusParser getUserSettings(FacilityStatusRequest request)
                                        throws IOException;

}
