// Stands in for androidx.databinding's ObservableArrayList (databinding-common is not among the
// build's libraries): an ArrayList; the app registers no change callbacks on it.
package androidx.databinding;

import java.util.ArrayList;

/**
 * Unlike the library class, it offers no list-change callbacks.
 */
public class ObservableArrayList<T> extends ArrayList<T> {
}
