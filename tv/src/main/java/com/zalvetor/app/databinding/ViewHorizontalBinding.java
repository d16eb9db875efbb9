/*
 * Wraps the horizontal toggle layout. Its CardView root is exposed twice, as getRoot and as
 * horizontalToggleContainer, and the trendy text is found by id.
 */
package com.zalvetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvetor.app.R;

/**
 * Binds the horizontal toggle: the root card is horizontalToggleContainer, holding the trendy text.
 */
public final class ViewHorizontalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView horizontalToggleContainer;

  @NonNull
  public final TextView trendy;

  private ViewHorizontalBinding(@NonNull CardView rootView,
      @NonNull CardView horizontalToggleContainer, @NonNull TextView trendy) {
    this.rootView = rootView;
    this.horizontalToggleContainer = horizontalToggleContainer;
    this.trendy = trendy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the root still gets the parent's
    // layout params.
    View root = inflater.inflate(R.layout.view_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the exception can name it.
    int id;
    missingId: {
      // The root itself is the container, so only trendy needs a lookup. A root that is not a
      // CardView throws ClassCastException here, before that lookup.
      CardView horizontalToggleContainer = (CardView) rootView;

      id = R.id.trendy;
      TextView trendy = ViewBindings.findChildViewById(rootView, id);
      if (trendy == null) {
        break missingId;
      }

      return new ViewHorizontalBinding((CardView) rootView, horizontalToggleContainer, trendy);
    }
    // Reached only when trendy is absent; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
