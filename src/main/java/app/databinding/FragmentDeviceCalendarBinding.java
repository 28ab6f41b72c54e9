/*
 * View binding for a calendar screen whose ScrollView root holds one RecyclerView, which bind
 * locates and checks.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDeviceCalendarBinding implements ViewBinding {

  private final ScrollView rootView;

  public final RecyclerView melteLorList;

  private FragmentDeviceCalendarBinding(ScrollView rootView, RecyclerView melteLorList) {
    this.rootView = rootView;
    this.melteLorList = melteLorList;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The root must be a ScrollView. If melteLorList is missing, a NullPointerException names
   * the missing resource.
   */
  public static FragmentDeviceCalendarBinding bind(View rootView) {
    // id tracks the lookup in progress, so after a break out of the labeled block it names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.melteLorList;
      // findChildViewById searches the root's descendants, not the root itself.
      RecyclerView melteLorList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (melteLorList == null) {
        break missingId;
      }

      return new FragmentDeviceCalendarBinding((ScrollView) rootView, melteLorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
