/*
 * Inflates or wraps the activity_login layout and exposes its nine child views as typed final
 * fields under a ConstraintLayout root. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and builds the binding only when every lookup succeeds. The first
 * id that finds no view is turned into its resource name and thrown as a NullPointerException, so
 * a caller gets either a fully populated binding or none.
 */
package com.zalvetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.zalvetor.app.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned through getRoot; bind casts the passed view to ConstraintLayout, so any other root
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView introPlayerView;

  @NonNull
  public final LinearLayout loadingScreen;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText loginEt;

  @NonNull
  public final LinearLayout loginEtLayout;

  @NonNull
  public final RoundedProgressBar mediaLoader;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView splashIcon;

  @NonNull
  public final TextView versionLabel;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView introPlayerView, @NonNull LinearLayout loadingScreen,
      @NonNull Button loginBtn, @NonNull EditText loginEt, @NonNull LinearLayout loginEtLayout,
      @NonNull RoundedProgressBar mediaLoader, @NonNull ProgressBar progress,
      @NonNull ImageView splashIcon, @NonNull TextView versionLabel) {
    this.rootView = rootView;
    this.introPlayerView = introPlayerView;
    this.loadingScreen = loadingScreen;
    this.loginBtn = loginBtn;
    this.loginEt = loginEt;
    this.loginEtLayout = loginEtLayout;
    this.mediaLoader = mediaLoader;
    this.progress = progress;
    this.splashIcon = splashIcon;
    this.versionLabel = versionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and the view is added by hand afterwards, while parent is
    // still passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw; for example, if loginEt is missing, id is R.id.loginEt and the three
    // views already found are discarded.
    missingId: {
      id = R.id.intro_player_view;
      PlayerView introPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (introPlayerView == null) {
        break missingId;
      }

      id = R.id.loading_screen;
      LinearLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginEt;
      EditText loginEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEt == null) {
        break missingId;
      }

      id = R.id.loginEtLayout;
      LinearLayout loginEtLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginEtLayout == null) {
        break missingId;
      }

      id = R.id.media_loader;
      RoundedProgressBar mediaLoader = ViewBindings.findChildViewById(rootView, id);
      if (mediaLoader == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.splash_icon;
      ImageView splashIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashIcon == null) {
        break missingId;
      }

      id = R.id.version_label;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new ActivityLoginBinding((ConstraintLayout) rootView, introPlayerView, loadingScreen,
          loginBtn, loginEt, loginEtLayout, mediaLoader, progress, splashIcon, versionLabel);
    }
    // Converts the numeric id to its package:type/name form so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
