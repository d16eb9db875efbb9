/*
 * Holds typed references to the live screen's views, found once by id so callers avoid repeated
 * lookups. Either inflate overload creates the layout and passes its root to bind. bind checks
 * each required child in turn, then builds the binding or throws naming the first missing id.
 */
package com.zalvetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zalvetor.app.R;

/**
 * Binds the live screen: the view toggle, the category row with its before/next tabs, the rows
 * container and the progress bar.
 */
public final class FragmentLiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so a layout with any other root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout beforeTab;

  @NonNull
  public final FrameLayout categories;

  @NonNull
  public final FrameLayout liveContainer;

  @NonNull
  public final TabLayout liveViewToggle;

  @NonNull
  public final TabLayout nextTab;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentLiveBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout beforeTab,
      @NonNull FrameLayout categories, @NonNull FrameLayout liveContainer,
      @NonNull TabLayout liveViewToggle, @NonNull TabLayout nextTab,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.beforeTab = beforeTab;
    this.categories = categories;
    this.liveContainer = liveContainer;
    this.liveViewToggle = liveViewToggle;
    this.nextTab = nextTab;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent's layout params apply to the root, then
    // added by hand only when asked. bind receives the root either way.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the missing view.
    int id;
    // Any break in this labelled block skips the constructor and falls through to the throw.
    missingId: {
      id = R.id.before_tab;
      TabLayout beforeTab = ViewBindings.findChildViewById(rootView, id);
      if (beforeTab == null) {
        break missingId;
      }

      id = R.id.categories;
      FrameLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.live_container;
      FrameLayout liveContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.live_view_toggle;
      TabLayout liveViewToggle = ViewBindings.findChildViewById(rootView, id);
      if (liveViewToggle == null) {
        break missingId;
      }

      id = R.id.next_tab;
      TabLayout nextTab = ViewBindings.findChildViewById(rootView, id);
      if (nextTab == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all six children were found.
      return new FragmentLiveBinding((ConstraintLayout) rootView, beforeTab, categories,
          liveContainer, liveViewToggle, nextTab, progress);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
