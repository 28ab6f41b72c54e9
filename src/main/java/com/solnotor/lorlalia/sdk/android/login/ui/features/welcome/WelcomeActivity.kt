/*
 * Runs the sign-in and sign-up flow as one activity that swaps fragments in a single screen. It
 * first picks a starting screen from the startType extra. It then receives Facebook callbacks,
 * Google and child-activity results, and LiveData results from WelcomeViewModel, and routes each
 * to a fragment swap, an error dialog or finishing with RESULT_OK. Fragment changes requested
 * inside onCreate or onActivityResult go into the inherited fragmentStack queue, and
 * onResumeFragments shows them one at a time. Three fields carry state between callbacks:
 * navigationLocked blocks back while the email confirmation is shown, and chainId and
 * loginCallback are shared as described where they are declared.
 */
package com.solnotor.lorlalia.sdk.android.login.ui.features.welcome

import app.auth.AccountHelper
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import auth.AuthActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.core.LoginRepository
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment
import com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.MergeAccountActivity
import com.solnotor.lorlalia.sdk.android.login.ui.features.scan.ScanActivity
import dynamiclinks.DynamicLinksPreferences
import app.ext.isCustomApp
import app.login.BodyMeasureFragment
import login.ConfirmationDialogs
import login.EmailCheckDialogs
import app.login.EmailFragment
import app.login.ProfileFragment
import app.login.SigninFragment
import app.login.SignupFragment
import app.login.TermsConsentFragment
import app.login.WelcomeBackFragment
import app.login.WelcomeFragment
import app.login.WelcomeViewModel
import app.network.Resource2
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.resources.ColorRes

/**
 * Implements its fragments' listener interfaces so their buttons call back here, and is itself the
 * FacebookCallback registered in initFacebookCallback, so Facebook login outcomes arrive at
 * onSuccess, onCancel and onError below.
 */
