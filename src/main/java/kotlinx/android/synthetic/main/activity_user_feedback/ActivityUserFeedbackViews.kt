// The view accessors that Kotlin Android Extensions would generate for layout
// activity_user_feedback (its plugin does not run on this project's Kotlin version): only the
// views its activity uses.
package kotlinx.android.synthetic.main.activity_user_feedback

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import com.solnotor.lorlalia.kinectivefitnessclub.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.feedback_text: EditText get() = findViewById(R.id.feedback_text)
val Activity.topic_spinner: Spinner get() = findViewById(R.id.topic_spinner)
val Activity.loading_view: View get() = findViewById(R.id.loading_view)
val Activity.content: LinearLayout get() = findViewById(R.id.content)
