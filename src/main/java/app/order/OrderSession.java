/*
 * Lazily created single holder for the current OrderInfo, shared by every caller of getInstance.
 * info stays null until setInfo is called.
 */
package app.order;

public class OrderSession {

  private static OrderSession instance;

  private OrderInfo info;

  private OrderSession() {
  }

  public static OrderSession getInstance() {
    if (instance == null) {
      instance = new OrderSession();
    }
    return instance;
  }

  public void setInfo(OrderInfo info) {
    this.info = info;
  }

  public OrderInfo getInfo() {
    return info;
  }
}
