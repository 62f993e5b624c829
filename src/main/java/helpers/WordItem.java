/*
 * Holds three immutable strings read from a query row. toString decides the label that a list
 * shows.
 */
package helpers;

/**
 * An English word with its Urdu detail. The category id says which side a favourite was chosen
 * from: "11" English, "22" Urdu; lesson rows have none.
 */
public class WordItem {
    final String word, detail, categoryId;

    public WordItem(String word, String detail, String categoryId) {
        this.word = word;
        this.detail = detail;
        this.categoryId = categoryId;
    }

    public String getWord() {
        return word;
    }

    public String getDetail() {
        return detail;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /** The text a list row shows: the Urdu of an Urdu favourite, else the English. */
    @Override
    public String toString() {
        // The constant comes first, so a lesson row's null id gives the English word instead of an
        // exception.
        return "22".equals(categoryId) ? detail : word;
    }
}
