/*
 * Binds the user_info_layout layout, whose root is a LinearLayout, to two TextView fields, mac and
 * savedActiveCode. inflate inflates without attaching, optionally adds the root to the parent, and
 * hands it to bind. bind finds each TextView by id and either returns the complete binding or
 * throws a NullPointerException carrying the resource name of the first id not found.
 */
package com.zalvetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvetor.app.R;

public final class UserInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mac;

  @NonNull
  public final TextView savedActiveCode;

  private UserInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView mac,
      @NonNull TextView savedActiveCode) {
    this.rootView = rootView;
    this.mac = mac;
    this.savedActiveCode = savedActiveCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_info_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If mac is absent the block is left before saved_active_code is searched, and id still holds
    // R.id.mac for the error message.
    missingId: {
      id = R.id.mac;
      TextView mac = ViewBindings.findChildViewById(rootView, id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.saved_active_code;
      TextView savedActiveCode = ViewBindings.findChildViewById(rootView, id);
      if (savedActiveCode == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout.
      return new UserInfoLayoutBinding((LinearLayout) rootView, mac, savedActiveCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
