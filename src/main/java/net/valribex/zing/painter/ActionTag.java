package net.valribex.zing.painter;

public final class ActionTag {

  public final int action;
  /**
   * -1 means no list position yet. bindPosition sets it when the view is bound.
   */
  public int position;
  public String text;
  
  public ActionTag() {
    this(1, -1);
  }
  
  public ActionTag(int action, int position) {
    this.action = action;
    this.position = position;
  }

  public ActionTag(int action, String text) {
    this.action = action;
    this.position = -1;
    this.text = text;
  }

  @Override
  public String toString() {
    return "action " + action + " position " + position;
 }
}
