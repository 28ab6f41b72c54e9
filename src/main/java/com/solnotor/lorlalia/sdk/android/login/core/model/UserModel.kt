/*
 * Holds a user's profile as a Serializable set of mutable fields. Its companion builds one from a
 * Facebook profile, a Google account, a UserInfo or a UserProfile3. It also turns one into a
 * UserRegistrationRequest or a UserProfileRequest. Gender is kept as a string and mapped back to
 * GenderTypes on output, with M as the fallback. Each source fills only the fields it provides,
 * and the rest keep the defaults declared here.
 */
package com.solnotor.lorlalia.sdk.android.login.core.model

import app.annotation.ScreenName
import app.ext.DateFormatUtils
import com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.UserInfo
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.core.model.FacebookProfile
import com.solnotor.lorlalia.sdk.android.core.model.UserAccount2
import com.solnotor.lorlalia.sdk.android.core.model.UserProfile3
import com.solnotor.lorlalia.sdk.android.core.service.application.input.UserRegistrationRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.UserProfileRequest
import java.io.Serializable
import java.util.Date

class UserModel : Serializable {

    @ScreenName(name = "nickname")
    var nickname: String = ""

    @ScreenName(name = "firstName")
    var firstName: String = ""
    @ScreenName(name = "lastName")
    var lastName: String = ""
    @ScreenName(name = "email")
    var email: String = ""

    @ScreenName(name = "googleId")
    var googleId: String? = null
    @ScreenName(name = "googleAccessToken")
    var googleAccessToken: String? = null

    @ScreenName(name = "phoneNumber")
    var phoneNumber: String? = null
    /**
     * Holds the enum name as text. Unlike most optional fields it is never null, and it starts as
     * M.
     */
    @ScreenName(name = "gender")
    var gender: String = GenderTypes.M.name
    @ScreenName(name = "dateOfBirth")
    var dateOfBirth: Date? = null
    @ScreenName(name = "weight")
    var weight: Double? = null
    @ScreenName(name = "height")
    var height: Double? = null
    @ScreenName(name = "isoCountryCode")
    var isoCountryCode: String = ""

    @ScreenName(name = "facebookId")
    var facebookId: String? = null
    @ScreenName(name = "facebookAccessToken")
    var facebookAccessToken: String? = null

    @ScreenName(name = "userId")
    var userId: String? = null

    /**
     * Starts as metric. Output maps true to Metric and false to UsStandard.
     */
    @ScreenName(name = "measurementSystemMetric")
    var measurementSystemMetric: Boolean = true
    @ScreenName(name = "acceptMarketingTermCondition")
    var acceptMarketingTermCondition: Boolean? = null
    @ScreenName(name = "acceptPolicyTermCondition")
    var acceptPolicyTermCondition: Boolean? = null
    @ScreenName(name = "acceptSensitiveDataProcessing")
    var acceptSensitiveDataProcessing: Boolean? = null

    @ScreenName(name = "pictureUrl")
    var pictureUrl: String? = null
    @ScreenName(name = "pictureContent")
    var pictureContent: String? = null

    /**
     * Only toCreateEndUserInput reads this field, and no factory sets it.
     */
    @ScreenName(name = "password")
    var password: String = ""

