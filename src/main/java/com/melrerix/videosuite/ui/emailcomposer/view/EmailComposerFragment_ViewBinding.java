/*
 * Connects the composer fragment's eleven view fields to views found by id in its layout and
 * clears them again on unbind. Each lookup is required, so a layout missing one of these ids fails
 * at bind time with an error naming the field.
 */
package com.melrerix.videosuite.ui.emailcomposer.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class EmailComposerFragment_ViewBinding implements Unbinder {
  private EmailComposerFragment target;

  @UiThread
  public EmailComposerFragment_ViewBinding(EmailComposerFragment target, View source) {
    this.target = target;

    target.mEdtEmailFrom = Utils.findRequiredViewAsType(source, R.id.edt_email_from, "field 'mEdtEmailFrom'", EditText.class);
    target.mEdtEmailTo = Utils.findRequiredViewAsType(source, R.id.edt_email_to, "field 'mEdtEmailTo'", EditText.class);
    target.mEdtEmailReplyTo = Utils.findRequiredViewAsType(source, R.id.edt_email_reply_to, "field 'mEdtEmailReplyTo'", EditText.class);
    target.mEdtSubject = Utils.findRequiredViewAsType(source, R.id.edt_subject, "field 'mEdtSubject'", EditText.class);
    target.mEdtBody = Utils.findRequiredViewAsType(source, R.id.edt_body, "field 'mEdtBody'", EditText.class);
    target.mImgVideoThumb = Utils.findRequiredViewAsType(source, R.id.img_video_thumb, "field 'mImgVideoThumb'", ImageView.class);
    target.mImgYoutubeButton = Utils.findRequiredViewAsType(source, R.id.img_video_thumb_youtube_btn, "field 'mImgYoutubeButton'", ImageView.class);
    // Plain View lookups need no cast because the fields are declared as View.
    target.mLayoutThumb = Utils.findRequiredView(source, R.id.layout_thumbnail, "field 'mLayoutThumb'");
    target.mLayoutFrom = Utils.findRequiredView(source, R.id.layout_from, "field 'mLayoutFrom'");
    target.mLayoutTo = Utils.findRequiredView(source, R.id.layout_to, "field 'mLayoutTo'");
    target.mLayoutReplyTo = Utils.findRequiredView(source, R.id.layout_reply_to, "field 'mLayoutReplyTo'");
  }

  /**
   * Can run only once: the target is cleared first, so a second call throws instead of touching
   * the fragment again.
   */
  @Override
  @CallSuper
  public void unbind() {
    EmailComposerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these nulls the fragment's view methods see unbound fields and skip their work.
    target.mEdtEmailFrom = null;
    target.mEdtEmailTo = null;
    target.mEdtEmailReplyTo = null;
    target.mEdtSubject = null;
    target.mEdtBody = null;
    target.mImgVideoThumb = null;
    target.mImgYoutubeButton = null;
    target.mLayoutThumb = null;
    target.mLayoutFrom = null;
    target.mLayoutTo = null;
    target.mLayoutReplyTo = null;
  }
}