class WelcomeActivity : AuthActivity(),
    WelcomeFragment.WelcomeListener,
    WelcomeBackFragment.WelcomeBackListener,
    SigninFragment.SigninListener,
    SignupFragment.Listener,
    BodyMeasureFragment.OnProfileCompleteListener,
    FacebookCallback<LoginResult> {

  /**
   * Assigned in onCreate before any observer is registered; the Facebook onSuccess and Google
   * result handlers also call it, so they must not run before onCreate.
   */
  private lateinit var viewModel: WelcomeViewModel
  /**
   * Every activity result is offered to this manager first in onActivityResult; while it is null
   * the safe call yields null and the result falls through to the request-code checks.
   */
  private var callbackManager: CallbackManager? = null
  /**
   * Stays null until initGoogleClient runs; startGoogleSignIn shows an error dialog instead of
   * launching when no sign-in intent can be built.
   */
  private var googleSignInClient: GoogleSignInClient? = null
  /**
   * Round-tripped through the saved-state bundle so a recreated activity keeps the value passed by
   * the start helpers.
   */
  private var chainId: String? = null

  /**
   * Set true when the user leaves the email-check dialog for the confirmation screen and reset
   * each time showEmailVerification runs; while true every back press is swallowed.
   */
  private var navigationLocked = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_welcome)
    applyStatusBarStyle()

    findViewById<ImageView>(R.id.back_button).setOnClickListener { goBack() }

    val mainArea = findViewById<RelativeLayout>(R.id.main_area)
    // Pushes the main area below the status bar by using the top system inset as its top margin,
    // then consumes the insets so child views do not apply the same padding again.
    ViewCompat.setOnApplyWindowInsetsListener(mainArea) { v, insets ->
      (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.systemWindowInsetTop
      insets.consumeSystemWindowInsets()
    }

    // Both sign-in clients are prepared before any start path can reach a login button or deliver
    // an activity result.
    initFacebookCallback()
    initGoogleClient()

    viewModel = ViewModelProvider(this).get(WelcomeViewModel::class.java)

    // Picks the first screen: Standard watches the saved-account state, AcceptPolicy queues the
    // terms consent (shown in onResumeFragments), MergeAccount runs the merge check at once; a
    // missing or unknown extra leaves the screen empty.
    intent?.extras?.let {
      when (it.getSerializable("startType") as? Companion.StartType) {
        Companion.StartType.Standard -> observeLoggedAccount()
        Companion.StartType.AcceptPolicy -> fragmentStack.add(TermsConsentFragment.Factory.newInstance(false))
        Companion.StartType.MergeAccount -> checkMergeAccount()
        else -> {}
      }
    }

    // The saved value takes priority so recreation does not fall back to the original intent
    // extra.
    chainId = if (savedInstanceState != null) {
      savedInstanceState.getString("chainId")
    } else {
      intent.getStringExtra("chainId")
    }

    // Registered on every creation; the login-result observer shares loginCallback with the
    // Facebook and Google paths.
    observeLoginResult()
    observeSignUp()
    observeRegistrationPolicy()
    observeProfileConfirmation()
    observeMergeAccountCheck()
  }

  /**
   * Shows at most one queued fragment per resume, taken from the head of fragmentStack; anything
   * queued earlier waits for the next resume.
   */
  override fun onResumeFragments() {
    super.onResumeFragments()
    if (fragmentStack.size > 0) {
      var needsReplace = true
      val newFragment: AuthBaseFragment = fragmentStack[0]
      // A queued SigninFragment does not replace one already on screen: every SigninFragment
      // present just gets the queued email, e.g. after result code 1004 only the email field
      // changes.
      if (newFragment is SigninFragment) {
        for (fragment in supportFragmentManager.fragments) {
          if (fragment is SigninFragment) {
            fragment.updateEmail(newFragment.email)
            needsReplace = false
          }
        }
      }
      if (needsReplace) {
        replaceFragment(newFragment)
      }
      // The head entry is removed whether it was shown or only used to update the email.
      fragmentStack.removeAt(0)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("chainId", chainId)
  }

  /**
   * Clearing the back stack first keeps back from returning to the welcome-back screen; the logo
   * view is passed to replaceFragment with the new fragment.
   */
  override fun onWelcomeBackConfirmed() {
    supportFragmentManager.clearBackStack()
    replaceFragment(WelcomeFragment.newInstance(), listOf(findViewById<ImageView>(R.id.logo)))
  }

  override fun onFacebookSignIn() {
    loginWithFacebook()
  }

  override fun onEmailClicked() {
    replaceFragment(SigninFragment.newInstance(),
        listOf(findViewById<RoundButton>(R.id.primary_button),
            findViewById<RoundButton>(R.id.secondary_button)))
  }

  /**
   * A non-empty third-party forgot-password URL wins: it opens in a Custom Tab tinted with the
   * accent color and the typed email is ignored; otherwise EmailFragment receives the email.
   */
  override fun onEmailSubmitted(emailText: String) {
    val emailUrl = resources.getString(R.string.third_party_forgot_pwd_url)
    if (emailUrl.isNotEmpty()) {
      val customTabsIntent = CustomTabsIntent.Builder()
          .setToolbarColor(ContextCompat.getColor(this, ColorRes.accentColor))
          .build()
      customTabsIntent.launchUrl(this, Uri.parse(emailUrl))
    } else {
      replaceFragment(EmailFragment.Factory.newInstance(emailText),
          listOf(findViewById<TextInputLayout>(R.id.email_input)))
    }
  }

  /**
   * Same path as onCreateAccountClicked; checkForScan false means the signup fragment is never
   * just queued.
   */
  override fun onPasswordTouched() {
    openSignUpStep(false)
  }

  override fun onGoogleClicked() {
    startGoogleSignIn()
  }

  override fun onError(error: FacebookException?) {
    Log.e("FACEBOOK ERROR", "FACEBOOK ERROR")
  }

  override fun onFacebookClicked() {
    loginWithFacebook()
  }

  override fun onGoogleSignIn() {
    startGoogleSignIn()
  }

  /**
   * Proceeds unless the user denied the email permission; a null result also goes to the view
   * model. On denial the Facebook session is logged out and a toast explains email access is
   * required.
   */
  override fun onSuccess(loginResult: LoginResult?) {
    if (loginResult == null || !loginResult.recentlyDeniedPermissions.contains("email")) {
      // Each call yields a new LiveData observed with the shared loginCallback, so Facebook logins
      // reach the same success and error handling as email logins.
      viewModel.loginWithFacebook(this, loginResult).observe(this, loginCallback)
    } else {
      LoginManager.getInstance().logOut()
      Toast.makeText(this, getString(R.string.facebook_email_permission_required), Toast.LENGTH_SHORT).show()
    }
  }

  override fun onCreateAccountClicked() {
    openSignUpStep(false)
  }

  override fun onSignupComplete(userModel: UserModel) {
    replaceFragment(BodyMeasureFragment.create(userModel))
  }

  override fun onProfileComplete(userModel: UserModel) {
    replaceFragment(TermsConsentFragment.Factory.newInstanceWithUser(userModel))
  }

  override fun onCancel() {
    Log.e("FACEBOOK CANCEL", "FACEBOOK CANCEL")
  }

  /**
   * Facebook results are checked first; 9001 is the code startGoogleSignIn uses, and 114 is the
   * code checkMergeAccount passes to MergeAccountActivity, whose return finishes with RESULT_OK
   * whatever its result code.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (callbackManager?.onActivityResult(requestCode, resultCode, data) == true) {
      Log.e("FACEBOOK RESULT", "FACEBOOK RESULT")
    } else if (requestCode == 9001) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)
      handleGoogleSignInResult(task)
    } else if (requestCode == 114) {
      finishSuccessfully()
    } else if (requestCode == 1002) {
      when (resultCode) {
        // Trace of openSignUpStep(true, true): fromElsewhere skips the scan branch, a non-empty
        // third-party signup URL opens a Custom Tab, otherwise a SignupFragment is queued for
        // onResumeFragments.
        1003 -> openSignUpStep(true, true)
        1004 -> {
          if (data != null) {
            // The unchecked cast expects the extra to hold a UserModel; a result without one is
            // skipped only when data itself is null.
            val model = data.getSerializableExtra("user_model") as UserModel
            fragmentStack.add(SigninFragment.newInstanceWithEmail(model.email))
          }
        }
        1005 -> {
          if (data != null) {
            val model = data.getSerializableExtra("user_model") as UserModel
            fragmentStack.add(SignupFragment.newInstance(model))
          }
        }
        else -> super.onActivityResult(requestCode, resultCode, data)
      }
    } else if (requestCode == 999) {
      // Only RESULT_OK opens a blank SignupFragment; any other result under 999 is dropped without
      // calling super.
      if (resultCode == Activity.RESULT_OK) {
        replaceFragment(SignupFragment())
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * UsernameState ends the activity at once with RESULT_OK; AccountAvailableNotLogged shows the
   * welcome-back screen for that account; NoAccountState shows the welcome screen. Responses with
   * no data are ignored.
   */
  private fun observeLoggedAccount() {
    viewModel.getLoginState(this)
        .observe(this) { response: Resource2<LoginRepository.AccountState>? ->
          response?.data?.let { accountState ->
            when (accountState) {
              is LoginRepository.AccountState.UsernameState -> finishSuccessfully()
              is LoginRepository.AccountState.AccountAvailableNotLogged -> replaceFragment(
                  WelcomeBackFragment.Factory.newInstance(
                      accountState.account))
              is LoginRepository.AccountState.NoAccountState -> replaceFragment(WelcomeFragment.newInstance())
            }
          }
        }
  }

  /**
   * Shared by the login-result, Facebook and Google observers. Errors carrying MailAccountResult
   * go to handleLoginFailure; ErrorResult and AccountNotFoundResult show their own message,
   * falling back to auth_login_fatal when it is null; any other error shows auth_login_fatal.
   */
  private val loginCallback: ResourceObserver<LoginRepository.LoginResult> = object : ResourceObserver<LoginRepository.LoginResult>() {
    override fun onError(data: LoginRepository.LoginResult?, message: String) {
      if (data is LoginRepository.LoginResult.MailAccountResult) {
        handleLoginFailure(data)
      } else {
        if (data is LoginRepository.LoginResult.ErrorResult ||
            data is LoginRepository.LoginResult.AccountNotFoundResult) {
          val errorMessage =
              if (data is LoginRepository.LoginResult.ErrorResult)
                data.error?.errorMessage
              else
                (data as LoginRepository.LoginResult.AccountNotFoundResult).error.errorMessage
          showErrorDialog(
              getString(R.string.common_error),
              errorMessage ?: getString(R.string.auth_login_fatal), null)
        } else {
          showErrorDialog(getString(R.string.common_error),
              getString(R.string.auth_login_fatal), null)
        }
      }
    }

    // An ErrorResult arriving as success is handed to the error path. AccountMinorResult shows the
    // needs-mail text when its email is blank, else the pending text formatted with the email;
    // confirming finishes with RESULT_OK. Other result types do nothing.
    override fun onSuccess(data: LoginRepository.LoginResult) {
      if (data is LoginRepository.LoginResult.SuccessResult) {
        handleAuthResult(data)
      } else if (data is LoginRepository.LoginResult.ErrorResult) {
        onError(data)
      } else if (data is LoginRepository.LoginResult.AccountMinorResult) {
        showErrorDialog(getString(R.string.popup_minor_needsmail_title),
            if (data.email.isNullOrBlank()) getString(R.string.popup_minor_needsmail_message) else String.format(getString(R.string.popup_minor_pending_message), data.email),
            object : AuthActivity.ErrorDialogCallback {
              override fun onConfirm() {
                finishSuccessfully()
              }
            })
      }
    }
  }

  private fun loginWithFacebook() {
    // The requested permission list comes from a string-array resource, so changing the scopes
    // needs no code change.
    val permissions = resources.getStringArray(R.array.facebook_login_permission).toList()
    LoginManager.getInstance().logInWithReadPermissions(this, permissions)
  }

  private fun startGoogleSignIn() {
    val signInIntent = googleSignInClient?.getSignInIntent()
    if (null != signInIntent) {
      startActivityForResult(signInIntent, 9001)
    } else {
      showErrorDialog()
    }
  }

  /**
   * getResult throws ApiException when Google sign-in failed or was cancelled; that case is only
   * logged with its status code and the screen stays as it is.
   */
  private fun handleGoogleSignInResult(
      completedTask: Task<GoogleSignInAccount?>) {
    try {
      val account = completedTask.getResult(ApiException::class.java)
      viewModel.loginWithGoogle(this, account).observe(this, loginCallback)
    } catch (e: ApiException) {
      Log.w("GOOGLE SIGNIN", "signInResult:failed code=" + e.statusCode)
    }
  }

  private fun initFacebookCallback() {
    callbackManager = CallbackManager.Factory.create()
    LoginManager.getInstance().registerCallback(callbackManager, this)
  }

  /**
   * Asks for the email address on top of the default sign-in scopes.
   */
  private fun initGoogleClient() {
    googleSignInClient = GoogleSignIn.getClient(this,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build())
  }

  /**
   * The email field carries a status string here: "UnknownUser" opens sign-up prefilled with the
   * returned user or an empty UserModel, the already-used code shows a generic error, and any
   * other string is shown as the dialog message itself. A null email does nothing.
   */
  private fun handleLoginFailure(data: LoginRepository.LoginResult.MailAccountResult) {
    data.email?.let {
      when {
        it.equals("UnknownUser", ignoreCase = true) -> {
          replaceFragment(SignupFragment.newInstance(data.user ?: UserModel()))
        }
        it.equals("FAILED_SOCIAL_EMAIL_ALREADY_USED", ignoreCase = true) -> {
          showErrorDialog(
              getString(R.string.common_error),
              getString(R.string.common_generic_error), null)
        }
        else -> {
          showErrorDialog(
              getString(R.string.common_error),
              it, null)
        }
      }
    }
  }

  /**
   * RememberMe selects the sign-up branch: it logs "sign_up" and shows the email-check dialog;
   * otherwise it logs "login" and opens the profile step. isVerified() supplies the second
   * argument in both branches.
   */
  private fun handleAuthResult(data: LoginRepository.LoginResult.SuccessResult) {
    val policyNeeded: Boolean = data.getMustAcceptPolicy()
    val emailVerificationNeeded: Boolean = data.isVerified()
    if (data.getRememberMe()) {
      AnalyticsTracker.logEvent(this, "sign_up")
      showEmailVerification(data.getEmail(), emailVerificationNeeded)
    } else {
      AnalyticsTracker.logEvent(this, "login")
      replaceFragment(ProfileFragment.create(policyNeeded, emailVerificationNeeded))
    }
  }

  /**
   * Used as the common exit, including after errors in checkMergeAccount and handleAccountStatus,
   * so callers see RESULT_OK even then.
   */
  private fun finishSuccessfully() {
    setResult(Activity.RESULT_OK)
    finish()
  }

  private fun observeProfileConfirmation() {
    viewModel.getAccountStatusResult()
        .observe(this,
            object : ResourceObserver<HashMap<String, Boolean>>() {
              override fun onLoading() {
                Log.d("WelcomeActivity", "onConfirmedProfile loading")
              }

              override fun onError(data: HashMap<String, Boolean>?, message: String) {
                Log.d("WelcomeActivity", "onConfirmedProfile failure")
                handleAccountStatus(data)
              }

              override fun onSuccess(data: HashMap<String, Boolean>) {
                Log.d("WelcomeActivity", "onConfirmedProfile success")
                handleAccountStatus(data)
              }

              // Missing keys default to needPrivacyPolicy true and needMergeAccount false.
              // Example: {"result": true} alone shows terms consent, unless isForeignPackage(),
              // after clearing the session. {"result": true, "needPrivacyPolicy": false,
              // "needMergeAccount": true} runs the merge check. A missing or false result,
              // including null data on error, shows a toast and finishes.
              private fun handleAccountStatus(data: HashMap<String, Boolean>?) {
                val displayPolicyPrivacy: Boolean = data?.get("needPrivacyPolicy") ?: true
                val needMergeAccount: Boolean = data?.get("needMergeAccount") ?: false
                if (data?.get("result") == true) {
                  if (displayPolicyPrivacy && !isForeignPackage()) {
                    viewModel.clearSession(this@WelcomeActivity)
                    replaceFragment(TermsConsentFragment.Factory.newInstance(needMergeAccount))
                  } else if (needMergeAccount) {
                    checkMergeAccount()
                  } else {
                    finishSuccessfully()
                  }
                } else {
                  Toast.makeText(
                      this@WelcomeActivity,
                      getString(R.string.common_generic_error),
                      Toast.LENGTH_SHORT).show()
                  finishSuccessfully()
                }
              }
            })
  }

  /**
   * Checks run in order. Example: facility search enabled and called from the create-account
   * button opens ScanActivity. With search off, a third-party signup URL opens a Custom Tab,
   * checkForScan queues the fragment, custom apps show it at once, and other apps first save a
   * facilityId from stored dynamic-link data.
   */
  private fun openSignUpStep(checkForScan: Boolean, fromElsewhere: Boolean = false) {
    val facilitySearch: Boolean = resources.getBoolean(R.bool.facility_search_enabled)
    val facilityOptionsParam = resources.getString(R.string.third_party_signup_url)
    if (facilitySearch && !fromElsewhere) {
      ScanActivity.start(this)
    } else if (facilityOptionsParam.isNotEmpty()) {
      val customTabsIntent = CustomTabsIntent.Builder()
          .setToolbarColor(ContextCompat.getColor(
              this,
              ColorRes.accentColor))
          .build()
      customTabsIntent.launchUrl(this,
          Uri.parse(facilityOptionsParam))
    } else if (checkForScan) {
      fragmentStack.add(SignupFragment())
    } else if (isCustomApp()) {
      replaceFragment(SignupFragment())
    } else {
      val uri = DynamicLinksPreferences.getDynamicLinksData(this)
      if (uri != null) {
        val facilityId = uri.getQueryParameter("facilityId")
        if (facilityId != null) {
          DynamicLinksPreferences.setFacilityId(this, facilityId)
        }
      }
      replaceFragment(SignupFragment())
    }
  }

  private fun observeLoginResult() {
    viewModel.getLoginResult().observe(this, loginCallback)
  }

  /**
   * A SignUpSuccess is only logged; any sign-up error shows its message, or the generic error when
   * none is carried.
   */
  private fun observeSignUp() {
    viewModel.getProfileResult().observe(this,
        object : ResourceObserver<LoginRepository.SignUpResult>() {
          override fun onError(data: LoginRepository.SignUpResult?,
              message: String) {
            showErrorDialog(
                getString(R.string.common_error),
                (data as? LoginRepository.SignUpResult.SignUpError)?.message
                    ?: getString(R.string.common_generic_error), null)
          }

          override fun onSuccess(data: LoginRepository.SignUpResult) {
            if (data is LoginRepository.SignUpResult.SignUpSuccess) {
              Log.d("WelcomeActivity", "Signup")
            } else if (data is LoginRepository.SignUpResult.SignUpError) {
              onError(data)
            } else {
              Log.d("WelcomeActivity", "Else")
            }
          }
        })
  }

  /**
   * true opens the profile step with both flags false; false returns to the welcome screen,
   * passing the logo view.
   */
  private fun observeRegistrationPolicy() {
    viewModel.getRemoveAccountResult()
        .observe(this) { response: Resource2<Boolean>? ->
          response?.data?.let { value ->
            if (value) {
              replaceFragment(ProfileFragment.create(false, false))
            } else {
              replaceFragment(WelcomeFragment.newInstance(),
                  listOf(findViewById<ImageView>(R.id.logo)))
            }
          }
        }
  }

  private fun goBack() {
    onBackPressed()
  }

  override fun onBackPressed() {
    // Lock check comes first so the email confirmation screen cannot be left by back.
    if (navigationLocked) return
    // Back navigation only when a fragment is shown and it does not block it
    if (getCurrentFragment()?.isSocialLoginEnabled() == false) {
      super.onBackPressed()
    }
  }

  /**
   * Resets the lock each time the dialog appears, so returning from the confirmation re-enables
   * back. "Later" runs the merge check when acceptPolicyInside is true, otherwise finishes;
   * "change" locks navigation and shows the confirmation, whose callback reopens this dialog with
   * the same arguments.
   */
  private fun showEmailVerification(email: String,
      acceptPolicyInside: Boolean) {
    navigationLocked = false
    replaceFragment(
        EmailCheckDialogs.show(email,
            onLater = {
              if (acceptPolicyInside) {
                checkMergeAccount()
              } else {
                finishSuccessfully()
              }
            },
            onChange = {
              // in case we're navigating away from EmailCheckDialog
              // there's no way to return back
              navigationLocked = true
              replaceFragment(
                  ConfirmationDialogs.show(email) {
                    showEmailVerification(email, acceptPolicyInside)
                  })
            }
        ))
  }

  /**
   * Loads the saved account and its user id, then fetches that user's facility members. An empty
   * list finishes with RESULT_OK; a non-empty one starts MergeAccountActivity under code 114,
   * which onActivityResult turns into finishSuccessfully.
   */
  private fun checkMergeAccount() {
    val context = this@WelcomeActivity
    val account = AccountHelper.getSavedAccount(context)
    val userId = AccountHelper.getUserId(context, account)

    viewModel.fetchAccounts(context, account, userId)
        .observe(this,
            object : ResourceObserver<List<FacilityMember>>() {
              override fun onError(data: List<FacilityMember>?,
                  message: String) {
                // The activity finishes right after requesting the dialog, so the user gets
                // RESULT_OK despite the error.
                showErrorDialog(getString(R.string.common_error),
                    getString(R.string.common_generic_error), null)
                finishSuccessfully()
              }

              override fun onSuccess(data: List<FacilityMember>) {
                if (data.isEmpty()) {
                  finishSuccessfully()
                } else {
                  MergeAccountActivity.start(context, 114)
                }
              }
            })
  }

  /**
   * A null first value only shows an error and leaves the screen open; otherwise the second value
   * chooses between the merge check and finishing.
   */
  private fun observeMergeAccountCheck() {
    viewModel.getTokenResult().observe(this) {
      it?.data?.let { pair ->
        if (pair.first == null) {
          showErrorDialog(getString(R.string.common_error), getString(R.string.common_generic_error), null)
        } else {
          if (pair.second) {
            checkMergeAccount()
          } else {
            finishSuccessfully()
          }
        }
      }
    }
  }

  companion object {
    /**
     * The StartType enum is put as a Serializable extra, which onCreate reads back with
     * getSerializable.
     */
    private fun createIntent(context: Activity, startType: StartType,
        chainId: String?): Intent {
      return Intent(context, WelcomeActivity::class.java)
          .putExtra("startType", startType)
          .putExtra("chainId", chainId)
    }

    // 666 is the request code used when none is given
    fun startStandard(context: Activity, requestCode: Int?, chainId: String?) {
      context.startActivityForResult(createIntent(context, StartType.Standard, chainId),
          requestCode ?: 666)
    }

    fun startAcceptPolicy(context: Activity, requestCode: Int?,
        chainId: String?) {
      context.startActivityForResult(createIntent(context, StartType.AcceptPolicy, chainId),
          requestCode ?: 666)
    }

    /**
     * Defaults let callers omit both the request code and chainId.
     */
    fun startMergeAccount(context: Activity, requestCode: Int? = null,
        chainId: String? = null) {
      context.startActivityForResult(createIntent(context, StartType.MergeAccount, chainId),
          requestCode ?: 666)
    }

    /**
     * Read in onCreate to pick the initial screen; adding a value falls into the empty else branch
     * there.
     */
    enum class StartType {
      Standard,
      AcceptPolicy,
      MergeAccount
    }
  }
}
