/*
 * Gives typed access to the views of the activity_tool_comm_debug layout: a LinearLayout root
 * holding a send button, three check boxes, two text inputs, a text display and a scroll view.
 * inflate creates the tree and hands its root to bind. bind resolves each required child by id and
 * builds the instance only if all eight are found; otherwise it throws a NullPointerException
 * naming the first missing id. Fields are final, so a binding never changes which views it refers
 * to.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * A view binding over the layout activity_tool_comm_debug.xml.
 */
public final class ActivityToolCommDebugBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. All eight public fields refer to views inside
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding field for activity_tool_comm_debug_btn_send.
   */
  @NonNull
  public final Button activityToolCommDebugBtnSend;

  /**
   * The binding field for activity_tool_comm_debug_checkbox_receive_hex.
   */
  @NonNull
  public final CheckBox activityToolCommDebugCheckboxReceiveHex;

  /**
   * The binding field for activity_tool_comm_debug_checkbox_send_hex.
   */
  @NonNull
  public final CheckBox activityToolCommDebugCheckboxSendHex;

  /**
   * The binding field for activity_tool_comm_debug_checkbox_send_r_n.
   */
  @NonNull
  public final CheckBox activityToolCommDebugCheckboxSendRN;

  /**
   * The binding field for activity_tool_comm_debug_et_0.
   */
  @NonNull
  public final EditText activityToolCommDebugEt0;

  /**
   * The binding field for activity_tool_comm_debug_met_command.
   */
  @NonNull
  public final MaterialEditText activityToolCommDebugMetCommand;

  /**
   * The binding field for activity_tool_comm_debug_met_received.
   */
  @NonNull
  public final TextView activityToolCommDebugMetReceived;

  /**
   * The binding field for activity_tool_comm_debug_scrollview.
   */
  @NonNull
  public final ScrollView activityToolCommDebugScrollview;

  /**
   * Only bind calls this, and only with non-null views. Arguments bind by position, so changing
   * this order means changing the call in bind too.
   */
  private ActivityToolCommDebugBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityToolCommDebugBtnSend,
      @NonNull CheckBox activityToolCommDebugCheckboxReceiveHex,
      @NonNull CheckBox activityToolCommDebugCheckboxSendHex,
      @NonNull CheckBox activityToolCommDebugCheckboxSendRN,
      @NonNull EditText activityToolCommDebugEt0,
      @NonNull MaterialEditText activityToolCommDebugMetCommand,
      @NonNull TextView activityToolCommDebugMetReceived,
      @NonNull ScrollView activityToolCommDebugScrollview) {
    this.rootView = rootView;
    this.activityToolCommDebugBtnSend = activityToolCommDebugBtnSend;
    this.activityToolCommDebugCheckboxReceiveHex = activityToolCommDebugCheckboxReceiveHex;
    this.activityToolCommDebugCheckboxSendHex = activityToolCommDebugCheckboxSendHex;
    this.activityToolCommDebugCheckboxSendRN = activityToolCommDebugCheckboxSendRN;
    this.activityToolCommDebugEt0 = activityToolCommDebugEt0;
    this.activityToolCommDebugMetCommand = activityToolCommDebugMetCommand;
    this.activityToolCommDebugMetReceived = activityToolCommDebugMetReceived;
    this.activityToolCommDebugScrollview = activityToolCommDebugScrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container until one adds it.
   */
  @NonNull
  public static ActivityToolCommDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolCommDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed at false so the inflater returns the new root and not the
    // parent. The parent only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_tool_comm_debug, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids one by one and exits at the first null. With both the send and command
   * views missing, the message names only the send button's id.
   */
  @NonNull
  public static ActivityToolCommDebugBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.activity_tool_comm_debug_btn_send;
      // Looks only among descendants of rootView, not at rootView itself. A view under this id
      // that is not a Button throws ClassCastException on assignment.
      Button activityToolCommDebugBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (activityToolCommDebugBtnSend == null) {
        break missingId;
      }

      id = R.id.activity_tool_comm_debug_checkbox_receive_hex;
      CheckBox activityToolCommDebugCheckboxReceiveHex = ViewBindings.findChildViewById(rootView, id);
      if (activityToolCommDebugCheckboxReceiveHex == null) {
        break missingId;
      }

      id = R.id.activity_tool_comm_debug_checkbox_send_hex;
      CheckBox activityToolCommDebugCheckboxSendHex = ViewBindings.findChildViewById(rootView, id);
      if (activityToolCommDebugCheckboxSendHex == null) {
        break missingId;
      }

      id = R.id.activity_tool_comm_debug_checkbox_send_r_n;
      CheckBox activityToolCommDebugCheckboxSendRN = ViewBindings.findChildViewById(rootView, id);
      if (activityToolCommDebugCheckboxSendRN == null) {
        break missingId;
      }

      id = R.id.activity_tool_comm_debug_et_0;
      EditText activityToolCommDebugEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activityToolCommDebugEt0 == null) {
        break missingId;
      }

      id = R.id.activity_tool_comm_debug_met_command;
      MaterialEditText activityToolCommDebugMetCommand = ViewBindings.findChildViewById(rootView, id);
      if (activityToolCommDebugMetCommand == null) {
        break missingId;
      }

      id = R.id.activity_tool_comm_debug_met_received;
      // Declared as TextView, so any TextView subclass under this id is accepted.
      TextView activityToolCommDebugMetReceived = ViewBindings.findChildViewById(rootView, id);
      if (activityToolCommDebugMetReceived == null) {
        break missingId;
      }

      id = R.id.activity_tool_comm_debug_scrollview;
      ScrollView activityToolCommDebugScrollview = ViewBindings.findChildViewById(rootView, id);
      if (activityToolCommDebugScrollview == null) {
        break missingId;
      }

      // Runs once all eight lookups succeeded. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivityToolCommDebugBinding((LinearLayout) rootView,
          activityToolCommDebugBtnSend, activityToolCommDebugCheckboxReceiveHex,
          activityToolCommDebugCheckboxSendHex, activityToolCommDebugCheckboxSendRN,
          activityToolCommDebugEt0, activityToolCommDebugMetCommand,
          activityToolCommDebugMetReceived, activityToolCommDebugScrollview);
    }
    // id still holds the first missing view's id. It is turned into a package:id/entry name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
