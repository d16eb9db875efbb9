/*
 * Inflates the view_vertical layout and wraps it for typed access. The layout's root is itself the
 * card, so bind casts the root once and passes that one CardView as both rootView and
 * verticalToggleContainer; getRoot and the field return the same object.
 */
package com.zalvetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalvetor.app.R;

/**
 * Binds the vertical toggle, whose root card is verticalToggleContainer.
 */
public final class ViewVerticalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView verticalToggleContainer;

  private ViewVerticalBinding(@NonNull CardView rootView,
      @NonNull CardView verticalToggleContainer) {
    this.rootView = rootView;
    this.verticalToggleContainer = verticalToggleContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view; when attachToParent is true the root is
    // added to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerticalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a CardView.
    CardView verticalToggleContainer = (CardView) rootView;
    return new ViewVerticalBinding(verticalToggleContainer, verticalToggleContainer);
  }
}
