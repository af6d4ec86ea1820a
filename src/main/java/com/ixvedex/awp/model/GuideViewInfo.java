/*
 * Groups the three views of one guide step (the target view, the tip popup view and the step
 * view), each stored as given and replaceable through its setter.
 */
package com.ixvedex.awp.model;

import android.view.View;

public class GuideViewInfo {
   private View targetView; // 引导层目标View
   private View tipView; // 弹出層 View
   private View stepView; // 引导层步骤

  /**
   * Any of the three may be null; nothing here checks.
   */
  public GuideViewInfo(View targetView, View tipView, View stepView) {
    this.targetView = targetView;
    this.tipView = tipView;
    this.stepView = stepView;
  }

  public View getStepView() {
    return stepView;
  }

  public View getTargetView() {
    return targetView;
  }

  public View getTipView() {
    return tipView;
  }

  public void setStepView(View stepView) {
    this.stepView = stepView;
  }

  public void setTargetView(View targetView) {
    this.targetView = targetView;
  }

  public void setTipView(View tipView) {
    this.tipView = tipView;
  }
}
