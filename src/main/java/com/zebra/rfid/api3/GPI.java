package com.zebra.rfid.api3;

/**
 *
 * Contains GPI port index, enabled flag and state.
 *
 */
public class GPI {

  private PORT_STATE portState;
  private int index;
  private boolean isEnabled;

  /**
   *
   * Creates GPI port information
   *
   * @param index
   * @param isEnabled
   * @param portState
   */
  @SuppressWarnings("ucd")
  public GPI(int index, boolean isEnabled, PORT_STATE portState) {
    // Stores the values as given, with no range check on the index. The port state may be null.
    this.portState = portState;
    this.index = index;
    this.isEnabled = isEnabled;
  }

  /**
   *
   * Get GPI port index
   *
   * @return port index
   */
  public int getIndex() {
    return index;
  }

  /**
   *
   * Get whether the GPI port is enabled
   *
   * @return true if enabled
   */
  public boolean getIsEnabled() {
    return isEnabled;
  }

  /**
   *
   * Get GPI port state
   *
   * @return port state
   */
  public PORT_STATE getPortState() {
    return portState;
  }

  /**
   * Set GPI port index
   *
   * @param newValue
   */
  public void setIndex(int newValue) {
    // Any int is accepted. Nothing ties the index to an existing port.
    index = newValue;}

  /**
   *
   * Enable or disable the GPI port
   *
   * @param newValue
   */
  public void setIsEnabled(boolean newValue) {isEnabled = newValue;}

  /**
   *
   * Set state for GPI index port
   *
   * @param newValue
   */
  public void setPortState(PORT_STATE newValue) {
    portState = newValue;
  }

}
