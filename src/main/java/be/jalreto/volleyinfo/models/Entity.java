package be.jalreto.volleyinfo.models;

import java.util.Locale;

/**
 * Base model with an id and a kind code; natural order is by name, starting at the first letter.
 */
public abstract class Entity implements Comparable<Object> {
  long id;

  public Entity(long id) {
    this.id = id;
  }

  /**
   * Gets the identifier
   * @return The identifier
   */
  public final long getId() {
    return id;
  }

  /**
   * Gets the initial of the unique name
   * @return The initial
   */
  public final String getInitial() {
    // Throws on an empty toString; when no letter exists the first character is used.
    return "" + toString().charAt(findNameStart());
  }

  /**
   * Finds the start of the real name
   * @return The index of the first letter, or 0 when there is none
   */
  private int findNameStart() {
    // Only A to Z after upper-casing count, so an accented letter is passed over. Example: "3 Ab"
    // gives 2.
    int start = 0;
    int index = 0;

    while (index != toString().length()) {
      char c = Character.toUpperCase(toString().charAt(index++));

      if (c >= 'A' && c <= 'Z') {
        start = index - 1;
        break;
      }
    }

    return start;
  }

  /**
   * Converts the given string to a string in which each word is capitalized
   * @param text The string to capitalize
   * @return The string with capitalized words
   */
  protected static String capitalizeWords(String text) {
    if (text == null) {
      return "";
    } else {
      // Lower-cased in the French locale and split on single spaces; double spaces survive as
      // empty words, trailing spaces are dropped. Example: "KV  ab " gives "Kv  Ab".
      String[] words = text.toLowerCase(Locale.FRENCH).split(" ");
      String returnString = "";

      for(int index = 0; index < words.length; index++) {
        if (words[index].length() == 1) {
          returnString += Character.toUpperCase(words[index].charAt(0));
        } else if (words[index].length() > 1) {
          returnString += Character.toUpperCase(words[index].charAt(0)) + words[index].substring(1);
        }

        if(index < words.length - 1){
          returnString += " ";
        }
      }

      return returnString;
    }
  }

  /**
   * Gets the kind of model
   * @return The kind of model
   */
  public abstract int getKind();

  /**
   * Compares the models in a proper manner
   * @return The result of the comparison
   */
  public int compareByName(Entity entity) {
    // Leading non-letters are ignored and case does not matter, so "1 Xy" sorts next to "Xy".
    String thisName = this.toString().substring(findNameStart()).toLowerCase(Locale.FRENCH);
    String otherName = entity.toString().substring(entity.findNameStart()).toLowerCase(Locale.FRENCH);

    return thisName.compareTo(otherName);
  }

  @Override
  public int compareTo(Object o) {
    // Throws ClassCastException when the argument is not an entity.
    return compareByName((Entity)o);
  }

  @Override
  public boolean equals(Object other) {
    // Equal only with the same id and the same kind code.
    return (other instanceof Entity && ((Entity)other).id == this.id && ((Entity)other).getKind() == this.getKind());
  }

  @Override
  public int hashCode() {
    // From the same id and kind that equals compares, so equal entities share a hash.
    return Long.valueOf(id).hashCode() * 31 + getKind();
  }
}