    companion object {
        /**
         * Null names and email become empty strings, and a null gender becomes M before toString.
         * isoCountryCode is copied as given.
         */
        fun fromFacebookUserData(data: FacebookProfile): UserModel {
            return UserModel().apply {
                firstName = data.facebookName ?: ""
                lastName = data.facebookSurname ?: ""
                email = data.email ?: ""
                dateOfBirth = data.facebookDateOfBirth
                gender = (data.facebookGender ?: GenderTypes.M).toString()
                isoCountryCode = data.isoCountryCode
                facebookId = data.id
                facebookAccessToken = data.accessToken
            }

        }

        /**
         * No gender is copied, so the model keeps the default M name.
         */
        fun fromGooglePlusUserData(data: UserAccount2): UserModel {
            return UserModel().apply {
                firstName = data.firstName ?: ""
                lastName = data.lastName ?: ""
                email = data.email ?: ""
                dateOfBirth = data.dateOfBirth
                isoCountryCode = data.isoCountryCode
                googleId = data.id
                googleAccessToken = data.accessToken
            }
        }


        /**
         * The gender string is copied as it comes, so it may match no GenderTypes constant. In
         * that case both request builders fall back to M.
         */
        fun fromUserInfo(userInfo: UserInfo, externalUserId: String): UserModel {
            return UserModel().apply {
                firstName = userInfo.firstName ?: ""
                lastName = userInfo.lastName ?: ""
                email = userInfo.email ?: ""
                gender = userInfo.gender ?: GenderTypes.M.toString()
                userId = externalUserId
                phoneNumber = userInfo.phoneNumber
                // The numeric date is read as digits: for example 19900415 becomes the text
                // "19900415" and is parsed with yyyyMMdd. Zero or negative values leave
                // dateOfBirth null.
                userInfo.dateOfBirth?.let {
                    if (it > 0) dateOfBirth = DateFormatUtils.parse(it.toString(), "yyyyMMdd")
                }
                // When claims is null, all three consent flags stay null.
                userInfo.claims?.let {
                    acceptMarketingTermCondition = it.acceptMarketingTermCondition
                    acceptPolicyTermCondition = it.acceptPolicyTermCondition
                    acceptSensitiveDataProcessing = it.acceptSensitiveDataProcessing
                }
            }
        }

        /**
         * Null userId, phoneNumber and pictureUrl become empty strings here, where the other
         * factories keep them null.
         */
        fun fromUserProfileResult(userInfo: UserProfile3): UserModel {
            return UserModel().apply {
                firstName = userInfo.firstName ?: ""
                lastName = userInfo.lastName ?: ""
                nickname = userInfo.nickName ?: ""
                email = userInfo.profileEmail ?: ""
                gender = (userInfo.inclusiveGender ?: GenderTypes.M).toString()
                userId = userInfo.userId ?: ""
                dateOfBirth = userInfo.birthDate
                weight = userInfo.weight
                height = userInfo.height
                phoneNumber = userInfo.phoneNumber ?: ""
                // Any other measurement system, including null, sets the flag to false and so
                // means UsStandard.
                measurementSystemMetric = userInfo.measurementSystem == MeasurementSystemTypes.Metric
                pictureUrl = userInfo.pictureUrl ?: ""
            }
        }


        fun toCreateEndUserInput(model: UserModel): UserRegistrationRequest {
            return UserRegistrationRequest().apply {
                setFirstName(model.firstName)
                setLastName(model.lastName)
                this.setNickName(model.nickname)
                setEmail(model.email)
                setPassword(model.password)
                // The lookup compares each constant's toString with the stored text. A value that
                // matches none, such as an empty string, is sent as M.
                setGender(GenderTypes.values().firstOrNull { it.toString() == model.gender }
                        ?: GenderTypes.M)
                setMeasurementSystem(if (model.measurementSystemMetric) MeasurementSystemTypes.Metric else MeasurementSystemTypes.UsStandard)
                setIsoCountryCode(model.isoCountryCode)
                // Weight and height are set only when present, so a null leaves the request's own
                // value in place.
                model.weight?.let {
                    setWeight(it)
                }
                model.height?.let {
                    setHeight(it)
                }
                // The date, the three consent flags and userId are passed through even when null.
                setDateOfBirth(model.dateOfBirth)
                setAcceptSensitiveDataProcessing(model.acceptSensitiveDataProcessing)
                setAcceptPolicyTermCondition(model.acceptPolicyTermCondition)
                setAcceptMarketingTermCondition(model.acceptMarketingTermCondition)
                setUserId(model.userId)
            }
        }

        /**
         * Sends only profile fields. Password, country, measurement system, consents and userId
         * are left out, and pictureContent is sent in place of pictureUrl.
         */
        fun toSaveUserProfileInput(model: UserModel): UserProfileRequest {
            return UserProfileRequest().apply {
                setFirstName(model.firstName)
                setLastName(model.lastName)
                this.setNickName(model.nickname)
                setEmail(model.email)
                setBirthDate(model.dateOfBirth)
                setGender(GenderTypes.values().firstOrNull { it.toString() == model.gender }
                        ?: GenderTypes.M)
                // Unlike the registration builder, null weight and height are passed straight to
                // the setters.
                setWeight(model.weight)
                setHeight(model.height)
                setPhoneNumber(model.phoneNumber)
                setPictureContent(model.pictureContent)
            }

        }
    }
}
