package be.jalreto.volleyinfo.models;

public final class ModelException extends Exception {
  private static final long serialVersionUID = 3512107221964556288L;

  /**
   * Creates a new instance of model exception
   * @param message The error message
   */
  public ModelException(String message) {
    super(message);
  }
}
