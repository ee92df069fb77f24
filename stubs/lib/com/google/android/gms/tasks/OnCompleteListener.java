// Stands in for Play services' com.google.android.gms.tasks.OnCompleteListener.
package com.google.android.gms.tasks;

/** Told when a task has finished. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
