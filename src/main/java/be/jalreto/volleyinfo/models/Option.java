package be.jalreto.volleyinfo.models;

/**
 * Label and value pair; toString returns the label, so views that show an item's text show the
 * label.
 */
public final class Option {
  /**
   * The label of the option
   */
  public String label;

  /**
   * The value of the option
   */
  public int value;

  /**
   * Creates a new instance of the option class
   * @param label The label of the option
   * @param value The value of the option
   */
  public Option(String label, int value) {
    this.label = label;
    this.value = value;
  }

  /**
   * Gets the textual representation of the option
   * @return The textual representation
   */
  @Override
  public String toString() {
    return label;
  }
}
