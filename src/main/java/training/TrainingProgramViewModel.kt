/*
 * Drives the training-program screens. Callers first set the program and facility with
 * setSelection or its aliases. Then loadProgramStatus, selectWorkout with loadProgramDetail,
 * checkWizardAvailable and showConfirmDialog push repository results into LiveData fields the
 * screens observe. Both repositories are built on first use from the application context.
 * loadingState is shared by the status, detail and program-id loads, so it reflects whichever
 * source reported last. A positive answer in the confirm dialog starts fetchProgramId, whose
 * result arrives on programIdResult.
 */
package training

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource2
import app.network.ResourceObserver
import app.training.program.TrainingProgramRepository
import app.training4.TrainingService
import app.user.UserService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingProgram
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession
import com.solnotor.lorlalia.v2.data.training.program.local.TrainingProgramStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import constants.FacilityConstants
import io.UserRepository2

class TrainingProgramViewModel : ViewModel() {

    /**
     * Starts as the selected facility and is replaced by setSelection. It is read by the status,
     * detail and program-id loads, but not by checkWizardAvailable.
     */
    private var facilityId: String = FacilityConstants.SELECTED_FACILITY_ID
    /**
     * Read and written only through isInstructionsExpanded and setInstructionsExpanded, so the
     * flag lives as long as the ViewModel does.
     */
    var isFlagged: Boolean = false


    private var programRepository: TrainingProgramRepository? = null
    private var userRepository: UserRepository2? = null
    /**
     * Stays empty until setSelection runs, so loads started earlier pass "" to the repository.
     */
    private var trainingProgramId: String = ""

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val statusResult = MediatorLiveData<Pair<UserTrainingProgram?, Boolean>>()
    /**
     * Set only through selectWorkout. loadProgramDetail reads its current value at call time.
     */
    val selectedWorkoutId = MediatorLiveData<String>()
    val programDetail = MediatorLiveData<WorkoutSession>()
    /**
     * Receives the name from getTrainingProgramName, or "" when an error carries no data.
     */
    val programIdResult = MediatorLiveData<String>()

    /**
     * Each call returns a fresh LiveData that answers true only if the facility's user actions
     * contain "tp_wizard". The source is removed after its first success or error, so the answer
     * is given once and later emissions are ignored.
     */
    fun checkWizardAvailable(context: Context): LiveData<Resource2<Boolean>> {

        val result = MediatorLiveData<Resource2<Boolean>>()

        result.postValue(Resource2.loading())

        val repository = getUserRepository(context)

        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        val source = repository.getFacilityUserActions(facilityId)

        result.addSource(source, object : ResourceObserver<List<String>>() {
            override fun onSuccess(data: List<String>) {
                result.removeSource(source)
                result.postValue(
                    Resource2.success(data.contains("tp_wizard"))
                )
            }

            override fun onError(resource: List<String>?, message: String) {
                result.removeSource(source)
                // An error still carries false as its data, so callers can treat a failure as "not
                // available".
                result.postValue(Resource2.error(message, false))
            }
        })


        return result
    }


    fun setSelection(trainingProgramId: String, facilityId: String) {
        this.trainingProgramId = trainingProgramId
        this.facilityId = facilityId
    }

    /**
     * The returned LiveData gets true or false only when a button is pressed. Binding the dialog
     * to the activity's lifecycle dismisses it when that lifecycle ends.
     */
    fun showConfirmDialog(context: FragmentActivity): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()

        context.let {
            val builder = MaterialDialog(context)

            builder.lifecycleOwner(it)
            builder.message(R.string.confirm_new_training_program_msg)
            builder.positiveButton(R.string.common_ok) {
                // The true value confirms the choice only. The program id itself arrives later on
                // programIdResult.
                result.setValue(true)
                fetchProgramId(context)
            }

            builder.negativeButton(R.string.common_cancel) {
                result.setValue(false)
            }

            builder.show()

        }

