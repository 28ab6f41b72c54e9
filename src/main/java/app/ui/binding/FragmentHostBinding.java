/*
 * Creates or wraps a frame-layout screen that must hold a fragment container. inflate builds the
 * view without attaching it, adds it to the parent only when asked, and passes it to bind. bind
 * throws a NullPointerException naming the container's id if the container is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public final class FragmentHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentHostBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView host) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps the returned root as the inflated view rather
    // than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragmentHost, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.name;
      FragmentContainerView host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      return new FragmentHostBinding((FrameLayout) rootView, host);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
