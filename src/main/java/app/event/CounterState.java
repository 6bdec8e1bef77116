/*
 * Mutable pair of an integer level and an enabled flag, both given to the constructor. No range is
 * enforced on level.
 */
package app.event;

/**
 * 柜台状态
 */
public class CounterState {

  private int level;
  private boolean enabled;

  public CounterState(int level, boolean enabled) {
    this.level = level;
    this.enabled = enabled;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public boolean getEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