        return result
    }

    /**
     * The source stays attached to statusResult, so every later emission from it keeps updating
     * both statusResult and loadingState.
     */
    fun loadProgramStatus(context: Context) {
        val repo = getProgramRepository(context)
        val source = repo.getSuggestedPrograms(trainingProgramId, facilityId)

        statusResult.addSource(source, object : ResourceObserver<Pair<UserTrainingProgram?, Boolean>>() {
            override fun onSuccess(data: Pair<UserTrainingProgram?, Boolean>) {
                loadingState.setValue(false)
                statusResult.setValue(data)
            }

            override fun onError(
                r: Pair<UserTrainingProgram?, Boolean>?,
                message: String
            ) {
                super.onError(r, message)
                loadingState.setValue(false)
                // On error, statusResult takes whatever data the error carried, which may be null.
                statusResult.setValue(r)
            }

            override fun onLoading() {
                super.onLoading()
                loadingState.setValue(true)
            }
        })
    }

    fun loadProgramDetail(context: Context) {
        val repo = getProgramRepository(context)
        // selectWorkout should run first; otherwise an empty workout id is requested.
        val source = repo.getWorkoutSession(selectedWorkoutId.value ?: "", facilityId)

        programDetail.addSource(source, object : ResourceObserver<WorkoutSession>() {
            override fun onSuccess(data: WorkoutSession) {
                loadingState.setValue(false)
                programDetail.setValue(data)
            }

            override fun onError(r: WorkoutSession?, message: String) {
                super.onError(r, message)
                // An error only clears the loading flag, so programDetail keeps its previous
                // value.
                loadingState.setValue(false)
            }

            override fun onLoading() {
                super.onLoading()
                loadingState.setValue(true)
            }
        })
    }

    fun selectWorkout(workoutId: String) {
        this.selectedWorkoutId.setValue(workoutId)
    }

    private fun fetchProgramId(context: Context) {
        val repo = getProgramRepository(context)

        val source = repo.getTrainingProgramName(trainingProgramId, facilityId)
        programIdResult.addSource(source, object : ResourceObserver<String>() {
            override fun onSuccess(data: String) {
                loadingState.setValue(false)
                programIdResult.setValue(data)
            }

            override fun onError(r: String?, message: String) {
                super.onError(r, message)
                loadingState.setValue(false)
                programIdResult.setValue(r ?: "")
            }

            override fun onLoading() {
                super.onLoading()
                loadingState.setValue(true)
            }
        })
    }

    /**
     * The repository is built on the first call and reused afterwards. It receives the application
     * context rather than the caller's context.
     */
    private fun getProgramRepository(context: Context): TrainingProgramRepository {
        if (programRepository == null) {
            synchronized(this) {
                val storage = TrainingProgramStorage(context.applicationContext)
                val service = TrainingService(context.applicationContext, AppVersionConfig)
                programRepository = TrainingProgramRepository(storage, service)
            }
        }

        return programRepository!!
    }

    /**
     * The same lazy pattern as getProgramRepository applies, here for the user repository that
     * checkWizardAvailable reads.
     */
    private fun getUserRepository(context: Context): UserRepository2 {
        if (userRepository == null) {
            synchronized(this) {
                val storage = UserStorage(context.applicationContext)
                val service = UserService(context.applicationContext, AppVersionConfig)
                userRepository = UserRepository2(context.applicationContext, storage, service)
            }
        }

        return userRepository!!
    }

    // The call forms the program screens use (TrainingProgramActivity, TrainingProgramDetailsFragment,
    // WorkoutFragment): each one stands for a member above.
    fun loadTrainingProgram(trainingProgramId: String, facilityId: String) = setSelection(trainingProgramId, facilityId)
    fun loadProgram(trainingProgramId: String, facilityId: String) = setSelection(trainingProgramId, facilityId)
    fun setIds(trainingProgramId: String, facilityId: String) = setSelection(trainingProgramId, facilityId)
    fun initialize(context: Context) = loadProgramStatus(context)
    fun loadProgram(context: Context) = loadProgramDetail(context)
    /**
     * Each call starts a new one-shot wizard check with its own result LiveData.
     */
    fun buttonsVisible(context: Context) = checkWizardAvailable(context)
    fun isAddButtonVisible(context: Context) = checkWizardAvailable(context)
    /**
     * Each call opens a new dialog with its own result LiveData.
     */
    fun getProgram(context: FragmentActivity) = showConfirmDialog(context)
    fun addProgram(context: FragmentActivity) = showConfirmDialog(context)
    fun openWorkout(workoutId: String) = selectWorkout(workoutId)
    /**
     * Hands screens the read-only LiveData view of the mutable field, so only this ViewModel sets
     * its values.
     */
    fun programState(): LiveData<Pair<UserTrainingProgram?, Boolean>> = statusResult
    val workout: LiveData<WorkoutSession> get() = programDetail
    fun getLoading(): LiveData<Boolean> = loadingState
    fun getWorkoutStarted(): LiveData<String> = selectedWorkoutId
    // The program id arrives once the user has confirmed a new program: the button resets and
    // the screen moves on to the user's movement.
    fun actionButtonState(): LiveData<String> = programIdResult
    /**
     * Returns the same LiveData as actionButtonState, so both observers receive each program id.
     */
    fun getWorkoutCompleted(): LiveData<String> = programIdResult
    fun isInstructionsExpanded(): Boolean = isFlagged
    fun setInstructionsExpanded(expanded: Boolean) { isFlagged = expanded }

}
