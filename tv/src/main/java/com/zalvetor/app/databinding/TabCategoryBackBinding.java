/*
 * Wraps the back-tab layout. Its root is itself the only view, so binding needs no child lookups.
 */
package com.zalvetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvetor.app.R;

/**
 * Binds the back category tab, a single ImageView with no id.
 */
public final class TabCategoryBackBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private TabCategoryBackBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCategoryBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCategoryBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added with addView only when asked, so the parent's layout params
    // still apply.
    View root = inflater.inflate(R.layout.tab_category_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the null check, only the cast can fail: a root that is not an ImageView raises
   * ClassCastException.
   */
  @NonNull
  public static TabCategoryBackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TabCategoryBackBinding((ImageView) rootView);
  }
}
